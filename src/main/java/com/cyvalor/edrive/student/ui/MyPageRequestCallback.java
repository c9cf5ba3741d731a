/*
 * Handles the response to the request sent by MineFragment.loadMyPage. A body with an ok status
 * has its "UserInfo" value passed to showUserInfo. An error status or a failed request shows a
 * toast on the fragment's host activity.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;

class MyPageRequestCallback extends RequestCallBack<String> {
    final MineFragment mineFragment;

    MyPageRequestCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Log.d("EDriveStudent", "获取我的页面数据>>失败!!!");
        AppUtils.showToast(mineFragment.frameCenter, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String requestResult = responseInfo.result;
        Log.d("EDriveStudent", "获取我的页面数据>>" + requestResult);
        // JsonUtils decides success from the body's status; on failure the info message it
        // extracts is shown unchanged.
        boolean isOK = JsonUtils.isStatusOk(requestResult);

        if (isOK) {
            String userInfo = JsonUtils.getStringValue(requestResult, "UserInfo"); //返回用户数据
            mineFragment.showUserInfo(userInfo);
        } else {
            String errorMsg = JsonUtils.getInfo(requestResult);
            AppUtils.showToast(mineFragment.frameCenter, errorMsg, Toast.LENGTH_SHORT);
        }
    }
}
