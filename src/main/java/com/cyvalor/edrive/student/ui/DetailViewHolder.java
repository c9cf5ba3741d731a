/*
 * Holds the views of one slot row for AppointmentDetailAdapter. They are injected by ViewUtils
 * from the @ViewInject ids after inflation, and the holder is kept in the row's tag.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.MyGridView;

class DetailViewHolder {

	final AppointmentDetail detail;

	DetailViewHolder(AppointmentDetail detail)
	{
		this.detail = detail;
	}

	@ViewInject(R.id.item_km_view)
	TextView kmView;

	@ViewInject(R.id.item_time_view)
	TextView timeView;

	@ViewInject(R.id.item_status_view)
	TextView statusView;

	@ViewInject(R.id.container_layout)
	LinearLayout containerLayout;

	@ViewInject(R.id.item_hours_view)
	TextView hoursView;

	@ViewInject(R.id.item_coach_view)
	TextView coachView;

	@ViewInject(R.id.item_car_number_view)
	TextView carNumberView;

	@ViewInject(R.id.item_brand_view)
	TextView brandView;

	@ViewInject(R.id.item_standard_view)
	TextView standardView;
	
	@ViewInject(R.id.item_deduct_view)
	TextView deductView;

	@ViewInject(R.id.item_reserve_grid)
	MyGridView reserveGrid;
}
