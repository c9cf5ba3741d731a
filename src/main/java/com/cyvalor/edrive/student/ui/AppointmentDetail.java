/*
 * Shows one coach's bookable time slots for one day of a seven-day window, starting from the coach
 * id, coach name and day index passed in the intent. The shared index position picks the day from
 * dateList; the previous and next arrows move it, rewrite the header, empty and redraw the list,
 * then reload that day. Each request goes through HttpHelper with AppState.token in the URL, and
 * its reply is handled by a callback object built with this activity. checkReserve and reserve
 * carry out the booking steps, while parseDetail, fillReserves and markDataType prepare slot
 * records.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.AppointmentDetailInfo;
import com.cyvalor.edrive.student.entity.DateInfo;
import com.cyvalor.edrive.student.entity.StudentInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.BitmapCache;
import com.cyvalor.edrive.student.support.DateUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyAppointmentConfirmDialog;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.MyPromptDialog;
import com.cyvalor.edrive.student.view.PullDownView;
import com.cyvalor.edrive.student.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_appointment_detail)
public class AppointmentDetail extends BaseActivity {
	@ViewInject(R.id.activity_appointment_detail_title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.activity_appointment_detail_title_text)
	private TextView titleText;
	@ViewInject(R.id.activity_appointment_detail_day_last)
	private ImageView lastDayView;
	@ViewInject(R.id.activity_appointment_detail_day_text)
	private TextView dateText;
	@ViewInject(R.id.activity_appointment_detail_day_next)
	private ImageView nextDayView;

	@OnClick(R.id.activity_appointment_detail_title_back_button)
	public void backClick(View view) {
		finishActivity();
	}

	@OnClick(R.id.activity_appointment_detail_day_last)
	public void lastDayClick(View view) {
		// updateDayButtons hides this arrow at index 0, which keeps position from going below the
		// first day.
		position--;
		updateDayButtons();
		// Clearing before the redraw removes the previous day's slots while the new day is
		// loading.
		details.clear();
		refreshList();
		loadPutimes(false);
	}

	@OnClick(R.id.activity_appointment_detail_day_next)
	public void nextDayClick(View view) {
		// The next arrow is hidden at index 6, the last entry of the seven-day list, which keeps
		// position within range.
		position++;
		updateDayButtons();
		details.clear();
		refreshList();
		loadPutimes(false);
	}

	@ViewInject(R.id.activity_appointment_detail_pulldown)
	PullDownView pullDownView;
	private ScrollOverListView listView;

	List<DateInfo> dateList;
	/**
	 * Index into dateList from 0 to 6; it starts from the datePosition intent extra.
	 */
	int position;
	private int coachId;
	private String coachName;
	BitmapUtils bitmapUtils;
	MyProgressDialog progressDialog;
	MyPromptDialog promptDialog;
	MyAppointmentConfirmDialog confirmDialog;

	AppointmentDetailAdapter adapter;
	List<AppointmentDetailInfo> details;

	/**
	 * 解析数据
	 * 
	 * @param data
	 * @return
	 */
	AppointmentDetailInfo parseDetail(String data) {
		// Copies each listed key of one JSON object into a new record; keys not listed are
		// dropped, a missing key gives null from getInteger or getString, and malformed text makes
		// JSON.parseObject throw.
		AppointmentDetailInfo info = new AppointmentDetailInfo();
		JSONObject object = JSON.parseObject(data);
		info.setId(object.getInteger("id"));
		info.setCoach_id(object.getInteger("coach_id"));
		info.setKm(object.getInteger("km"));
		info.setStartime(object.getLong("startime"));
		info.setEndtime(object.getLong("endtime"));
		info.setMinute(object.getInteger("minute"));
		info.setMax(object.getInteger("max"));
		info.setOnly(object.getInteger("only"));
		info.setPrice(object.getDouble("price"));
		info.setPayprice(object.getDouble("payprice"));
		info.setHours(object.getString("hours"));
		info.setCoach(object.getString("coach"));
		info.setChargeback_type(object.getInteger("chargeback_type"));
		info.setLocation_id(object.getInteger("location_id"));
		info.setSum_period(object.getString("sum_period"));
		info.setAddtime(object.getString("addtime"));
		info.setStatus(object.getInteger("status"));
		info.setStudent_open_putime(object.getInteger("student_open_putime"));
		info.setStandard(object.getString("standard"));
		info.setPutime_deduct(object.getString("putime_deduct"));
		info.setNickname(object.getString("nickname"));
		info.setCar_type(object.getString("car_type"));
		info.setBrand(object.getString("brand"));
		info.setCar_number(object.getString("car_number"));
		
		return info;
	}

	/**
	 * 根据客户端的subjectType来返回科目名
	 * 
	 * @param subjectType
	 * @return
	 */
	String courseName(int subjectType) {
		// Codes other than 2, 3 and 5 give an empty string. For example, courseName(3) returns 科三
		// and courseName(0) returns "".
		String name = "";
		if (subjectType == 2) {
			name = "科二";
		} else if (subjectType == 3) {
			name = "科三";
		} else if (subjectType == 5) {
			name = "科三长途";
		}
		return name;
	}

	/**
	 * 给每节课填充预约学员,填-1占位
	 * 
	 * @param details
	 */
	List<AppointmentDetailInfo> fillReserves(
			List<AppointmentDetailInfo> details) {
		// A single placeholder object with userid -1 is shared: every added entry in every slot is
		// this same instance.
		StudentInfo student = new StudentInfo();
		student.setUserid(-1);
		List<StudentInfo> reserves = new ArrayList<StudentInfo>();
		reserves.add(student);

		for (int i = 0; i < details.size(); i++) {
			AppointmentDetailInfo info = details.get(i);
			// For example, a slot with only = 3 and no reserve list gets a new list holding three
			// placeholders; an existing list gets them appended after its entries, and only = 0
			// leaves reserve untouched.
			for (int j = 0; j < info.getOnly(); j++) {
				if (details.get(i).getReserve() == null) {
					details.get(i).setReserve(new ArrayList<StudentInfo>());
				}
				details.get(i).getReserve().add(student);
			}
		}

		return details;
	}

	/**
	 * 标记dataType
	 * 
	 * @param details
	 * @param type
	 * @return
	 */
	List<AppointmentDetailInfo> markDataType(
			List<AppointmentDetailInfo> details, int type) {
		// Mutates the records in place and returns the same list so that calls can be chained.
		for (AppointmentDetailInfo info : details) {
			info.setDataType(type);
		}
		return details;
	}

	void checkReserve(int putimeId, final int clickPosition) {

		// Posts the slot id to the isreserve endpoint; the callback receives the id and the tapped
		// row so it can continue with that slot.
		List params = ApiParams.getPidParams(putimeId);
		HttpHelper httpHelper = new HttpHelper(params);
		httpHelper
				.postRequest(
						"https://www.studentdrive.example/api/student/isreserve?token="
								+ AppState.token, new AppointmentHintCallBack(
								this, putimeId, clickPosition));

	}

	final void reserve(int putimeId, int isPickUp, String title,
			int clickPosition) {

		// Sends the slot id together with the isPickUp value; the callback gets the title and the
		// tapped row for its follow-up.
		List params = ApiParams.getPickUpParams(putimeId,
				isPickUp);
		HttpHelper httpHelper = new HttpHelper(params);
		httpHelper.postRequest("https://www.studentdrive.example/api/student/reserve?token="
				+ AppState.token, new AppointmentSubmitCallback(this, title,
				clickPosition));

	}

	/**
	 * 加载当天教练的拼车列表项
	 * 
	 * @param isRefresh
	 */
	void loadPutimes(final boolean isRefresh) {

		// position must already index a valid entry of dateList; the third argument is always 0
		// here.
		List params = ApiParams.getCoachTimesParams(coachId,
				dateList.get(position).getStart_date(), 0);
		HttpHelper httpHelper = new HttpHelper(params);
		httpHelper.postRequest("https://www.studentdrive.example/api/student/reservePutime?token="
				+ AppState.token, new AppointmentDetailCallBack(this, isRefresh));

	}

	private void initView() {
		userInfo = DbHelper.findUserInfo(this);
		Intent intent = getIntent();
		// Missing extras default to coach 0 and day 0, and a missing coachName makes the header
		// read "null教练" through string concatenation.
		coachId = intent.getIntExtra("coachId", 0);
		coachName = intent.getStringExtra("coachName");
		position = intent.getIntExtra("datePosition", 0);

		titleText.setText("预约详情");
		// The list is created before the first load so that refreshList and the callbacks have a
		// list to work with.
		details = new ArrayList<AppointmentDetailInfo>();
		bitmapUtils = BitmapCache.getInstance().getBitmapUtils(this);
		listView = (ScrollOverListView) pullDownView.getListView();
		// loadDates must run before updateDayButtons and loadPutimes, since both index dateList.
		loadDates();

		pullDownView.setOnPullDownListener(new DetailRefreshListener(this));
		// 隐藏上拉加载更多
		pullDownView.setHideFooter();
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		updateDayButtons();
		layoutTitleBar();
		loadPutimes(false);

	}

	private void layoutTitleBar() {
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	private void loadDates() {
		dateList = DateUtils.getDateList(0, 7);
	}

	private void updateDayButtons() {
		// With position 0 only the next arrow shows, with 6 only the previous one, and with 3 both
		// show; the 6 relies on the seven-entry list from loadDates.
		if (position == 0) {
			lastDayView.setVisibility(View.INVISIBLE);
			nextDayView.setVisibility(View.VISIBLE);
		} else if (position == 6) {
			nextDayView.setVisibility(View.INVISIBLE);
			lastDayView.setVisibility(View.VISIBLE);
		} else {
			nextDayView.setVisibility(View.VISIBLE);
			lastDayView.setVisibility(View.VISIBLE);
		}

		// Index 0 reads 今天, index 1 reads 明天, and any later day uses its date_show text.
		String textDay = position == 0 ? "今天" : position == 1 ? "明天"
				: dateList.get(position).getDate_show();
		String text = coachName + "教练" + "  " + textDay;
		dateText.setText(text);
	}

	final void refreshList() {
		// The first call creates the adapter and attaches it to the list; later calls only tell
		// the existing adapter that the data changed.
		if (adapter == null) {
			adapter = new AppointmentDetailAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Empties and drops the slot list when the screen is destroyed.
		if (details != null) {
			details.clear();
			details = null;
		}
	}

}
