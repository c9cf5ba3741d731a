/*
 * Handles the booking confirm button by closing the dialog and calling detail.reserve with the
 * slot id, pickup choice, course label and row. When the dialog shows the pickup option, a
 * negative choice counts as nothing picked: only a toast appears and no booking is made.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;
import android.widget.Toast;

import com.cyvalor.edrive.student.support.AppUtils;

class ConfirmClickListener implements View.OnClickListener
{

	private int appointmentId;
	private int clickPosition;

	private String kmLabel;

	final AppointmentDetail detail;

	public ConfirmClickListener(AppointmentDetail detail, int appointId, String km, int clickPosition)
	{
		this.detail = detail;
		appointmentId = appointId;
		kmLabel = km;
		this.clickPosition = clickPosition;
	}

	@Override
	public void onClick(View v) {
		detail.confirmDialog.dismiss();

		if (detail.confirmDialog.getIsShowPickUp() == 1) {
			if (detail.confirmDialog.getIsPickUp() < 0) {
				AppUtils.showToast(detail, "请选择是否接送", Toast.LENGTH_SHORT);
			} else {
				detail.reserve(appointmentId, detail.confirmDialog.getIsPickUp(), kmLabel, clickPosition);
			}
		} else {
			// When the pickup option is not shown, the pickup value sent is 0.
			detail.reserve(appointmentId, 0, kmLabel, clickPosition);
		}
	}
    
}
