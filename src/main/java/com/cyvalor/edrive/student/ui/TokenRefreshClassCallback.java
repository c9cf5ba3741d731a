/*
 * Completes a class-based launch from HomeFragment after a token refresh. On success it starts the
 * saved activity class through the host FrameCenter; on failure it shows a toast saying the token
 * refresh failed.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.Toast;

import com.cyvalor.edrive.student.RefreshResultListener;
import com.cyvalor.edrive.student.support.AppUtils;

class TokenRefreshClassCallback implements RefreshResultListener {
    final HomeFragment    home;
    final Class             targetClass;

    TokenRefreshClassCallback(HomeFragment home, Class targetClass) {
        this.home = home;
        this.targetClass = targetClass;
    }

    @Override
    public void onRefreshResult(boolean result) {
        if (result) {
            home.frameCenter.startActivityByClass(targetClass);
        } else {
            AppUtils.showToast(home.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }

}
