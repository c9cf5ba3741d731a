/*
 * Handles the response to a reservation-hint request and ends in either an error prompt or a
 * booking confirmation dialog. onStart creates the progress dialog and stores it on the
 * AppointmentDetail activity, and onSuccess and onFailure both dismiss it, so onStart has to run
 * first. On an OK status the UserInfo object is parsed, and its ssms value chooses an hours-based
 * message (1) or a price-based message (2). The confirm button is wired to a ConfirmClickListener
 * that carries the slot id and row given to this callback.
 */
package com.cyvalor.edrive.student.ui;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.AppointmentHintInfo;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.DateUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyAppointmentConfirmDialog;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.MyPromptDialog;

class AppointmentHintCallBack extends RequestCallBack<String> {

	final AppointmentDetail detail;
	final int putimeId;
	final int clickPosition;

	/**
	 * putimeId is the slot's id and clickPosition its row in detail.details; both go on to ConfirmClickListener.
	 */
	AppointmentHintCallBack(AppointmentDetail detail, final int putimeId, final int clickPosition)
	{
		this.detail = detail;
		this.putimeId = putimeId;
		this.clickPosition = clickPosition;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d("EDriveStudent", "获取预约提示>>失败!!!");
		detail.progressDialog.dismiss();
		AppUtils.showToast(detail, "很抱歉,请求失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is kept on detail so that the success and failure callbacks, which run later,
		// can dismiss it.
		detail.progressDialog = new MyProgressDialog(detail);
		detail.progressDialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		detail.progressDialog.dismiss();
		final String result = responseInfo.result;
		Log.d("EDriveStudent", "获取预约提示>>" + result);

		if (JsonUtils.isStatusOk(result)) {
			String info = JsonUtils.getStringValue(result, "UserInfo");
			AppointmentHintInfo hintInfo = JSON.parseObject(info,
					AppointmentHintInfo.class);
			if (hintInfo != null) {
				if (hintInfo.getSsms() == 1) {
					// If the remaining hours are below the hours the booking costs, only a failure
					// prompt is shown and no confirm dialog is built. For example, onhours 2 and
					// hours 4 gives the prompt, while equal values pass and leave 0.
					if (hintInfo.getOnhours() < hintInfo.getHours()) {
						String content = "预约需要扣除" + hintInfo.getHours()
								+ "个学时，你当前剩余" + hintInfo.getOnhours()
								+ "个学时。";
						detail.promptDialog = new MyPromptDialog(detail,
								"预约失败", content, null);
						detail.promptDialog.show();
					} else {
						String startTime = DateUtils.formatTime(
								hintInfo.getStartime() * 1000L, "HH:mm");
						String endTime = DateUtils.formatTime(
								hintInfo.getEndtime() * 1000L, "HH:mm");
						// The date text comes from detail.dateList at detail.position, not from
						// the hint. The remainder shown is onhours minus hours, e.g. 6 - 2 = 4.
						String content = hintInfo.getCoach_name() + "教练  "
								+ detail.dateList.get(detail.position).getDate_show()
								+ " " + startTime + "~" + endTime + "    "
								+ detail.courseName(hintInfo.getKm())
								+ "  预约扣除" + hintInfo.getHours() + "个学时！预约后剩余"
								+ (hintInfo.getOnhours() - hintInfo.getHours()) + "个学时";
						// The pickup count stays 0 unless ispick_up is 1; the raw ispick_up flag
						// is also passed to the dialog.
						int pickupNumber = 0;
						if (hintInfo.getIspick_up() == 1) {
							pickupNumber = hintInfo.getStu_putime_pickup_number();
						}
						detail.confirmDialog = new MyAppointmentConfirmDialog(
								detail, content, pickupNumber,
								hintInfo.getIspick_up(),
								new ConfirmClickListener(detail, putimeId,
										detail.courseName(hintInfo.getKm()), clickPosition));
						detail.confirmDialog.show();
					}
				} else if (hintInfo.getSsms() == 2) {
					String startTime = DateUtils.formatTime(
							hintInfo.getStartime() * 1000L, "HH:mm");
					String endTime = DateUtils.formatTime(
							hintInfo.getEndtime() * 1000L, "HH:mm");
					String content = hintInfo.getCoach_name() + "教练  "
							+ detail.dateList.get(detail.position).getDate_show()
							+ " " + startTime + "~" + endTime + "    "
							+ detail.courseName(hintInfo.getKm()) + "费用 ￥";
					// The red font tag opens just before the price and closes at the start of
					// content1, so Html.fromHtml colours only the price. For example, price 120
					// with minute 60 renders 120 in red, followed by the unit and (60 and the
					// minutes label).
					String content1 = "</font>元(" + hintInfo.getMinute() + "分钟)";
					Spanned content2 = Html.fromHtml(content
							+ "<font color=#FF0000>" + hintInfo.getPrice()
							+ content1);

					int pickupNumber = 0;
					if (hintInfo.getIspick_up() == 1) {
						pickupNumber = hintInfo.getStu_putime_pickup_number();
					}
					detail.confirmDialog = new MyAppointmentConfirmDialog(detail,
							content2, pickupNumber, hintInfo.getIspick_up(),
							new ConfirmClickListener(detail, putimeId,
									detail.courseName(hintInfo.getKm()), clickPosition));
					detail.confirmDialog.show();
				}

			} else {
				// When parsing yields null, a generic failure toast is shown.
				AppUtils.showToast(detail, "很抱歉,请求失败", Toast.LENGTH_SHORT);
			}
		} else {
			// On a non-OK status, the message taken from the response is shown as the toast.
			String msg = JsonUtils.getInfo(result);
			AppUtils.showToast(detail, msg, Toast.LENGTH_SHORT);
		}
	}
    
}
