/*
 * Holds the views of one appointment list row. ViewUtils.inject fills them from the @ViewInject
 * ids after AppointmentListAdapter inflates the row, and the holder is then kept in the row's tag
 * for reuse.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class AppointmentViewHolder {

	final AppointmentDrive drive;

	AppointmentViewHolder(AppointmentDrive drive)
	{
		this.drive = drive;
	}

	@ViewInject(R.id.item_avatar)
	CircularImage avatar;

	@ViewInject(R.id.item_name_view)
	TextView nameView;

	@ViewInject(R.id.item_affiliation_flag)
	ImageView affiliationView;

	@ViewInject(R.id.item_distance_statistics)
	TextView distanceView;

	@ViewInject(R.id.item_driveschool_name)
	TextView schoolView;

	@ViewInject(R.id.item_only_reserve)
	TextView onlyView;
	
	@ViewInject(R.id.item_students_container)
	LinearLayout studentNumContainer;
	
	@ViewInject(R.id.item_students_count)
	TextView studentNumView;

	@ViewInject(R.id.item_comment_count)
	TextView commentView;

	@ViewInject(R.id.item_positive_ratio)
	TextView ratioView;
}
