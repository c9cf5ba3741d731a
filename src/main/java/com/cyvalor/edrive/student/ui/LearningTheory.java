/*
 * Shows the theory-study web page in a MyWebView with the session token in the query and passes
 * page events to a TheoryJsBridge. The page address is kept in a field so that onActivityResult
 * can reload the same page. The reload happens only when a child activity returns RESULT_OK with
 * isComplete set to true.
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

@ContentView(R.layout.h5_page)
public class LearningTheory extends BaseActivity {

	@ViewInject(R.id.title_text)
	private TextView titleText;
	
	@ViewInject(R.id.webview)
	private MyWebView webView;
	
	@ViewInject(R.id.root_layout)
	private RelativeLayout rootLayout;
	
	private SimpleListener listener = new TheoryJsBridge(this);
	
	/**
	 * This is set once in initView and reused for the reload after completion.
	 */
	private String url;
	
	private void initView(){
		this.titleText.setText("理论学习");
		this.url = "https://h5.drivingschool.example/mobile/student/study/index?systemType=android&token=" + AppState.token;
		this.webView.loadUrl(this.url);
		this.webView.setListener(listener);
		
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	@OnClick(R.id.back_btn)
	public void backClick(View v){
		finishActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//完成后，重新加载页面
		if(requestCode == this.requestCode && resultCode == RESULT_OK){
			// A missing extra reads as false, so no reload happens.
			boolean isComplete = data.getBooleanExtra("isComplete", false);
			if(isComplete)
				this.webView.loadUrl(this.url);
		}
	}
	
}
