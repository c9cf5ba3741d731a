/*
 * Reacts to a date being chosen by storing its index and start date on AppointmentDrive, then
 * reloading the list with loadList(false). The position indexes drive.dates, so the view's items
 * must match that list in order.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;
import android.widget.AdapterView;

class DateSelectedListener implements AdapterView.OnItemSelectedListener
{

	final AppointmentDrive drive;

	DateSelectedListener(AppointmentDrive drive)
	{
		this.drive = drive;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		drive.datePosition = position;
		drive.date = drive.dates.get(position).getStart_date();
		drive.loadList(false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
    
}
