/*
 * Handles the download dialog's cancel or exit button: stops a running download and closes its
 * dialog, then exits the app when the update is forced.
 */
package com.cyvalor.edrive.student.support;

import android.view.View;

/**
 * 取消下载
 */
class CancelDownloadClickListener implements View.OnClickListener {

    final AppUpdater updater;

    CancelDownloadClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        if (null != updater.downloadHandler) {
            //取消下载
            updater.downloadHandler.cancel();
            updater.downloadDialog.dismiss();
        }
        //如果强制更新，则关闭APP
        if (updater.versionInfo.getForceupdate() == 1) {
            AppUtils.exitApp();
        }
    }

}
