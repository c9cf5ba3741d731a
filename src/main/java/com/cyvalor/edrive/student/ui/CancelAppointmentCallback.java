/*
 * Completes a cancel request from the upcoming tab. A new progress dialog shows in onStart and is
 * dismissed on either outcome. On success the row at position is removed from the activity's
 * upcoming list, the tab label is recounted from the remaining size, and the shared adapter is
 * notified. On a failed status the server's info text is toasted.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

class CancelAppointmentCallback extends RequestCallBack<String> {

    final MyAppointments activity;
    final int position;

    CancelAppointmentCallback(MyAppointments activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("EDriveStudent", "取消预约>>失败!!!");
        activity.progressDialog.dismiss();
        AppUtils.showToast(activity, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog = new MyProgressDialog(activity);
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.progressDialog.dismiss();
        String result = responseInfo.result;
        Log.d("EDriveStudent", "取消预约>>" + result);
        if (JsonUtils.isStatusOk(result)) {
            AppUtils.showToast(activity, "取消成功", Toast.LENGTH_LONG);
            // When tab 1 was loaded last, the adapter holds this same list object, so the removal
            // also drops the row; for example, cancelling one of 3 rows relabels the tab "未学习(2)".
            activity.upcomingList.getList().remove(position);
            activity.tabUpcoming.setText("未学习(" + activity.upcomingList.getList().size() + ")");
            activity.adapter.notifyDataSetChanged();
            // The last removal reveals the empty view; nothing here hides it again.
            if (activity.upcomingList.getList().size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            String info = JsonUtils.getInfo(result);
            AppUtils.showToast(activity, info, Toast.LENGTH_SHORT);
        }
    }

}
