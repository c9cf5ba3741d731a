/*
 * Application subclass that gets the push agent when the process starts and installs
 * PushClickHandler, so notification clicks are logged after the default handling.
 */
package com.cyvalor.edrive.student;

import android.app.Application;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

public class MyApplication extends Application {

    public final String logTag = "EDriveStudent";

    //友盟消息推送
    private PushAgent pushAgent;

    UmengNotificationClickHandler clickHandler = new PushClickHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();

        pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(clickHandler);

    }

}
