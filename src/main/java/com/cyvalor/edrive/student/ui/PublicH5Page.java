/*
 * Generic web-page screen: the caller supplies the title, the page address and an optional list
 * position through Intent extras, which initView reads. The page is loaded into a MyWebView whose
 * events go to a PublicH5JsBridge. A ReloadHandler bound to this activity is kept in the handler
 * field.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
public class PublicH5Page extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleText;
	
	@ViewInject(R.id.webview)
	MyWebView webView;
	
	@ViewInject(R.id.root_layout)
	private RelativeLayout rootLayout;
	
	/**
	 * These are package-private, like position and handler, so other classes in this package can
	 * read them.
	 */
	String title;
	private String url;
	
	int position;
	
	Handler handler;
	
	
	private void initView(){
		Intent intent = this.getIntent();
		this.title = intent.getStringExtra("title");
		this.url = intent.getStringExtra("url");
		// This defaults to -1 when the caller passes no position, as MyComment does.
		this.position = intent.getIntExtra("position", -1);
		this.handler = new ReloadHandler(this);
		this.titleText.setText(title);
		this.webView.loadUrl(this.url);
		this.webView.setListener(listener);
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	@OnClick(R.id.back_btn)
	public void backClick(View v){
		this.finishActivity();
	}
	
	/**
	 * This is created at construction, before onCreate, so initView can register it.
	 */
	private SimpleListener listener = new PublicH5JsBridge(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.initView();
	}
}
