/*
 * Shared base for plain activities: each created activity is registered with AppUtils and opens
 * with the soft keyboard hidden. Starting and finishing go through helpers that apply fixed open
 * and close transition animations. Subclasses also inherit the logTag, requestCode and userInfo
 * fields.
 */
package com.cyvalor.edrive.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.entity.UserInfo;

public class BaseActivity extends Activity {

    public final String logTag = "EDriveStudent";

    //请求code值
    public final int requestCode = 13;

    public UserInfo userInfo;

    public void finishActivity(){
        finish();
        // Called right after finish() so the close transition applies to leaving this activity.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    public void startActivityWithAnim(Intent intent){
        startActivity(intent);
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    public void startActivityByClass(Class<?> cls){
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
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
        // The back key finishes through finishActivity, so leaving by back also plays the close
        // animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishActivity();
        }
        return false;
    }
}
