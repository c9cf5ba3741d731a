/*
 * Handles the reply to an appointment-detail request by merging three JSON arrays from it into the
 * host screen's shared details list, tagging each group with a type code of 1, 2 or 3. The
 * pullRefresh flag is fixed at construction and picks the progress indicator. onStart creates and
 * shows a dialog only for a non-pull request. onSuccess and onFailure then close either that
 * dialog or the pull-down view. Nothing here clears details, so each successful reply appends to
 * whatever the list already holds, and refreshList runs once at the end.
 */
package com.cyvalor.edrive.student.ui;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.AppointmentDetailInfo;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

// 预约详情请求回调
class AppointmentDetailCallBack extends RequestCallBack<String> {

	final AppointmentDetail detail;
	/**
	 * True when the request came from the pull-down view. In that case onStart creates no dialog,
	 * and completion calls RefreshComplete instead of dismiss.
	 */
	final boolean pullRefresh;

	AppointmentDetailCallBack(AppointmentDetail detail,
			boolean pullRefresh) {
		this.detail = detail;
		this.pullRefresh = pullRefresh;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d("EDriveStudent", "加载预约详情>>失败!!!");
		// This must mirror onStart, because only a non-pull request created a dialog that can be
		// dismissed.
		if (!this.pullRefresh)
			detail.progressDialog.dismiss();
		else
			detail.pullDownView.RefreshComplete();
		AppUtils.showToast(detail, "很抱歉,请求失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!this.pullRefresh) {
			detail.progressDialog = new MyProgressDialog(detail);
			detail.progressDialog.show();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		if (!this.pullRefresh)
			detail.progressDialog.dismiss();
		else
			detail.pullDownView.RefreshComplete();
		String result = arg0.result;
		Log.d("EDriveStudent", "加载预约详情>>" + result);
		// The keys data, excludePutime and leave are each parsed only when the value is non-empty
		// and wrapped in brackets, so a missing or non-array value skips that group.
		if (JsonUtils.isStatusOk(result)) {
			String data = JsonUtils.getStringValue(result, "data");
			String excludetime = JsonUtils.getStringValue(result, "excludePutime");
			String leave = JsonUtils.getStringValue(result, "leave");
			Log.d("EDriveStudent", "不可约列表:" + excludetime);
			if (!TextUtils.isEmpty(data) && data.startsWith("[")
					&& data.endsWith("]")) {
				List<AppointmentDetailInfo> list = JSON.parseArray(data,
						AppointmentDetailInfo.class);
				if (list != null && list.size() > 0) {
					
					// Type 1 entries also pass through fillReserves after marking, and the group
					// it returns is what gets appended.
					List<AppointmentDetailInfo> markedList = detail.markDataType(list, 1);
					List<AppointmentDetailInfo> reserveList = detail.fillReserves(markedList);
					detail.details.addAll(reserveList);
				}
			}
			if (!TextUtils.isEmpty(excludetime) && excludetime.startsWith("[")
					&& excludetime.endsWith("]")) {
				// These elements are converted one by one through parseDetail from each element's
				// string form, not bound to the class in a single call.
				JSONArray array = JSON.parseArray(excludetime);
				List<AppointmentDetailInfo> list = new ArrayList<AppointmentDetailInfo>();
				for(int i=0; i< array.size(); i++)
					list.add(detail.parseDetail(array.get(i).toString()));
				// The list is never null here, so this test only skips an empty "[]" array.
				if (list != null && list.size() > 0) {
					List<AppointmentDetailInfo> markedList = detail.markDataType(list, 2);
					detail.details.addAll(markedList);
				}
			}
			if (!TextUtils.isEmpty(leave) && leave.startsWith("[")
					&& leave.endsWith("]")) {
				List<AppointmentDetailInfo> list = JSON.parseArray(leave,
						AppointmentDetailInfo.class);
				if (list != null && list.size() > 0) {
					List<AppointmentDetailInfo> markedList = detail.markDataType(list, 3);
					detail.details.addAll(markedList);
				}
			}
			// This runs even when all three groups were skipped, so the list is redrawn with its
			// current contents.
			detail.refreshList();
		} else {
			// On a non-OK status the server's info text is shown and details stays unchanged.
			String info = JsonUtils.getInfo(result);
			AppUtils.showToast(detail, info, Toast.LENGTH_SHORT);
		}
	}
}
