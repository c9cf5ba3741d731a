/*
 * About screen: onCreate lets xUtils inject the layout, views and click handlers, then sets the
 * title and sizes the title bar. Each row hands off to another app through an implicit intent: the
 * dialer for a fixed number, the browser for two sites, or a mail chooser prefilled with one
 * address, a subject and a body.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.net.Uri;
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

@ContentView(R.layout.activity_about)
public class About extends BaseActivity{

	@ViewInject(R.id.activity_about_title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.activity_about_title_text)
	private TextView titleText;
	
	@OnClick(R.id.activity_about_title_back_button)
	public void backClick(View view){
		finishActivity();
	}
	@OnClick(R.id.activity_about_kfdh_layout)
	public void kfdhClick(View view){
		// ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
		// call permission is needed.
		Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
		// NEW_TASK starts the dialer in its own task rather than on top of this screen's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	@OnClick(R.id.activity_about_gfwz_layout)
	public void gfwzClick(View view){
		openUrl("http://www.studentdrive.example");
	}
	@OnClick(R.id.activity_about_jxjy_layout)
	public void jxjyClick(View view){
		openUrl("http://www.drivingeducation.example");
	}
	@OnClick(R.id.activity_about_email_layout)
	public void swhzClick(View view){
		String[] addresses={"business@studentdrive.example"};
		Intent email = new Intent(android.content.Intent.ACTION_SEND);  
        //注意这里：设置邮件格式，纯文本: text/plain，HTML：text/html，
		//邮件服务器附带附件：multipart/mixed，正文与附件的混合体：multipart/related
        email.setType("message/rfc822");  
          
        // The same one-address array fills both the To and CC fields, so the address appears in
        // both.
        email.putExtra(android.content.Intent.EXTRA_EMAIL, addresses);  
        email.putExtra(android.content.Intent.EXTRA_CC, addresses);  
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "主题");  
        email.putExtra(android.content.Intent.EXTRA_TEXT, "正文");  
        //启动程序  
        startActivity(Intent.createChooser(email, "请选择邮件类应用"));  
	}
	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the view
	 * intent.
	 */
	private void openUrl(String url){
		Uri uri = Uri.parse(url);  
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
		startActivity(intent); 
	}

	private void initView() {
		titleText.setText("关于我们");
		layoutTitleBar();
	}
	private void layoutTitleBar(){
		// Title bar height is one eleventh of the screen height with integer division, e.g. 1920 /
		// 11 gives 174 pixels.
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.screenHeight/11, 0, 0, 0, 0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initView, because titleText and titleBar stay null until
		// xUtils fills them.
		ViewUtils.inject(this);
		initView();
	}

	
}
