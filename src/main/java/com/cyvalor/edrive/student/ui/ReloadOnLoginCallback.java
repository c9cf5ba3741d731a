/*
 * After a token refresh started by MineFragment.refreshUserView, reloads the page data on success;
 * a failed refresh leaves the page unchanged.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.RefreshResultListener;

class ReloadOnLoginCallback implements RefreshResultListener {
    final MineFragment mineFragment;

    ReloadOnLoginCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onRefreshResult(boolean succeed) {
        if (succeed) {
            mineFragment.loadMyPage();
        }
    }
}
