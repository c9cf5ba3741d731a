/*
 * A pull-down on the AppointmentDrive list reloads it with loadList(true), whereas the selection
 * listeners pass false. Pulling for more does nothing.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.view.PullDownView.OnPullDownListener;

class DriveRefreshListener implements OnPullDownListener
{

	final AppointmentDrive drive;

	DriveRefreshListener(AppointmentDrive drive)
	{
		this.drive = drive;
	}
	
	@Override
	public void onRefresh() {
		drive.loadList(true);
	}

	@Override
	public void onMore() {
	}
    
}
