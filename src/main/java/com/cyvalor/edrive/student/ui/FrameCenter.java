/*
 * Main container activity that hosts one MainTabFragment, kept in the static mainFragment field.
 * On create it registers itself through AppUtils.addActivity, checks for an app update and may
 * start device-token polling. Leaving takes two back presses within two seconds before the
 * fragment plays its exit animation, and each resume reloads the stored user and refreshes the
 * fragment.
 */
package com.cyvalor.edrive.student.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.cyvalor.edrive.student.BaseFragmentActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.UserInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUpdater;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.DeviceTokenManager;

@ContentView(R.layout.activity_frame_center)
public class FrameCenter extends BaseFragmentActivity {
	private long lastBackTime;
	private long prevBackTime;
	public static MainTabFragment mainFragment;
	public UserInfo userInfo;

	private void startDeviceTokenPolling() {

		// Polling starts only when no device token is held yet and getTokenStatus() returns 2.
		if (TextUtils.isEmpty(AppState.deviceToken)
				&& getTokenStatus() == 2) {
			DeviceTokenManager.getInstance().start();

		}
	}

	@Override
	public void finishActivity() {
		long currentTime = System.currentTimeMillis();

		// Example: the first press at 10000 ms with lastBackTime 0 shows the toast and sets prev
		// to 0 and last to 10000. A press at 11000 falls within 2000 of last and is more than 2000
		// after prev, so prev becomes 10000 and the exit plays. A further press at 11500 is only
		// 1500 after prev and does nothing, so the animation does not replay.
		if (currentTime - lastBackTime > 2000) {
			String text = "再按一次,退出e学车";
			AppUtils.showToast(this, text, Toast.LENGTH_SHORT);
			prevBackTime = lastBackTime;
			lastBackTime = currentTime;
		} else if (currentTime - prevBackTime > 2000) {
			prevBackTime = lastBackTime;
			mainFragment.playExitAnimation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.addActivity(this);
		ViewUtils.inject(this);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		// A fresh start adds a new fragment; after recreation the fragment restored by the
		// FragmentManager is reused, so no second copy is stacked in the container.
		if (savedInstanceState == null) {
			mainFragment = new MainTabFragment();
			transaction.add(R.id.activity_frame_center_container, mainFragment);
		} else {
			mainFragment = (MainTabFragment) manager.findFragmentById(R.id.activity_frame_center_container);
		}

		// Committed on both paths; in the restore path the transaction holds no operations.
		transaction.commit();
		new AppUpdater(this, false).checkUpdate();
		startDeviceTokenPolling();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloaded on every resume, so changes saved by other screens show up when the user
		// returns here.
		userInfo = DbHelper.findUserInfo(this);
		mainFragment.refreshViews();
	}

}
