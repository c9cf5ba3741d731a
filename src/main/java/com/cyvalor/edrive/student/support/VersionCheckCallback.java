/*
 * Handles the version-check reply for AppUpdater. It requires a status-1 JSON reply, parses its
 * returndata into VersionInfo, and compares the server version with the installed version name. A
 * newer server version stores versionInfo and apkName on the updater and opens the update dialog;
 * other outcomes show a toast only when the check was manual.
 */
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
        // Replies of 10 characters or fewer after trimming are dropped silently, even for a manual
        // check.
        if (result != null && result.trim().length() > 10) {
            boolean ret = JsonUtils.isStatusOk(result);
            if (ret) {
                String resp = JsonUtils.getStringValue(result, "returndata");
                VersionInfo data = JSONObject.parseObject(resp, VersionInfo.class);
                if (data != null) {
                    String currentVersion = AppUtils.getVersionName(updater.activity);
                    String newVersion = data.getVersion();
                    Log.d(updater.tag, "当前版本号:" + currentVersion + "更新版本号:" + newVersion);
                    // Only a strictly newer server version triggers the dialog. An equal version
                    // takes the "already latest" path.
                    if (compareVersions(newVersion, currentVersion) > 0) {
                        updater.versionInfo = data;
                        // For example, version 2.3.1 gives edrive_student_2.3.1.apk, the name both
                        // downloadApk and installApk use.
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

    /** 逐段比较版本号(如 1.10 新于 1.9, 1.1 新于 1.0.0); 每段取开头的数字, 缺的段为 0 */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The first segment that differs decides the result.
            int diff = Long.compare(versionPart(x, i), versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Keeps only the leading digits: "3-rc" gives "3" and "rc1" gives "". An index past the
        // end also gives "".
        String digits = i < parts.length ? parts[i].replaceFirst("^(\\d*).*$", "$1") : "";
        // An empty part counts as 0, so "1.0" and "1" compare equal.
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure is only logged, with no toast even for a manual check.
        Log.i(updater.tag, "获取版本更新失败！！！");
    }

}
