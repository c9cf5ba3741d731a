/*
 * Resumes home loading after a token refresh: success requests home data, and failure does
 * nothing.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.RefreshResultListener;

class TokenRefreshHomeCallback implements RefreshResultListener {
    final HomeFragment    home;

    TokenRefreshHomeCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onRefreshResult(boolean result) {
        if (result) {
            home.loadHomeData();
        }
    }

}
