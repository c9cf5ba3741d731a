/*
 * Shows the student's reviews as a web page with the session token in the query and routes page
 * events to a CommentWebCallback. The right header button opens the review-statistics page in
 * PublicH5Page. It passes a title and a full address as extras, which that activity reads back in
 * its initView.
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

@ContentView(R.layout.h5_left_right_title_page)
public class MyComment extends BaseActivity {

	@ViewInject(R.id.right_page_title_text)
	TextView titleText;
	
	@ViewInject(R.id.right_page_root_layout)
	private RelativeLayout rootLayout;
	
	@ViewInject(R.id.right_page_webview)
	private MyWebView webView;
	
	@OnClick(R.id.right_page_back_btn)
	public void backClick(View v){
		this.finishActivity();
	}
	
	@OnClick(R.id.title_right_btn)
	public void rightClick(View v){
		Intent intent = new Intent(this, PublicH5Page.class);
		intent.putExtra("title", "评价统计");
		// The token is read when the button is tapped, so whatever AppState holds at that moment
		// is used.
		intent.putExtra("url", "https://h5.drivingschool.example/mobile/student/evaluate/statistics?systemType=android&token=" + AppState.token);
		this.startActivityWithAnim(intent);
	}
	
	/**
	 * This is created at construction, so it already exists when initView registers it.
	 */
	private SimpleListener listener = new CommentWebCallback(this);
	
	private void initView(){
		this.titleText.setText("我的评价");
		String url = "https://h5.drivingschool.example/mobile/student/evaluate/index?systemType=android&token=" + AppState.token;
		this.webView.loadUrl(url);
		this.webView.setListener(listener);
		// The header bar gets screenHeight / 11 pixels.
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must precede initView, because titleText and webView are null until injected.
		ViewUtils.inject(this);
		this.initView();
	}
}
