/*
 * Handles the left action button on an appointment row. On the unpaid and awaiting-review tabs (2
 * and 3) it opens the complaint form page, and on the completed tab (4) it opens the evaluation
 * detail page. On tab 1 the adapter hides this button. Both pages get the session token, the
 * booking's putime_id and the tab number as status.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.view.View;

import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.MyAppointmentInfo;
import com.cyvalor.edrive.student.support.AppState;

class ComplainClickListener implements View.OnClickListener {

	final MyAppointmentAdapter adapter;
	final MyAppointmentInfo appointment;

	ComplainClickListener(MyAppointmentAdapter adapter, MyAppointmentInfo appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.activity.currentTab == 2 || adapter.activity.currentTab == 3) { // 投诉
			// The complaint form names the booking id "pid", while the evaluation detail URL below
			// names it "putime_id".
			String url = "https://wechat.driving.example/wechat/student/mybespoke/complain?token=" + AppState.token
					+ "&systemType=android&pid=" + appointment.getPutime_id() + "&status=" + adapter.activity.currentTab;
			Intent intent = new Intent(adapter.activity, PublicH5Page.class);
			intent.putExtra("title", "我要投诉");
			intent.putExtra("url", url);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if (adapter.activity.currentTab == 4) { // 查看评价
			String url = "https://wechat.driving.example/wechat/student/evaluate/one?token=" + AppState.token
					+ "&systemType=android&putime_id=" + appointment.getPutime_id() + "&status=" + adapter.activity.currentTab;
			Intent intent = new Intent(adapter.activity, PublicH5Page.class);
			intent.putExtra("title", "评价详情");
			intent.putExtra("url", url);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

}
