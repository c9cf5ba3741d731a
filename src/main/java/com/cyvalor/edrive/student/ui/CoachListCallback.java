/*
 * Handles the coach-list request for AppointmentDrive. It shows a progress dialog on a first load,
 * or relies on the pull-down header on a refresh. When the reply reports success, it swaps in the
 * parsed coaches, shows the empty container when there are none, and reads the school config.
 * Because onStart creates the dialog and onSuccess or onFailure dismisses it, the same isRefresh
 * value must drive both ends.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.AppointmentInfo;
import com.cyvalor.edrive.student.entity.SchoolConfig;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.List;

class CoachListCallback extends RequestCallBack<String> {

	final AppointmentDrive drive;
	/**
	 * Chooses which loading indicator is shown in onStart and cleared when the request ends.
	 */
	final boolean isRefresh;

	CoachListCallback(AppointmentDrive drive, boolean isRefresh)
	{
		this.drive = drive;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d("EDriveStudent", "加载预约列表>>失败!!!");
		if (!isRefresh) {
			// The dialog was created in onStart only when isRefresh is false, so this branch must
			// match that one.
			drive.progressDialog.dismiss();
		} else {
			// Resets the pull-down header text after a refresh.
			drive.pullDownView.RefreshComplete();
		}
		AppUtils.showToast(drive, "很抱歉,请求失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!isRefresh) {
			drive.progressDialog = new MyProgressDialog(drive);
			drive.progressDialog.show();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (!isRefresh) {
			drive.progressDialog.dismiss();
		} else {
			drive.pullDownView.RefreshComplete();
		}
		final String result = responseInfo.result;
		Log.d("EDriveStudent", "加载预约列表>>" + result);

		if (JsonUtils.isStatusOk(result)) {
			String datalist = JsonUtils.getStringValue(result, "datalist");
			String schoolConfigString = JsonUtils
					.getStringValue(result, "schoolConfig");
			List<AppointmentInfo> appointments = JSON.parseArray(datalist,
					AppointmentInfo.class);
			// A null or empty list only reveals the empty container; the previous appointments and
			// adapter are left in place.
			if (appointments != null && appointments.size() > 0) {
				drive.appointments = appointments;
				// Setting the adapter again makes the list rebuild its rows after the new list is
				// assigned.
				drive.listView.setAdapter(drive.adapter);
				drive.container.setVisibility(View.GONE);
			} else {
				drive.container.setVisibility(View.VISIBLE);
			}
			// Read whether or not any coaches came back, so the config is refreshed even when the
			// list is empty.
			drive.schoolConfig = JSON.parseObject(schoolConfigString,
					SchoolConfig.class);
		} else {
			// On a non-OK status the server's own message is shown, and the list and config are
			// left unchanged.
			String msg = JsonUtils.getInfo(result);
			AppUtils.showToast(drive, msg, Toast.LENGTH_SHORT);
        }
    }
    
}
