/*
 * Holds an intent that needs a valid token and waits for the result of a token refresh. On success
 * it starts the intent with the host activity's animation; on failure it shows a toast that the
 * refresh failed.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyvalor.edrive.student.RefreshResultListener;
import com.cyvalor.edrive.student.support.AppUtils;

class ProceedIntentCallback implements RefreshResultListener {
    final MineFragment mineFragment;
    final Intent intent;

    ProceedIntentCallback(MineFragment mineFragment, Intent intent) {
        this.mineFragment = mineFragment;
        this.intent = intent;
    }

    @Override
    public void onRefreshResult(boolean succeed) {
        if (succeed) {
            mineFragment.frameCenter.startActivityWithAnim(intent);
        } else {
            AppUtils.showToast(mineFragment.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
