/*
 * Drives the progress dialog and user feedback around an avatar upload request from the
 * UserInformation page. onStart creates and shows page.progressDialog, and onSuccess and onFailure
 * both dismiss that same dialog, so they depend on onStart having run first. A response whose
 * status JsonUtils accepts reloads the page's web view and empties the bitmap cache; otherwise the
 * server's info text is shown as a toast.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.BitmapCache;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

/**
 * 上传头像回调
 *
 */
class AvatarUploadCallback extends RequestCallBack<String> {


    final UserInformation page;

    AvatarUploadCallback(UserInformation page) {
        this.page = page;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Log.d("EDriveStudent", "上传头像>>失败!!!");
        page.progressDialog.dismiss();
        AppUtils.showToast(page, "很抱歉,上传失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        page.progressDialog = new MyProgressDialog(page);
        page.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        page.progressDialog.dismiss();

        String content = response.result;
        Log.d("EDriveStudent", "上传头像>>" + content);
        boolean avatarUpload = JsonUtils.isStatusOk(content);

        if (avatarUpload) {
            AppUtils.showToast(page, "头像上传成功", Toast.LENGTH_SHORT);
            // Reloading makes the web page fetch the profile again, now with the new avatar.
            page.webView.reload();

            // Emptying the cache stops bitmaps loaded before the upload from being shown in place
            // of the new image.
            BitmapCache.getInstance().getBitmapUtils(page).clearCache();

        } else {
            String msg = JsonUtils.getInfo(content);
            AppUtils.showToast(page, msg, Toast.LENGTH_SHORT);
        }
    }

}
