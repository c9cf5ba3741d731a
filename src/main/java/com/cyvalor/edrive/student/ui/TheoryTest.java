/*
 * Shows the theory test page in a web view, adding AppState.token to the page URL, with
 * TheoryTestJsBridge given this activity as the page listener. Every time the screen resumes it
 * checks AppState.returnToHome, and if the flag is set it clears the flag and closes this screen.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

@ContentView(R.layout.theory_test)
public class TheoryTest extends BaseActivity {
	@ViewInject(R.id.title)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.title_txt)
	private TextView titleView;

	@ViewInject(R.id.theory_web)
	private MyWebView webView;

	private SimpleListener webListener = new TheoryTestJsBridge(this);

	private void initViews() {
		titleView.setText("理论实测");
		// The token is joined to the query string as it is, without URL encoding.
		webView.loadUrl("https://wechat.driving-school.example/wechat/student/experimental/index?systemType=android&token="
				+ AppState.token);
		webView.setListener(webListener);
		AppUtils.setLinearLayoutParams(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.back)
	public void backClick(View view) {
		finishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 标志置位时,清除标志并关闭本界面
		if(AppState.returnToHome){
			// The flag is cleared before finishing, so this screen acts on each setting of it only
			// once.
			AppState.returnToHome = false;
			finishActivity();
		}
	}
}
