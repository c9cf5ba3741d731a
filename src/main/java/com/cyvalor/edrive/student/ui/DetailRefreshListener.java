/*
 * On pull-down, clears detail.details and calls refreshList before loadPutimes(true), so the list
 * is emptied before the reload starts. Pulling for more does nothing.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.view.PullDownView.OnPullDownListener;

class DetailRefreshListener implements OnPullDownListener
{

	final AppointmentDetail detail;

	DetailRefreshListener(AppointmentDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onRefresh() {
		detail.details.clear();
		detail.refreshList();
		detail.loadPutimes(true);
	}

	@Override
	public void onMore() {
	}
    
}
