/*
 * Shows the loading layout and, 3000 ms after creation, posts a LoadingTimeoutTask on a
 * LoadingHandler bound to this activity.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;

@ContentView(R.layout.loading)
public class Loading extends BaseActivity {

	LoadingHandler handler;
	
	private void startDelayed(long delayedTime) {
		
		handler.postDelayed(new LoadingTimeoutTask(this), delayedTime);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This returns false without calling super, so the Activity's default key handling is
		// skipped while this screen is shown.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		handler=new LoadingHandler(this);
		
		startDelayed(3000);
		
	}
	
}
