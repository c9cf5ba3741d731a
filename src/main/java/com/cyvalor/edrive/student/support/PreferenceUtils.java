/*
 * Saves login state and settings in the current activity's private preferences and, on init,
 * copies them into AppState. init must run before any put method, because preferences stays null
 * until then. The keys read in init must match the keys callers pass to the put methods, for
 * example "exp" for the token expiry and "mCity" for the city.
 */
package com.cyvalor.edrive.student.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类: 保存登录状态等, 启动时恢复到AppState
 */
public class PreferenceUtils {

    private static SharedPreferences preferences;

    /**
     * 取AppState.currentActivity的偏好设置, 并用保存的值恢复AppState
     */
    public static void init() {
        // getPreferences gives a file tied to that activity's class, so values saved while a
        // different activity is current land in a different file.
        preferences = AppState.currentActivity.getPreferences(Context.MODE_PRIVATE);
        AppState.token = preferences.getString("token", "");
        AppState.tokenExpiry = preferences.getLong("exp", 0L);
        AppState.deviceToken = preferences.getString("deviceToken", "");
        AppState.userName = preferences.getString("userName", "");
        AppState.city = preferences.getString("mCity", "");
        //推送开关默认打开
        AppState.pushEnabled = preferences.getBoolean("pushSwitch", true);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously; the in-memory value is visible at once, but
        // AppState is not updated by these methods.
        preferences.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
