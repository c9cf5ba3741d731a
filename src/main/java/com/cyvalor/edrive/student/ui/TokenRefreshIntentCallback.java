/*
 * Completes an intent-based launch from HomeFragment after a token refresh. On success it starts
 * the saved intent with FrameCenter's animated start; on failure it shows a toast saying the
 * refresh failed.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyvalor.edrive.student.RefreshResultListener;
import com.cyvalor.edrive.student.support.AppUtils;

class TokenRefreshIntentCallback implements RefreshResultListener {
    final HomeFragment         home;
    final Intent                      intent;

    TokenRefreshIntentCallback(HomeFragment home, Intent intent) {
        this.home = home;
        this.intent = intent;
    }

    @Override
    public void onRefreshResult(boolean result) {
        if (result) {
            home.frameCenter.startActivityWithAnim(intent);
        } else {
            AppUtils.showToast(home.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
