/*
 * Static helpers for app-wide chores: version name lookup, tracking activities so exitApp can
 * finish them, keyboard hiding, toasts, layout params, phone validation, screen size caching, a
 * network check and status bar height. addActivity fills activityList and exitApp consumes it.
 * initScreenSize, isNetworkAvailable and getStatusBarHeight rely on AppState.currentActivity
 * already being set.
 */
package com.cyvalor.edrive.student.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.ScreenInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static List<Activity> activityList;

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo;
        // Stays "" when the package lookup fails.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Order: drop bitmap caches, stop device token polling, finish every recorded activity, then
     * end the process. Needs addActivity to have run at least once so activityList exists.
     */
    public static void exitApp() {
        BitmapCache.getInstance().clearCache();
        DeviceTokenManager.getInstance().stop();
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            // Null entries are skipped.
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }
        System.gc();
        //让系统尽快地进行垃圾回收
        System.runFinalization();
        System.exit(0);
    }

    /**
     * The list is created on first use. Duplicates are not checked, so an activity added twice is
     * finished twice.
     */
    public static void addActivity(Activity activity) {
        if (null == activityList) {
            activityList = new ArrayList<Activity>();
        }
        activityList.add(activity);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view is null or not attached to a window, which means it has no
        // window token.
        if (view != null) {
            if (view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Toast提示
     */
    public static void showToast(Context context, String content, int duration) {
        Toast.makeText(context, content, duration).show();
    }

    /**
     * 设置View的线性布局参数
     */
    public static void setLinearLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int left, int top, int right, int bottom, int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(left, top, right, bottom);
        // -1 means no rule. Otherwise the rule is added without an anchor view, for example
        // RelativeLayout.CENTER_IN_PARENT.
        if (rule != -1) {
            layoutParams.addRule(rule);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 判断是否是电话号码
     */
    public static boolean isValidPhone(String phoneNumber) {
        // Exactly 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For example,
        // "13000000000" matches and "16000000000" fails on the second digit.
        String str = "^(1(([34578][0-9])))\\d{8}$";
        return phoneNumber.matches(str);
    }


    /**
     * 初始化屏幕尺寸，优先读取已保存的数据
     */
    public static void initScreenSize(Activity activity) {
        // The saved ScreenInfo is reused, so the display is measured only on the first run.
        ScreenInfo screenInfo = DbHelper.findScreenInfo(activity);
        if (null == screenInfo) {
            int realHeight = activity.getWindowManager().getDefaultDisplay().getHeight();//除去虚拟按键之后屏幕的可以使用高度
            int w = activity.getWindowManager().getDefaultDisplay().getWidth();

            int statusBarHeight = getStatusBarHeight();

            AppState.screenWidth = w;
            // Example: a display height of 1920 and a status bar of 75 give screenHeight 1845 and
            // fullScreenHeight 1920.
            AppState.screenHeight = realHeight - statusBarHeight;
            AppState.fullScreenHeight = realHeight;
            ScreenInfo s = new ScreenInfo();
            s.setWidth(w);
            s.setHeight(realHeight - statusBarHeight);
            s.setFull_height(realHeight);
            DbHelper.saveScreenInfo(activity, s);
        } else {
            AppState.screenWidth = screenInfo.getWidth();
            AppState.screenHeight = screenInfo.getHeight();
            AppState.fullScreenHeight = screenInfo.getFull_height();
        }

    }


    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppState.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available.
        return info != null && info.isAvailable();

    }

    /**
     * Looks up the platform's internal status_bar_height dimension id through reflection. Returns
     * 0 if any caught reflection step fails.
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            // The id is resolved through AppState.currentActivity, so that field must be set.
            statusBarHeight = AppState.currentActivity.getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


}
