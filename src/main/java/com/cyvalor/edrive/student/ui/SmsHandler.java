/*
 * Fills the page's code field from messages posted with what 1, where obj carries the code as a
 * String; other message codes are ignored.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 接收短信 handler: 把截获的验证码填入输入框
 *
 */
class SmsHandler extends Handler {

    final RecoveredPassword page;

    SmsHandler(RecoveredPassword page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 收到验证码
                page.codeEdit.setText((String) msg.obj);
                // Moves the cursor to the end of the inserted code so the user can keep typing or
                // delete from there.
                page.codeEdit.setSelection(page.codeEdit.getText().length());
                break;
        }
    }

}
