/*
 * Opens the booked coach's appointment detail page with the coach id, name and the index of the
 * lesson's day within the next seven selectable days.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.view.View;

import com.cyvalor.edrive.student.entity.DateInfo;
import com.cyvalor.edrive.student.entity.MyAppointmentInfo;
import com.cyvalor.edrive.student.support.DateUtils;

import java.util.List;

/**
 * 详情图标单击监听: 打开该预约教练的预约详情, 定位到预约当天
 *
 */
class AppointmentDetailClickListener implements View.OnClickListener {

    final MyAppointmentAdapter adapter;
    final MyAppointmentInfo appointment;

    AppointmentDetailClickListener(MyAppointmentAdapter adapter, MyAppointmentInfo appointment) {
        this.adapter = adapter;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // 预约日期在可选的7天之内时定位到那一天, 否则显示今天
        String day = DateUtils.formatTime(appointment.getStartime() * 1000, "yyyy-MM-dd");
        List<DateInfo> dates = DateUtils.getDateList(0, 7);
        // Stays 0, meaning the first entry, when the lesson's day is outside the listed days.
        int datePosition = 0;
        // There is no break, so if two entries were equal the later one would win; for example, a
        // match at the fourth entry gives datePosition 3.
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).getStart_date().equals(day)) {
                datePosition = i;
            }
        }
        Intent intent = new Intent(adapter.activity, AppointmentDetail.class);
        intent.putExtra("coachId", appointment.getCoach_id());
        intent.putExtra("coachName", appointment.getNickname());
        intent.putExtra("datePosition", datePosition);
        // Started through the adapter's activity so the activity's own transition animation is
        // used.
        adapter.activity.startActivityWithAnim(intent);
    }

}
