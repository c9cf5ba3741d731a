/*
 * Reports the outcome of a password reset request on ResetPassword. onStart creates and shows
 * page.progressDialog, which onSuccess and onFailure dismiss, so they depend on onStart having run
 * first. An accepted status confirms with a toast and closes the page with a backward animation; a
 * rejected one shows the server's info text; a network failure shows a generic toast.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

/**
 * 重置密码回调
 *
 */
class ResetPasswordCallback extends RequestCallBack<String> {

    final ResetPassword page;

    ResetPasswordCallback(ResetPassword page) {
        this.page = page;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Log.d("EDriveStudent", "重置密码>>失败!!!");
        page.progressDialog.dismiss();
        AppUtils.showToast(page, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        page.progressDialog = new MyProgressDialog(page);
        page.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        page.progressDialog.dismiss();

        String content = response.result;
        Log.d("EDriveStudent", "重置密码>>" + content);
        boolean passwordReset = JsonUtils.isStatusOk(content);

        if (passwordReset) {
            AppUtils.showToast(page, "密码重置成功", Toast.LENGTH_SHORT);
            page.finish();
            // overridePendingTransition must come directly after finish for the prev_in and
            // prev_out animations to apply to this close.
            page.overridePendingTransition(R.anim.prev_in, R.anim.prev_out);

        } else {
            // The reason text comes from the server's response rather than from the app.
            String msg = JsonUtils.getInfo(content);
            AppUtils.showToast(page, msg, Toast.LENGTH_SHORT);

        }
    }

}
