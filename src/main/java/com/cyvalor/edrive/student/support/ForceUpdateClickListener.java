/*
 * Handles the update dialog's confirm button. It closes that dialog, opens a download progress
 * dialog whose button reads exit for forced updates and cancel otherwise, then starts downloading
 * from versionInfo's URL.
 */
package com.cyvalor.edrive.student.support;

import android.view.View;

import com.cyvalor.edrive.student.view.MyDownloadDialog;

class ForceUpdateClickListener implements View.OnClickListener {

    final AppUpdater updater;

    ForceUpdateClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        int forceUpdate = updater.versionInfo.getForceupdate();
        String cancelBtnText;
        if (forceUpdate == 1) {
            cancelBtnText = "退出";
        } else {
            cancelBtnText = "取消下载";
        }
        updater.updateDialog.dismiss();//关掉更新对话框
        // The dialog is created before downloadApk so progress and finish callbacks find it.
        updater.downloadDialog = new MyDownloadDialog(updater.activity, cancelBtnText, updater.cancelClickListener);
        updater.downloadDialog.show();
        updater.downloadApk(updater.versionInfo.getDownloadurl());
    }

}
