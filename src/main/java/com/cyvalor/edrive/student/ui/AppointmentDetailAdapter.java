/*
 * Binds each entry of the AppointmentDetail activity's details list to a recycled row view,
 * reading detail.details on every getCount and getView call. Rows whose data type is below 3 get a
 * full slot card with course, time range, hours, coach, car, flags and a nested StudentGridAdapter
 * grid of reservations. Other rows keep only the date, the time range and a type name. A holder is
 * created once for each inflated row and is then reused through the view's tag.
 */
package com.cyvalor.edrive.student.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.AppointmentDetailInfo;
import com.cyvalor.edrive.student.support.DateUtils;

class AppointmentDetailAdapter extends BaseAdapter {

	final AppointmentDetail detail;

	AppointmentDetailAdapter(AppointmentDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public int getCount() {
		return detail.details.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder viewHolder;
		// Only a freshly inflated row gets a new holder, with its views injected from annotations.
		// A recycled row reuses the holder in its tag, so each visible field below is set on every
		// bind to overwrite the previous row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(detail).inflate(
					R.layout.drive_detail_item, null);

			viewHolder = new DetailViewHolder(detail);

			ViewUtils.inject(viewHolder, convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}

		AppointmentDetailInfo detailInfo = detail.details.get(position);
		// Data types below 3 get the full card. Type values are multiplied by 1000L before
		// formatting, which makes the product a long, so a value such as 1,700,000,000 becomes
		// 1,700,000,000,000 without int overflow.
		if (detailInfo.getDataType() < 3) {
			viewHolder.containerLayout.setVisibility(View.VISIBLE);
			viewHolder.kmView.setText(detail.courseName(detailInfo.getKm()));
			String startTime = DateUtils.formatTime(detailInfo.getStartime() * 1000L,
					"HH:mm");
			String endTime = DateUtils.formatTime(detailInfo.getEndtime() * 1000L,
					"HH:mm");
			viewHolder.timeView.setText(startTime + "~" + endTime);
			viewHolder.hoursView.setText(detailInfo.getSum_period() + "学时  ("
					+ detailInfo.getMinute() + "分钟)");
			String coachName = detailInfo.getCoach();
			if (TextUtils.isEmpty(coachName)) {
				coachName = "教练信息不详";
			}
			viewHolder.coachView.setText(coachName);
			String carNum = detailInfo.getCar_number();
			if (TextUtils.isEmpty(carNum)) {
				carNum = "车辆信息不详";
			}
			viewHolder.carNumberView.setText(carNum);
			viewHolder.brandView.setText(detailInfo.getBrand());
			// The deduct marker shows only for the exact string "1", and the standard marker below
			// only for "2". Null or any other value hides it, because equals is called on the
			// literal.
			if ("1".equals(detailInfo.getPutime_deduct())) {
				viewHolder.deductView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deductView.setVisibility(View.GONE);
			}
			if ("2".equals(detailInfo.getStandard())) {
				viewHolder.standardView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.standardView.setVisibility(View.GONE);
			}

			// Type 2 gets a fixed status text and no grid, while other types below 3 get the
			// reservation grid. A getOnly() of zero or less sets the full status; otherwise the
			// status is blanked so a recycled row drops its old text.
			if (detailInfo.getDataType() == 2) {
				viewHolder.statusView.setText("不可约");
				viewHolder.reserveGrid.setVisibility(View.GONE);
			} else {

				if (detailInfo.getOnly() <= 0) {
					viewHolder.statusView.setText("约满");
				} else {
					viewHolder.statusView.setText("");
				}

				// A new grid adapter is built on each bind and given this row's position, so taps
				// in the grid can look the slot up again in detail.details.
				StudentGridAdapter adapter = new StudentGridAdapter(detail, detailInfo.getReserve(), position);
				viewHolder.reserveGrid.setAdapter(adapter);

				viewHolder.reserveGrid.setVisibility(View.VISIBLE);
			}
		} else {
			// These rows hide the container, put the start date as MM-dd into kmView, and show the
			// type name as the status.
			viewHolder.containerLayout.setVisibility(View.GONE);
			String date = DateUtils.formatTime(detailInfo.getStartime() * 1000L,
					"MM-dd");
			viewHolder.kmView.setText(date);
			String startTime = DateUtils.formatTime(detailInfo.getStartime() * 1000L,
					"HH:mm");
			String endTime = DateUtils.formatTime(detailInfo.getEndtime() * 1000L,
					"HH:mm");
			viewHolder.timeView.setText(startTime + "~" + endTime);
			viewHolder.statusView.setText(detailInfo.getTypename());
		}

		return convertView;
	}
    
}
