/*
 * Connects the pull-down list to the activity. A pull reloads the current tab through loadList
 * with both boolean flags set, and pulling for more does nothing.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.view.PullDownView;

class MyAppointmentsPullListener implements PullDownView.OnPullDownListener {

	final MyAppointments activity;

	MyAppointmentsPullListener(MyAppointments activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadList(activity.currentTab, true, true);
	}

	@Override
	public void onMore() {

	}

}
