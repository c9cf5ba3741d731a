/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and, when a notification click is handed to it, starts the
 * activity the message names, else the app.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a;

/**
 * 推送通知的点击处理: 打开指定的 activity 或应用。
 */
public class UmengNotificationClickHandler {

    /** 启动应用的启动页。 */
    public void launchApp(Context context, a msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 启动消息指定的 activity; 没有指定时启动应用。 */
    public void openActivity(Context context, a msg) {
        if (msg.activity == null || msg.activity.isEmpty()) {
            launchApp(context, msg);
            return;
        }
        Intent intent = new Intent().setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
