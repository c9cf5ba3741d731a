/*
 * A plain stand-in for the Umeng push service, which cannot be had here: no pushes arrive; it keeps
 * a registration id for this device and, when a notification click is handed to it, starts the
 * activity the message names, else the app.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * 推送入口, 每个应用一个。enable() 或 onAppStart() 时注册本设备。
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private boolean debugMode;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** 通知被点击时交给它处理 (这里不会收到推送, 只保存下来)。 */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void enable() {
        register();
    }

    /** 没有推送通道, 无事可停。 */
    public void disable() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void onAppStart() {
        register();
    }

    /**
     * Only stores a local random id; Umeng's agent fetches its token from Umeng's servers.
     */
    private void register() {
        UmengRegistrar.register(context);
        if (debugMode) {
            Log.d("PushAgent", "registration id: " + UmengRegistrar.getRegistrationId(context));
        }
    }
}
