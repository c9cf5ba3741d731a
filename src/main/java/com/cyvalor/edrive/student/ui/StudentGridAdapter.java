/*
 * Fills the reservation grid inside one slot row, with one cell per element of the list it is
 * given. A student whose userid is negative is drawn as the booking cell, with a fixed icon and
 * label; every other student gets an avatar loaded through the activity's bitmapUtils, plus a
 * nickname. Each cell's avatar gets a StudentClickListener holding this adapter and the student,
 * and the adapter's position field tells that listener which slot row to act on.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.StudentInfo;

import java.util.List;

class StudentGridAdapter extends BaseAdapter {

	final AppointmentDetail detail;
	private List<StudentInfo> students;
	int position;

	/**
	 * position is the row of the enclosing slot in detail.details, not a cell index.
	 */
	public StudentGridAdapter(AppointmentDetail detail, List students, int position) {
		this.detail = detail;
		this.students = students;
		this.position = position;
	}

	@Override
	public int getCount() {
		return students.size();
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
		StudentViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(detail).inflate(
					R.layout.drive_detail_grid_item, null);

			viewHolder = new StudentViewHolder(detail);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StudentViewHolder) convertView.getTag();
		}

		// In this method, position is the cell index and hides the row field of the same name;
		// StudentClickListener reads the row field through the adapter.
		StudentInfo student = students.get(position);
		// The text colour is set in both branches, so a recycled cell never keeps the other
		// branch's colour.
		if (student.getUserid() < 0) {
			viewHolder.avatar.setImageResource(R.drawable.reserve_icon);
			viewHolder.nameView.setTextColor(Color.parseColor(detail
					.getString(R.color.reserve_make_color)));
			viewHolder.nameView.setText("我要预约");
		} else {
			detail.bitmapUtils.display(viewHolder.avatar,
					student.getUserpic(), new StudentAvatarLoadCallback(this, viewHolder));
			viewHolder.nameView.setTextColor(Color.parseColor(detail
					.getString(R.color.titlebar_bg_red)));
			viewHolder.nameView.setText(student.getNickname());
		}

		// A new listener is attached on every bind, which replaces the one from the cell's
		// previous student.
		viewHolder.avatar.setOnClickListener(new StudentClickListener(this, student));

		return convertView;
	}

}
