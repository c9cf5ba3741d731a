/*
 * Tracks a request to send a password-recovery SMS code for RecoveredPassword. onStart disables
 * the code button and starts the resend countdown before any response arrives. A network failure,
 * or a response that JsonUtils.isSmsSuccess rejects, shows a failure toast and enables the button
 * again; success only shows a long toast asking the user to wait.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;

/**
 * 获取验证码回调
 *
 */
class SmsSendCallback extends RequestCallBack<String> {

    final RecoveredPassword page;

    SmsSendCallback(RecoveredPassword page) {
        this.page = page;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        AppUtils.showToast(page, "很抱歉,短信发送失败", Toast.LENGTH_SHORT);
        page.updateCodeButton(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        page.updateCodeButton(false);
        // Starting the timer here makes the countdown begin when the request is sent, not when it
        // succeeds.
        page.countDownTimer.start();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String content = response.result;
        Log.d("EDriveStudent", "发送短信>>" + content);
        boolean isSuccess = JsonUtils.isSmsSuccess(content);
        Log.d("EDriveStudent", "发送短信成功？>>" + isSuccess);

        if (isSuccess) {
            AppUtils.showToast(page, "亲,短信已发送,请耐心等待", Toast.LENGTH_LONG);

        } else {
            AppUtils.showToast(page, "很抱歉,短信发送失败", Toast.LENGTH_SHORT);
            page.updateCodeButton(true);

        }
    }

}
