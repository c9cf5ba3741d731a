/*
 * Carries SelectCity's loading state onto its views: what 1 shows the progress dialog, 2 dismisses
 * it, 3 displays the city list, and other values are ignored.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 选择城市 handler
 *
 */
class SelectCityHandler extends Handler {

    final SelectCity cityPage;

    SelectCityHandler(SelectCity cityPage) {
        this.cityPage = cityPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 显示等待对话框
                cityPage.progressDialog.show();
                break;

            case 2:// 隐藏等待对话框
                cityPage.progressDialog.dismiss();
                break;

            case 3:
                cityPage.showCityList();
                break;
        }

    }

}
