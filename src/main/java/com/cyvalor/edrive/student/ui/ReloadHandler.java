/*
 * Reloads PublicH5Page's web view when it receives a message with what 1 and ignores all other
 * messages, so the reload runs on the thread of the handler's looper.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新界面 handler
 *
 */
class ReloadHandler extends Handler {

    final PublicH5Page page;

    ReloadHandler(PublicH5Page page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 刷新
                page.webView.reload();
                break;
        }
    }

}
