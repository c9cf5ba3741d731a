/*
 * Feeds one tab of the my-appointments list to its ListView. A row view is inflated only when no
 * recycled view is given, and its AppointmentItemHolder is kept as the view's tag for reuse.
 * getView fills the row from the booking: index, course and time range, coach, pickup badge,
 * place, car, deduction badge, and price or hours. The action buttons are labelled by the
 * activity's current tab, and three new listeners are attached on every bind, carrying the
 * adapter, the booking and, for the second button, the row position.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.MyAppointmentInfo;
import com.cyvalor.edrive.student.support.DateUtils;

import java.util.List;

/** 我的预约列表适配器 */
class MyAppointmentAdapter extends BaseAdapter {

	final MyAppointments activity;

	/**
	 * Kept by reference, not copied, so code that removes items from this same list must call
	 * notifyDataSetChanged to redraw rows.
	 */
	private List<MyAppointmentInfo> items;

	public MyAppointmentAdapter(MyAppointments activity, List<MyAppointmentInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		AppointmentItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.appointment_list_item, null);
			holder = new AppointmentItemHolder(activity);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppointmentItemHolder) convertView.getTag();
		}
		MyAppointmentInfo appointment = items.get(position);
		// Numbering shown to the user starts at 1.
		holder.indexText.setText((position + 1) + "");
		String km = activity.courseName(appointment.getKm());
		// startime is treated as seconds and multiplied by 1000 for millisecond formatting;
		// getWeekday instead receives the raw seconds as a string.
		String date = DateUtils.formatTime(appointment.getStartime() * 1000, "MM月dd日");
		String weekday = DateUtils.getWeekday(appointment.getStartime() + "");
		String startTime = DateUtils.formatTime(appointment.getStartime() * 1000, "HH:mm");
		String endTime = DateUtils.formatTime(appointment.getEndtime() * 1000, "HH:mm");
		// Text reads: course, two spaces, month and day, weekday in parentheses, then start~end
		// time.
		holder.kmText.setText(km + "  " + date + "(" + weekday + ") " + startTime + "~" + endTime);
		holder.nameText.setText(appointment.getNickname());
		if (appointment.getIspick_up() == 0) {
			// Visibility is set in both branches because a recycled row keeps whatever its
			// previous booking set.
			holder.pickUpText.setVisibility(View.GONE);
		} else {
			holder.pickUpText.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(appointment.getPlace())) {
			holder.placeText.setText("练车地址不详");
			// The color resource is read as a string and parsed, so it must hold a value
			// parseColor accepts, such as #RRGGBB.
			holder.placeText.setTextColor(Color.parseColor(activity.getString(R.color.app_red_text)));
			holder.placeIcon.setVisibility(View.GONE);
		} else {
			holder.placeText.setText(appointment.getPlace());
			holder.placeText.setTextColor(Color.parseColor(activity.getString(R.color.app_text_main)));
			holder.placeIcon.setVisibility(View.VISIBLE);
		}
		holder.carNumberText.setText(appointment.getCar_number());
		holder.brandText.setText(appointment.getBrand());
		if ("1".equals(appointment.getPutime_deduct())) {
			holder.deductText.setVisibility(View.VISIBLE);
		} else {
			holder.deductText.setVisibility(View.GONE);
		}
		// Standard "2" shows the price in yuan with the billing icon; any other value shows the
		// hours instead.
		if ("2".equals(appointment.getStandard())) {
			holder.standardIcon.setVisibility(View.VISIBLE);
			holder.priceText.setText("￥" + appointment.getPrice() + "元");
		} else {
			holder.standardIcon.setVisibility(View.GONE);
			holder.priceText.setText(appointment.getHours() + "学时");
		}
		// 1未学习/2未付款/3待评价/4已完成
		if (activity.currentTab == 1) {
			// Upcoming rows offer only cancel; the left button is hidden.
			holder.firstActionButton.setVisibility(View.GONE);
			holder.secondActionButton.setVisibility(View.VISIBLE);
			holder.secondActionButton.setText("取消预约");
		} else if (activity.currentTab == 2) {
			holder.firstActionButton.setVisibility(View.VISIBLE);
			holder.secondActionButton.setVisibility(View.VISIBLE);
			holder.firstActionButton.setText("投诉");
			holder.secondActionButton.setText("付款");
		} else if (activity.currentTab == 3) {
			holder.firstActionButton.setVisibility(View.VISIBLE);
			holder.secondActionButton.setVisibility(View.VISIBLE);
			holder.firstActionButton.setText("投诉");
			holder.secondActionButton.setText("评价");
		} else if (activity.currentTab == 4) {
			holder.firstActionButton.setVisibility(View.VISIBLE);
			holder.firstActionButton.setText("查看评价");
			// On the completed tab, the complaint view is offered only when the booking's state is
			// 1.
			if (appointment.getState() == 1) {
				holder.secondActionButton.setText("查看投诉");
				holder.secondActionButton.setVisibility(View.VISIBLE);
			} else {
				holder.secondActionButton.setVisibility(View.GONE);
			}
		}
		// Listeners are replaced on every bind, so a recycled row acts on its current booking and
		// position.
		holder.detailIcon.setOnClickListener(new AppointmentDetailClickListener(this, appointment));
		holder.firstActionButton.setOnClickListener(new ComplainClickListener(this, appointment));
		holder.secondActionButton.setOnClickListener(new ActionClickListener(this, appointment, position));
		return convertView;
	}
}
