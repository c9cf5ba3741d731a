/*
 * Process-wide mutable state in static fields, read and written by the support classes: the
 * current activity, session token and expiry, screen sizes, city, push flags and device token.
 */
package com.cyvalor.edrive.student.support;

import android.app.Activity;

/**
 * app状态
 */
public class AppState {

    public static Activity currentActivity;//当前activity
    public static String token = "";
    public static Integer screenWidth;
    /**
     * Usable height minus the status bar, filled by AppUtils.initScreenSize.
     */
    public static int screenHeight;
    public static Integer fullScreenHeight;//屏幕的整体高度
    public static String city;//选择的城市

    public static boolean pushEnabled;//推送开关
    public static boolean returnToHome;//H5页要求返回主页面

    public static String deviceToken;//手机推送token
    public static String userName;//上次登录的账号
    public static Long tokenExpiry = 0L;//token过期时间(秒)
}
