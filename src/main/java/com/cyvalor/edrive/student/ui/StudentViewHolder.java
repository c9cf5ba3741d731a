/*
 * Holds the avatar and name views of one reservation grid cell. They are injected by ViewUtils and
 * kept in the cell's tag by StudentGridAdapter, and StudentAvatarLoadCallback writes loaded images
 * into avatar.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class StudentViewHolder {

	final AppointmentDetail detail;

	StudentViewHolder(AppointmentDetail detail)
	{
		this.detail = detail;
	}

	@ViewInject(R.id.appointment_detail_already_item_head)
	CircularImage avatar;

	@ViewInject(R.id.appointment_detail_already_item_name)
	TextView nameView;
}
