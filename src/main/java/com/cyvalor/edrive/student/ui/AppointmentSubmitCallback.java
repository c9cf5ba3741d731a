/*
 * Handles the server reply to booking a training slot from the appointment detail screen. On
 * success it toasts the remaining hours read from UserInfo.onhours, puts the current user at the
 * front of the slot's reserve list at position, and redraws the detail adapter. On a failed status
 * it toasts the server's info text. Each request gets a new progress dialog in onStart, which is
 * dismissed on either outcome.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.StudentInfo;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

class AppointmentSubmitCallback extends RequestCallBack<String> {

	final AppointmentDetail activity;
	/**
	 * Course label put into the success toast; for example, an actionName X with onhours 10 reads
	 * "预约成功！你的X还剩余10个学时".
	 */
	final String actionName;
	final int position;

	AppointmentSubmitCallback(AppointmentDetail activity, String actionName, int position) {
		this.activity = activity;
		this.actionName = actionName;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d("EDriveStudent", "提交预约>>失败!!!");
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
		Log.d("EDriveStudent", "提交预约>>" + result);
		if (JsonUtils.isStatusOk(result)) {
			String userInfoStr = JsonUtils.getStringValue(result, "UserInfo");
			String onhours = JsonUtils.getStringValue(userInfoStr, "onhours");
			AppUtils.showToast(activity, "预约成功！你的" + actionName + "还剩余" + onhours + "个学时", Toast.LENGTH_LONG);
			// position indexes activity.details, so it must still match the slot the user tapped.
			List<StudentInfo> sts = activity.details.get(position).getReserve();
			if (sts == null) { // 之前没有预约
				// Attaching the new list to the detail entry makes the insert below visible to the
				// adapter.
				sts = new ArrayList<StudentInfo>();
				activity.details.get(position).setReserve(sts);
			} else { // 之前已有1~N个预约
				// A trailing entry with a negative userid is dropped before the insert; for
				// example, reserves [A, -1] become [me, A].
				if (sts.size() > 0 && sts.get(sts.size() - 1).getUserid() < 0) {
					// 列表最后的预约人ID为负数时移除
					sts.remove(sts.size() - 1);
				}
			}
			// Built from the cached userInfo rather than from the response, so only id, picture
			// and nickname are set.
			StudentInfo myselfInfo = new StudentInfo();
			myselfInfo.setUserid(activity.userInfo.getUserid());
			myselfInfo.setUserpic(activity.userInfo.getUserpic());
			myselfInfo.setNickname(activity.userInfo.getNickname());
			sts.add(0, myselfInfo);
			activity.adapter.notifyDataSetChanged();
		} else {
			String info = JsonUtils.getInfo(result);
			AppUtils.showToast(activity, info, Toast.LENGTH_LONG);
		}
	}

}
