package com.cyvalor.edrive.student.support;

import android.app.Activity;

/**
 * app状态
 */
public class AppState {

    public static Activity currentActivity;//当前activity
    public static String token = "";
    public static Integer screenWidth;
    public static int screenHeight;
    public static Integer fullScreenHeight;//屏幕的整体高度
    public static String account;

    public static boolean loggedIn;
    public static boolean pushEnabled;

    public static String deviceToken;//手机推送token
    public static String extraText;
    public static Long sessionId = 0L;
}
