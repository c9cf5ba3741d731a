/*
 * Receives xUtils download events for AppUpdater. On success it installs the APK and closes the
 * progress dialog; on failure it closes the dialog and toasts. In between it passes progress to
 * the dialog as a whole percentage.
 */
package com.cyvalor.edrive.student.support;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {

    final AppUpdater updater;

    DownloadCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // Install runs before the dialog closes, and the install is skipped inside installApk if
        // the signature check fails.
        updater.installApk();

        if (null != updater.downloadDialog && updater.downloadDialog.isShowing()) {
            updater.downloadDialog.dismiss();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (null != updater.downloadDialog && updater.downloadDialog.isShowing()) {
            updater.downloadDialog.dismiss();
        }
        AppUtils.showToast(updater.activity, "下载失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Example: 3,500,000 of 7,000,000 bytes gives 0.5, so progress 50.
        double percentage = current * 1.0 / total;
        int progress = (int) (percentage * 100);
        // Relies on downloadDialog, which ForceUpdateClickListener creates before starting the
        // download.
        if (updater.downloadDialog.isShowing()) {
            updater.downloadDialog.refreshProgress(progress);
        }
    }
}
