/*
 * Holds the views of one row in the my-appointments list. xUtils ViewUtils.inject fills each
 * @ViewInject field from the inflated row layout, and the adapter keeps the holder as the row
 * view's tag so a recycled row skips the lookups.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;

/** 我的预约列表Item */
class AppointmentItemHolder {

	final MyAppointments activity;

	AppointmentItemHolder(MyAppointments activity) {
		this.activity = activity;
	}

	// 序列号
	@ViewInject(R.id.tv_index)
	TextView indexText;
	// 科目 日期时间
	@ViewInject(R.id.tv_km)
	TextView kmText;
	// 教练名
	@ViewInject(R.id.tv_name)
	TextView nameText;
	// 专车接送
	@ViewInject(R.id.tv_pickup)
	TextView pickUpText;
	// 详情按钮
	@ViewInject(R.id.iv_detail)
	ImageView detailIcon;
	/**
	 * Deduction badge, shown only when the booking's putime_deduct is "1".
	 */
	@ViewInject(R.id.tv_deduct)
	TextView deductText;
	// 训练场地名称
	@ViewInject(R.id.tv_place)
	TextView placeText;
	// 训练场地右移按钮
	@ViewInject(R.id.iv_place)
	ImageView placeIcon;
	// 车牌号码
	@ViewInject(R.id.tv_car_number)
	TextView carNumberText;
	// 车型
	@ViewInject(R.id.tv_brand)
	TextView brandText;
	// 学时与价格
	@ViewInject(R.id.tv_price)
	TextView priceText;
	// 按标准计费图标
	@ViewInject(R.id.tv_icon0)
	TextView standardIcon;
	// 操作按钮
	@ViewInject(R.id.btn_1)
	TextView firstActionButton;
	/**
	 * Right-hand action button; its label and click handling depend on the current tab.
	 */
	@ViewInject(R.id.btn_2)
	TextView secondActionButton;

}
