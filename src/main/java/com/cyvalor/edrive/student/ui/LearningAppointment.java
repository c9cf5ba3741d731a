/*
 * Shows the lesson-booking web page in a MyWebView under a titled header bar. onCreate injects the
 * annotated views, then initView sets the title and loads the page with systemType=android and the
 * session token from AppState in the query. It also hands the page's events to an
 * AppointmentJsBridge and sizes the header to a share of screen height.
 */
package com.cyvalor.edrive.student.ui;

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

@ContentView(R.layout.h5_page)
public class LearningAppointment extends BaseActivity {

	@ViewInject(R.id.title_text)
	private TextView titleText;
	
	@ViewInject(R.id.webview)
	private MyWebView webView;
	
	@ViewInject(R.id.root_layout)
	private RelativeLayout rootLayout;
	
	private void initView(){
		this.titleText.setText("预约学车");
		String url = "https://h5.drivingschool.example/mobile/student/bespoke/index?systemType=android&token=" + AppState.token;
		this.webView.loadUrl(url);
		this.webView.setListener(listener);
		
		// The header height is one eleventh of screen height using integer division, e.g. 1920 /
		// 11 = 174 px.
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	@OnClick(R.id.back_btn)
	public void backClick(View v){
		this.finishActivity();
	}
	
	/**
	 * This is created during construction, so it already exists when initView registers it.
	 */
	private SimpleListener listener = new AppointmentJsBridge(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before initView, because the injected fields stay null until then.
		ViewUtils.inject(this);
		this.initView();
	}
}
