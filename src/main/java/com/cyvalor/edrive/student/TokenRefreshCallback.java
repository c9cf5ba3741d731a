/*
 * Handles the token refresh reply for a BaseFragmentActivity, showing a progress dialog while the
 * request runs and dismissing it on either outcome. A status-ok reply puts the new token and
 * expiry into AppState and preferences, and the listener receives true. A failed request or a
 * non-ok reply gives the listener false. The exception is an "Expired Token" error, which clears
 * the stored user and token data and sends the user to Login without calling the listener.
 */
package com.cyvalor.edrive.student;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.cyvalor.edrive.student.ui.Login;
import com.cyvalor.edrive.student.view.MyProgressDialog;

/**
 * Token刷新请求回调类
 */
class TokenRefreshCallback extends RequestCallBack<String> {

    final BaseFragmentActivity activity;

    final RefreshResultListener listener;

    TokenRefreshCallback(BaseFragmentActivity activity,RefreshResultListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(activity.logTag, "刷新token>>>失败！！");
        activity.progressDialog.dismiss();
        listener.onRefreshResult(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored on the activity because onSuccess and onFailure dismiss it through that field.
        activity.progressDialog = new MyProgressDialog(activity);
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.progressDialog.dismiss();
        String result = responseInfo.result;
        Log.d(activity.logTag, "刷新token>>" + result);
        if (JsonUtils.isStatusOk(result)) {
            //刷新token成功,保存token信息
            AppState.token = JsonUtils.getStringValue(result, "token");
            AppState.tokenExpiry = JsonUtils.getLongValue(result, "exp");
            PreferenceUtils.putString("token", AppState.token);
            PreferenceUtils.putLong("exp", AppState.tokenExpiry);
            listener.onRefreshResult(true);
        } else {
            Log.d(activity.logTag, "刷新token>>失败!!!");
            String errorInfo = JsonUtils.getInfo(result);
            // Only this exact error text clears the session; any other error leaves the old token
            // in place.
            if ("Expired Token".equals(errorInfo)) {
                //如果是无效token
                DbHelper.deleteUserInfo(activity.getApplication());
                AppState.token = "";
                AppState.tokenExpiry = 0L;
                AppState.deviceToken="";
                PreferenceUtils.putString("token", "");
                PreferenceUtils.putLong("exp", 0L);
                PreferenceUtils.putString("deviceToken","");
                AppUtils.showToast(activity, "token过期,请重新登录", Toast.LENGTH_SHORT);
                activity.startActivityByClass(Login.class);
            } else {
                //否则,刷新失败,返回原来请求
                listener.onRefreshResult(false);
            }
        }
    }
}
