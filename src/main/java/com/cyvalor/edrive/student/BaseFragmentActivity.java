/*
 * FragmentActivity base with the same registration, hidden keyboard, animated start and finish,
 * and back-key handling as BaseActivity, plus token support. getTokenStatus classifies the token
 * held in AppState against the current time. refreshToken sends the current token to the server
 * and hands the reply to TokenRefreshCallback. That callback writes this activity's progressDialog
 * field and reports the outcome to the supplied listener.
 */
package com.cyvalor.edrive.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

public class BaseFragmentActivity extends FragmentActivity {

    public final String logTag = "EDriveStudent";

    /**
     * Created and shown by TokenRefreshCallback.onStart and dismissed in its result handlers, so
     * it stays null until a refresh starts.
     */
    MyProgressDialog progressDialog;

    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    /**
     * 刷新token
     */
    public void refreshToken(RefreshResultListener listener){
        // The current token is the only parameter sent; updating AppState and preferences is left
        // to the callback.
        List<NameValuePair> params = ApiParams.getTokenParams(AppState.token);
        HttpHelper helper = new HttpHelper(params);
        //刷新token操作
        helper.getRequest("https://www.school.example/api/app_base/refreshToken", new TokenRefreshCallback(this, listener));
    }

    public void startActivityByClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    /**
     * Returns 0 when no token is held (empty token or zero expiry), 1 when the expiry is already
     * past and 2 otherwise. Now is taken in seconds, so tokenExpiry is compared as seconds.
     * Example: expiry 1000 and now 1001 gives 1, while now exactly 1000 still gives 2 because the
     * test is strict.
     */
    public int getTokenStatus() {
        if ((!"".equals(AppState.token)) && 0 != AppState.tokenExpiry) {
            long nowTime = System.currentTimeMillis() / 1000;
            if (nowTime > AppState.tokenExpiry) {
                //已存在token,但是过期了
                return 1;
            } else {
                //已存在token，而且还没过期
                return 2;
            }
        } else {
            //不存在token
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.addActivity(this);
        //默认软键盘不弹出
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishActivity();
        }
        return false;
    }
}
