/*
 * Binds the AppointmentDrive activity's appointments list to recycled list rows, one row per
 * entry, showing avatar, name, affiliation flag, distance, school and counts. The avatar is loaded
 * through the activity's shared bitmapUtils. The student-count block appears only when the
 * activity's schoolConfig has the matching flag set to 1.
 */
package com.cyvalor.edrive.student.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.AppointmentInfo;

import java.text.DecimalFormat;

class AppointmentListAdapter extends BaseAdapter {
	
	final AppointmentDrive drive;

	AppointmentListAdapter(AppointmentDrive drive)
	{
		this.drive = drive;
	}


	@Override
	public int getCount() {
		return drive.appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder viewHolder;
		// A new holder is injected only for freshly inflated rows; recycled rows take theirs from
		// the tag, so every field below is rewritten on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(drive).inflate(
					R.layout.drive_list_item, null);
			viewHolder = new AppointmentViewHolder(drive);

			ViewUtils.inject(viewHolder, convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppointmentViewHolder) convertView.getTag();
		}

		AppointmentInfo appointmentInfo = drive.appointments.get(position);
		drive.bitmapUtils.display(viewHolder.avatar,
				appointmentInfo.getAvatar());
		viewHolder.nameView.setText(appointmentInfo.getNickname());
		// Affiliation 1 shows the flag, and any other value hides it, which also clears a flag
		// left on a recycled row.
		if (appointmentInfo.getAffiliation() == 1) {
			viewHolder.affiliationView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.affiliationView.setVisibility(View.GONE);
		}
		// Distance is divided by 1000 and formatted with one decimal place before the km suffix,
		// e.g. 1500 becomes 1.5km.
		float distance = appointmentInfo.getDistance() / 1000.0f;
		DecimalFormat fnum = new DecimalFormat("0.0");
		String dd = fnum.format(distance);
		viewHolder.distanceView.setText(dd + "km");
		viewHolder.schoolView.setText(appointmentInfo.getSchool());
		viewHolder.onlyView.setText(appointmentInfo.getOnly()
				+ "个");
		viewHolder.commentView.setText(""
				+ appointmentInfo.getNum_comment());
		viewHolder.ratioView.setText(
				appointmentInfo.getPositive_ratio() + "%");
		// A null schoolConfig hides the count, just as a flag other than 1 does.
		if (drive.schoolConfig != null
				&& drive.schoolConfig.getIsshow_coachofstudentnum() == 1) {
			viewHolder.studentNumContainer.setVisibility(View.VISIBLE);
			viewHolder.studentNumView
					.setText(""
							+ appointmentInfo.getNum_student());
		} else {
			viewHolder.studentNumContainer.setVisibility(View.GONE);
		}

		return convertView;
	}
    
}
