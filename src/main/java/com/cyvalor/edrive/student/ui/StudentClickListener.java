/*
 * Handles a tap on a cell in a slot's reservation grid. It reads the slot at the adapter's row in
 * detail.details, and only for a student whose userid is negative does it call detail.checkReserve
 * with the slot id and row. Taps on cells with a userid of zero or more do nothing.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;

import com.cyvalor.edrive.student.entity.AppointmentDetailInfo;
import com.cyvalor.edrive.student.entity.StudentInfo;

class StudentClickListener implements View.OnClickListener
{

	final StudentGridAdapter adapter;
	final StudentInfo student;

	StudentClickListener(StudentGridAdapter adapter, StudentInfo stuInfo)
	{
		this.adapter = adapter;
		this.student = stuInfo;
	}

	@Override
	public void onClick(View view) {
		AppointmentDetailInfo detailInfo = adapter.detail.details.get(adapter.position);
		if (student.getUserid() < 0) {
			adapter.detail.checkReserve(detailInfo.getId(), adapter.position);
		}
	}
    
}
