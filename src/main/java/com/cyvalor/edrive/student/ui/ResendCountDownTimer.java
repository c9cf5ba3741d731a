/*
 * Counts down until the verification code button on RecoveredPassword may be used again, showing
 * the remaining seconds on the button, then restoring its text and enabling it when time runs out.
 */
package com.cyvalor.edrive.student.ui;

import android.os.CountDownTimer;

/**
 * 重新发送倒计时
 *
 */
class ResendCountDownTimer extends CountDownTimer {

    final RecoveredPassword page;

    public ResendCountDownTimer(RecoveredPassword page, long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        page.codeButton.setText("获取验证码");
        page.updateCodeButton(true);
    }

    @Override
    public void onTick(long millis) {
        // Integer division truncates, so 59500 ms left shows as 59 seconds.
        page.codeButton.setText(millis / 1000 + "秒后重发");
    }

}
