/*
 * Coach list for booking lessons: three spinners choose a day among the next seven, a subject and
 * a sort order, and loadList posts those choices with the session token, handing the reply to a
 * callback built with this activity. The choices live in the package-visible fields date,
 * subjectType, sortType and datePosition, which the spinner listener classes reach through this
 * activity. Tapping a row opens AppointmentDetail with the coach id, the coach name and the day
 * index, so that screen opens on the same day.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.entity.AppointmentInfo;
import com.cyvalor.edrive.student.entity.DateInfo;
import com.cyvalor.edrive.student.entity.SchoolConfig;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.BitmapCache;
import com.cyvalor.edrive.student.support.DateUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.PullDownView;
import com.cyvalor.edrive.student.view.ScrollOverListView;

import java.util.List;

@ContentView(R.layout.activity_appointment_drive)
public class AppointmentDrive extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.activity_appointment_drive_title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.activity_appointment_drive_title_text)
	private TextView titleText;
	@OnClick(R.id.activity_appointment_drive_title_back_button)
	public void backClick(View view){
		finishActivity();
	}
	@ViewInject(R.id.activity_appointment_drive_dateSpinner)
	private Spinner dateSpinner;
	@ViewInject(R.id.activity_appointment_drive_subjectSpinner)
	private Spinner subjectSpinner;
	@ViewInject(R.id.activity_appointment_drive_sortSpinner)
	private Spinner sortSpinner;

	@ViewInject(R.id.activity_appointment_drive_pulldown)
	PullDownView pullDownView;
	ScrollOverListView listView;
	@ViewInject(R.id.activity_appointment_drive_container)
	LinearLayout container;

	BitmapUtils bitmapUtils;
	MyProgressDialog progressDialog;
	AppointmentListAdapter adapter;

	List<DateInfo> dates;
	List<AppointmentInfo> appointments;
	String date;
	int datePosition;
	int subjectType;
	String sortType;
	SchoolConfig schoolConfig;
	/**
	 * subjectNames and subjectCodes are parallel arrays: the spinner index picks the code, e.g.
	 * index 2 (科三) gives 3, so both must keep the same length and order.
	 */
	private final String[] subjectNames = { "全部科目", "科二", "科三", "科三长途" };
	final int[] subjectCodes = { 0, 2, 3, 5 };
	/**
	 * sortNames and sortKeys are parallel in the same way, e.g. index 1 (离我最近) gives distance.
	 */
	private final String[] sortNames = { "好评率最高", "离我最近", "评论最多" };
	final String[] sortKeys = { "ratio", "distance", "number" };

	/**
	 * Filled by loadDates and must exist before the date spinner is set up.
	 */
	private String[] dateLabels = null;

	/**
	 * 用适配器装载数据
	 * 
	 * @param spinner
	 * @param datas
	 */
	private void setupSpinner(Spinner spinner, String[] datas) {

		// spinner_head draws the closed spinner and spinner_head_dropdown_item draws each row of
		// the open list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_head, datas);
		adapter.setDropDownViewResource(R.layout.spinner_head_dropdown_item);
		spinner.setAdapter(adapter);
		// Starts every spinner on its first entry, matching the defaults set in initView.
		spinner.setSelection(0, false);

	}

	void loadList(final boolean isRefresh) {

		List params = ApiParams.getDayListParams(date,
				subjectType, sortType, 1, 50);
		HttpHelper httpHelper = new HttpHelper(params);
		httpHelper.postRequest("https://www.studentdrive.example/api/student/putimelist?token="
				+ AppState.token, new CoachListCallback(this, isRefresh));

	}

	private void initView() {
		titleText.setText("预约学车");

		listView = (ScrollOverListView) pullDownView.getListView();
		// Must run before setupSpinner(dateSpinner, ...), which needs dateLabels already filled.
		loadDates();
		pullDownView.setOnPullDownListener(new DriveRefreshListener(this));
		// 隐藏上拉加载更多
		pullDownView.setHideFooter();
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);

		bitmapUtils = BitmapCache.getInstance().getBitmapUtils(this);
		adapter = new AppointmentListAdapter(this);
		listView.setOnItemClickListener(this);
		setupSpinner(dateSpinner, dateLabels);
		setupSpinner(subjectSpinner, subjectNames);
		setupSpinner(sortSpinner, sortNames);
		// Listeners are bound only after the adapters and the initial selection are in place.
		bindSpinnerListeners();
		// Defaults mirror spinner index 0: today, all subjects (code 0) and the ratio sort;
		// datePosition keeps its default of 0, which also means today.
		date = dates.get(0).getStart_date();
		subjectType = subjectCodes[0];
		sortType = sortKeys[0];
		layoutTitleBar();
		loadList(false);
	}
	private void layoutTitleBar() {
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	private void loadDates() {
		dates = DateUtils.getDateList(0, 7);
		// With seven dates the labels are 今天, 明天, then the date_show text of the remaining five.
		dateLabels = new String[dates.size()];
		for (int i = 0; i < dates.size(); i++) {
			if (i == 0) {
				dateLabels[0] = "今天";
			} else if (i == 1) {
				dateLabels[1] = "明天";
			} else {
				dateLabels[i] = dates.get(i).getDate_show();
			}
		}

	}

	private void bindSpinnerListeners() {
		dateSpinner.setOnItemSelectedListener(new DateSelectedListener(this));
		subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(
				this));
		sortSpinner.setOnItemSelectedListener(new SortSelectedListener(
				this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions run one ahead of appointments, so position 1 maps to the first
		// appointment; this assumes a single row before the data.
		AppointmentInfo appointment = appointments.get(position - 1);

		Intent intent = new Intent(this, AppointmentDetail.class);
		intent.putExtra("coachId", appointment.getUserid());
		intent.putExtra("coachName", appointment.getNickname());
		// Becomes AppointmentDetail's starting day index, so both screens show the same date.
		intent.putExtra("datePosition", datePosition);
		startActivityWithAnim(intent);

	}
	

}
