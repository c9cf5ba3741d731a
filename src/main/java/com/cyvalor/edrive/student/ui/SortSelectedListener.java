/*
 * Maps the chosen sort entry through drive.sortKeys by position and reloads the list with
 * loadList(false). The selector's items must line up with sortKeys in order and count.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;
import android.widget.AdapterView;

class SortSelectedListener implements AdapterView.OnItemSelectedListener
{

	final AppointmentDrive drive;

	SortSelectedListener(AppointmentDrive drive)
	{
		this.drive = drive;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		drive.sortType = drive.sortKeys[position];
		drive.loadList(false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
    
}
