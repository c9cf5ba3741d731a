/*
 * Handles the server reply to DeviceTokenManager.uploadToken. A status-1 reply stores the token in
 * AppState and preferences and wakes the polling thread; any other reply or a network failure is
 * only logged.
 */
package com.cyvalor.edrive.student.support;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeviceTokenCallback extends RequestCallBack<String> {

    final DeviceTokenManager manager;
    final String deviceToken;

    DeviceTokenCallback(DeviceTokenManager manager, String deviceToken) {
        this.manager = manager;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.d(manager.tag, "重置deviceToken>>" + result);
        if (JsonUtils.isStatusOk(result)) {
            // The token is recorded only after the server accepts it, so a rejected token is not
            // saved.
            AppState.deviceToken = deviceToken;
            PreferenceUtils.putString("deviceToken", deviceToken);
            Thread thread = manager.tokenThread;
            // The manager drops its thread reference before the interrupt. The interrupt cuts
            // short the thread's 3-second sleep, and the loop then ends because the thread already
            // cleared running.
            manager.tokenThread = null;
            thread.interrupt();
        } else {
            Log.d(manager.tag, "重置deviceToken>>失败!!!");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(manager.tag, "重置deviceToken>>>失败！！");

    }

}
