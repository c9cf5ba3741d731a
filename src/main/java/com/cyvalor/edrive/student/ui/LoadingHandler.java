/*
 * Handles the splash screen's messages. Message 1 opens the main frame, finishes the splash
 * activity and plays a fade transition; other codes only reach the base handler.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvalor.edrive.student.R;

class LoadingHandler extends Handler {

	final Loading loading;

	LoadingHandler(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(loading, FrameCenter.class);
			loading.startActivity(intent);
			loading.finish();
			loading.overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out);
			break;
		}
		super.handleMessage(msg);
	}

}
