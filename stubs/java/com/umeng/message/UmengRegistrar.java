/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and, when a notification click is handed to it, starts the
 * activity the message names, else the app.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本设备的注册 id, 保存在 SharedPreferences "umeng_stand_in" 中。
 */
public class UmengRegistrar {

    private static final String PREFS = "umeng_stand_in";
    private static final String KEY_ID = "registration_id";

    /** 设备注册前为 ""。 */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    /** 注册本设备: 第一次时生成一个 id, 以后沿用。 */
    static synchronized void register(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_ID)) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
