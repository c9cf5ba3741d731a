/*
 * Notification click handler that keeps the superclass's default launch-app and open-activity
 * behaviour and then logs what msg.u.get("test") returns, using the application's log tag.
 */
package com.cyvalor.edrive.student;

import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

class PushClickHandler extends UmengNotificationClickHandler {

    final MyApplication application;

    PushClickHandler(MyApplication application){
        this.application = application;
    }

    /**
     * 推送消息点击处理，启动应用
     */
    @Override
    public void launchApp(Context context, a umengMessage) {
        // The superclass runs first, so the default action happens before the log line.
        super.launchApp(context, umengMessage);
        Log.d(application.logTag, "~~~收到推送消息(打开应用):" + umengMessage.u.get("test"));
    }

    /**
     * 推送消息点击处理，启动指定activity
     */
    @Override
    public void openActivity(Context context, com.umeng.message.a.a msg) {
        super.openActivity(context, msg);
        Log.d(application.logTag, "~~~收到推送消息(打开指定activity):" + msg.u.get("test"));
    }
}
