package com.cyvalor.edrive.student.support;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.VersionInfo;

class VersionCheckCallback extends RequestCallBack<String> {

    final AppUpdater updater;

    VersionCheckCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i(updater.tag, "版本更新>>" + result);
        if (result != null && result.trim().length() > 10) {
            boolean ret = JsonUtils.isStatusOk(result);
            if (ret) {
                String resp = JsonUtils.getStringValue(result, "returndata");
                VersionInfo data = JSONObject.parseObject(resp, VersionInfo.class);
                if (data != null) {
                    int currentVersion = Integer.parseInt(AppUtils.getVersionName(updater.activity).replace(".", ""));
                    int newVersion = Integer.parseInt(data.getVersion().replace(".", ""));
                    Log.d(updater.tag, "当前版本号:" + currentVersion + "更新版本号:" + newVersion);
                    if (newVersion > currentVersion) {
                        updater.versionInfo = data;
                        updater.apkName = "edrive_student_" + data.getVersion() + ".apk";
                        updater.showUpdateDialog();
                    } else {
                        if (updater.manualCheck) {
                            AppUtils.showToast(updater.activity, "已是最新版本", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (updater.manualCheck) {
                        AppUtils.showToast(updater.activity, "请求失败", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                if (updater.manualCheck) {
                    AppUtils.showToast(updater.activity, "请求失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.i(updater.tag, "获取版本更新失败！！！");
    }

}
