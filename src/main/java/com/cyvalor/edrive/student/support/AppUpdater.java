/*
 * Runs the in-app update flow. checkUpdate posts system params to the version endpoint,
 * VersionCheckCallback fills versionInfo and apkName and calls showUpdateDialog,
 * ForceUpdateClickListener swaps in a progress dialog and calls downloadApk, and DownloadCallback
 * calls installApk when the file arrives. The listeners and callbacks read and write this object's
 * package-private fields directly, so versionInfo and apkName must be set before either dialog
 * button is pressed. manualCheck decides whether "no update" and failure results are toasted.
 */
package com.cyvalor.edrive.student.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.entity.VersionInfo;
import com.cyvalor.edrive.student.view.MyDownloadDialog;
import com.cyvalor.edrive.student.view.MyVersionUpdateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * App版本更新操作类<br/>
 * 1. 检测New Version 从服务器中获取<br/>
 * 2. 打开Version Update Dialog <br/>
 * 3. 是否强制更新<br/>
 * 4. 执行下载更新<br/>
 */
public class AppUpdater {

    Activity activity;

    MyVersionUpdateDialog updateDialog;// 版本更新对话框，告诉用户更新内容
    MyDownloadDialog downloadDialog;// 下载apk进度对话框

    private String downloadDir;//apk下载目录
    String apkName;//apk名字
    HttpHandler<File> downloadHandler;//下载apk操作类
    VersionInfo versionInfo;
    String tag = "EDriveStudent";

    private View.OnClickListener updateClickListener = new ForceUpdateClickListener(this);

    View.OnClickListener cancelClickListener = new CancelDownloadClickListener(this);

    boolean manualCheck;//是手动检测还是自动检测

    public AppUpdater(Activity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
        this.downloadDir = activity.getString(R.string.app_download_path);
    }

    final void downloadApk(String url) {
        Log.i(tag, "版本更新地址>> " + url);
        // Plain concatenation, so the download path resource must end with a separator to match
        // the File(downloadDir, apkName) that installApk opens.
        String target = downloadDir + apkName;
        HttpUtils httpUtils = new HttpUtils();
        // The handler is kept so CancelDownloadClickListener can cancel the transfer.
        downloadHandler = httpUtils.download(url, target, new DownloadCallback(this));
    }

    /**
     * 安装apk
     */
    final void installApk() {

        File file = new File(downloadDir, apkName);
        // Nothing happens when the file is missing or its signer or package differs, and no
        // message is shown.
        if (file.exists() && hasSameSigner(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start even if the activity context is not in the
            // foreground task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * apk是否与当前应用包名相同且签名一致
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, carries no signatures, or declares another
        // package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 从远程服务器中获取新的apk版本
     */
    public void checkUpdate() {
        List<NameValuePair> params = ApiParams.getSystemParams();
        HttpHelper httpHelper = new HttpHelper(params);
        String url = "https://www.app-server.example/api/app_base/AppSystemUpdate.html?token=";
        httpHelper.postRequest(url, new VersionCheckCallback(this));
    }

    public void showUpdateDialog() {
        // The version reply can arrive after the activity started finishing, and showing a dialog
        // then would fail.
        if (!activity.isFinishing()) {
            // Requires versionInfo, which VersionCheckCallback sets just before calling here.
            updateDialog = new MyVersionUpdateDialog(activity, versionInfo.getForceupdate(), versionInfo.getUpdatecontent(), updateClickListener);
            updateDialog.show();
        }
    }

}
