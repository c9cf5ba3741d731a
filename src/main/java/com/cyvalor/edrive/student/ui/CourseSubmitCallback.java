/*
 * Handles the response to submitting a finished lesson from VideoPlayer. onStart creates and shows
 * player.progressDialog, which onSuccess and onFailure then dismiss, so those callbacks rely on
 * onStart having run. When JsonUtils accepts the status, a confirm dialog offers to replay the
 * video or leave the player; a rejected status is only logged.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyConfirmDialog;
import com.cyvalor.edrive.student.view.MyProgressDialog;

/**
 * 提交已学课时回调
 *
 */
class CourseSubmitCallback extends RequestCallBack<String> {

    final VideoPlayer player;

    CourseSubmitCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Log.d("EDriveStudent", "提交已学课时>>失败");
        player.progressDialog.dismiss();
        AppUtils.showToast(player, "很抱歉,提交失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        player.progressDialog = new MyProgressDialog(player);
        player.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        player.progressDialog.dismiss();

        String content = response.result;
        Log.d("EDriveStudent", "提交已学课时>>" + content);
        boolean isSuccess = JsonUtils.isStatusOk(content);

        if (isSuccess) {
            // The two buttons map, in order, to the player's replayClickListener and
            // exitClickListener.
            player.confirmDialog = new MyConfirmDialog(player, false, "温馨提示", "亲,本课时的视频已经播放完啦。", "再看一遍", "退出播放", player.replayClickListener, player.exitClickListener);
            player.confirmDialog.show();

        } else {
            // A rejected status is only written to the log; no toast or dialog appears, unlike a
            // network failure.
            Log.d("EDriveStudent", "提交已学课时>>失败");
        }
    }

}
