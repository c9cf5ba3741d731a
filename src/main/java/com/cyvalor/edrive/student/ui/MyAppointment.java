/*
 * Shows the student's bookings as a web page with the session token in the query and routes page
 * events to an AppointmentWebCallback. The add button opens LearningAppointment. When a child
 * activity returns RESULT_OK for this activity's request code with a non-empty url extra, that
 * value is treated as a path and loaded on the same H5 host.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.SimpleListener;
import com.cyvalor.edrive.student.view.MyWebView;

@ContentView(R.layout.h5_add_title_page)
public class MyAppointment extends BaseActivity {

	@ViewInject(R.id.add_page_title_text)
	private TextView titleText;
	
	@ViewInject(R.id.add_page_webview)
	private MyWebView webView;
	
	@ViewInject(R.id.add_page_root_layout)
	private RelativeLayout rootLayout;
	
	@OnClick(R.id.title_add_btn)
	public void addClick(View v){
		this.startActivityByClass(LearningAppointment.class);
	}
	
	@OnClick(R.id.add_page_back_btn)
	public void backClick(View v){
		this.finishActivity();
	}
	
	private void initView(){
		this.titleText.setText("我的预约");
		String url = "https://h5.drivingschool.example/mobile/student/mybespoke/index?systemType=android&token=" + AppState.token;
		this.webView.loadUrl(url);
		this.webView.setListener(listener);
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
		
	}
	
	/**
	 * This is created at construction, before onCreate, so initView can register it.
	 */
	private SimpleListener listener = new AppointmentWebCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK && requestCode == this.requestCode){
			
			String url = data.getStringExtra("url");
			// A null or empty path leaves the current page in place. A non-empty path is appended
			// to the host exactly as given, with no separator added, so it must begin with a
			// slash.
			if(url != null && url.length() > 0)
				this.webView.loadUrl("https://h5.drivingschool.example" + url);
		}
	}
}
