/*
 * Handles the xUtils HTTP callbacks for a feedback submission made from the Feedback activity.
 * onStart creates a progress dialog, stores it on that activity and shows it. The failure and
 * success callbacks dismiss that dialog, so they depend on onStart having run first. A response
 * with an OK status thanks the user and closes the activity; any other response shows the server's
 * info text.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

class FeedbackCallback extends RequestCallBack<String> {
    final Feedback feedback;

    FeedbackCallback(Feedback feedback) {
        super();
        this.feedback = feedback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1)
    {
        Log.d("EDriveStudent", "意见反馈>>失败!!!");
        this.feedback.progressDialog.dismiss();
        AppUtils.showToast(this.feedback, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A new dialog is created for every request and replaces whatever the field held before.
        this.feedback.progressDialog = new MyProgressDialog(this.feedback);
        this.feedback.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        this.feedback.progressDialog.dismiss();
        String str = responseInfo.result;
        Log.d("EDriveStudent", "意见反馈>>" + str);
        if (JsonUtils.isStatusOk(str)) {
            AppUtils.showToast(this.feedback, "反馈成功，感谢你的支持！", Toast.LENGTH_LONG);
            this.feedback.finishActivity();
        }
        else {
            String info = JsonUtils.getInfo(str);
            AppUtils.showToast(this.feedback, info, Toast.LENGTH_SHORT);
        }
    }
}
