package com.cyvalor.edrive.student.ui;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.view.CircularImage;

/**
 * Holder for one student cell in a slot's grid; fields are filled by ViewUtils.inject.
 */
class StudentViewHolder {

	final AppointmentDetail detail;

	StudentViewHolder(AppointmentDetail detail)
	{
		this.detail = detail;
	}

	@ViewInject(2131493159)
	CircularImage avatar;

	@ViewInject(2131493160)
	TextView nameView;
}
