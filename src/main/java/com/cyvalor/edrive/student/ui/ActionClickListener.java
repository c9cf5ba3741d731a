/*
 * Routes a click on an appointment row's second action button according to the activity's current
 * tab. Tab 1 asks the activity to cancel the booking, tab 2 only shows a toast, tab 3 opens the
 * evaluation web page for a result, and tab 4 opens the complaint detail page. Each web page URL
 * carries the session token, the booking's putime_id and the tab number as status.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.MyAppointmentInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;

class ActionClickListener implements View.OnClickListener {

	final MyAppointmentAdapter adapter;
	final MyAppointmentInfo appointment;
	/**
	 * Row index in the adapter's list, passed to cancelAppointment and, on tab 3, put into the
	 * evaluation page's intent extras.
	 */
	final int position;

	ActionClickListener(MyAppointmentAdapter adapter, MyAppointmentInfo appointment, int position) {
		this.adapter = adapter;
		this.appointment = appointment;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.activity.currentTab == 1) { // 取消预约
			adapter.activity.cancelAppointment(appointment.getPutime_id(), position);
		} else if (adapter.activity.currentTab == 2) { // 付款
			AppUtils.showToast(adapter.activity, "付款", Toast.LENGTH_SHORT);
		} else if (adapter.activity.currentTab == 3) { // 评价
			String url = "https://wechat.driving.example/wechat/student/mybespoke/evaluate?token=" + AppState.token
					+ "&systemType=android&pid=" + appointment.getPutime_id() + "&status=" + adapter.activity.currentTab;
			Intent intent = new Intent(adapter.activity, PublicH5Page.class);
			intent.putExtra("title", "我要评价");
			intent.putExtra("url", url);
			intent.putExtra("position", position);
			// Started for a result with the activity's requestCode, unlike the complaint page
			// below, so the activity is called back when the evaluation page closes.
			adapter.activity.startActivityForResult(intent, adapter.activity.requestCode);
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if (adapter.activity.currentTab == 4) { // 查看投诉
			String url = "https://wechat.driving.example/wechat/student/complain/one?token=" + AppState.token
					+ "&systemType=android&putime_id=" + appointment.getPutime_id() + "&status=" + adapter.activity.currentTab;
			Intent intent = new Intent(adapter.activity, PublicH5Page.class);
			intent.putExtra("title", "投诉详情");
			intent.putExtra("url", url);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

}
