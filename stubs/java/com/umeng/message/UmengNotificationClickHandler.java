/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and starts the app when a notification click is handed to it.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a;

/**
 * 推送通知的点击处理: 打开应用。
 */
public class UmengNotificationClickHandler {

    /** 启动应用的启动页。 */
    public void launchApp(Context context, a msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 消息里没有指定页面的信息, 同样启动应用。 */
    public void openActivity(Context context, a msg) {
        launchApp(context, msg);
    }
}
