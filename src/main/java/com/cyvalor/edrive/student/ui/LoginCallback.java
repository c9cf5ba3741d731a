/*
 * Completes a login request; onStart shows a new progress dialog, and each outcome dismisses it.
 * On an ok status with parseable UserInfo, the user name goes to AppState and preferences, the
 * stored user record is replaced, the token and its expiry from tokenInfo go to AppState and
 * preferences, device token polling starts, and the login screen closes. An ok status without user
 * info shows a failure toast, and a failed status shows the server's info text.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.UserInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {

    final Login login;
    /**
     * The name the user typed; stored only after a successful login.
     */
    final String userName;

    LoginCallback(Login login, String userName) {
        this.login = login;
        this.userName = userName;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("EDriveStudent", "学员登录>>失败!!!");
        login.progressDialog.dismiss();
        AppUtils.showToast(login, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        login.progressDialog = new MyProgressDialog(login);
        login.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        login.progressDialog.dismiss();
        String result = responseInfo.result;
        // 响应中含有token，不写入日志
        Log.d("EDriveStudent", "学员登录>>");
        if (JsonUtils.isStatusOk(result)) {
            String userInfoStr = JsonUtils.getStringValue(result, "UserInfo");
            String tokenInfo = JsonUtils.getStringValue(result, "tokenInfo");
            UserInfo userInfo = JSON.parseObject(userInfoStr, UserInfo.class);
            if (userInfo != null) {
                AppState.userName = userName;
                PreferenceUtils.putString("userName", userName);
                // Clears the previous user's record before saving this one.
                DbHelper.deleteUserInfo(login);
                DbHelper.saveUserInfo(login, userInfo);

                try {
                    // If tokenInfo lacks token or exp, the JSONException skips the rest of this
                    // block, so polling does not start, yet login still reports success and
                    // closes; when only exp is missing, AppState.token is already set.
                    JSONObject tokenObj = new JSONObject(tokenInfo);
                    AppState.token = tokenObj.getString("token");
                    AppState.tokenExpiry = tokenObj.getLong("exp");
                    PreferenceUtils.putString("token", AppState.token);
                    PreferenceUtils.putLong("exp", AppState.tokenExpiry);
                    login.startDeviceTokenPolling();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppUtils.showToast(login, "登录成功", Toast.LENGTH_SHORT);
                login.finish();
                login.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                AppUtils.showToast(login, "登录失败!", Toast.LENGTH_SHORT);
            }
        } else {
            String info = JsonUtils.getInfo(result);
            AppUtils.showToast(login, info, Toast.LENGTH_SHORT);
        }
    }

}
