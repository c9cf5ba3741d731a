/*
 * Sets drive.subjectType from drive.subjectCodes at the chosen position, then reloads the list
 * with loadList(false). The selector's items must therefore be in the same order as subjectCodes.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;
import android.widget.AdapterView;

class SubjectSelectedListener implements AdapterView.OnItemSelectedListener
{

	final AppointmentDrive drive;

	SubjectSelectedListener(AppointmentDrive drive)
	{
		this.drive = drive;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		drive.subjectType = drive.subjectCodes[position];

		drive.loadList(false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
    
}
