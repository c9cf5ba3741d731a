/*
 * Entry activity. On creation it initialises preferences, turns push on or off according to
 * AppState.pushEnabled, records the app start and measures the screen. On every resume it checks
 * connectivity and either opens Loading or shows a confirm dialog whose buttons lead to Wi-Fi
 * settings or exit. The dialog is kept in confirmDialog so both button listeners can dismiss it.
 */
package com.cyvalor.edrive.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.cyvalor.edrive.student.ui.Loading;
import com.cyvalor.edrive.student.view.MyConfirmDialog;
import com.umeng.message.PushAgent;

public class MainActivity extends BaseActivity {

    /**
     * Assigned just before the dialog is shown, which is when the click listeners that dismiss it
     * can run.
     */
    MyConfirmDialog confirmDialog;

    //进入系统设置
    private View.OnClickListener settingsListener = new SettingsClickListener(this);

    private View.OnClickListener exitListener = new ExitClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.currentActivity = this;
//        设置偏好设置工具类
        PreferenceUtils.init();

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //根据开关启用或关闭推送
        if(AppState.pushEnabled){
            mPushAgent.enable();
        }else{
            mPushAgent.disable();
        }

        mPushAgent.setDebugMode(true);
        //sdk开启，启动模式统计
        mPushAgent.onAppStart();
//        初始化屏幕尺寸信息
        AppUtils.initScreenSize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入主页时，检查是否存在网络
        checkNetwork();
    }

    /**
     * 启动时检查设备网络状态
     */
    private void checkNetwork() {
        if (!AppUtils.isNetworkAvailable()) {
            confirmDialog = new MyConfirmDialog(this, "温馨提示", "没有检测到网络连接!", "设置", "退出", settingsListener, exitListener);
            confirmDialog.show();
        } else {
            //网络可用，进入加载页面
            Intent mIntent = new Intent(this, Loading.class);
            startActivity(mIntent);
        }
    }
}
