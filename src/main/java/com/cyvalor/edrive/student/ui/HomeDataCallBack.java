/*
 * Handles the home-page data request. On an OK status it marks the fragment's data as loaded,
 * reads the nested UserInfo object, takes its putime value and passes it to showAppointment. On a
 * non-OK status or a network failure it shows a toast and leaves dataLoaded as it was.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;

class HomeDataCallBack extends RequestCallBack<String> {

	final HomeFragment home;

	HomeDataCallBack(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d("EDriveStudent", "首页数据>>失败!!!");
		AppUtils.showToast(home.frameCenter, "很抱歉,请求失败",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		Log.d("EDriveStudent", "首页数据>>" + result);
		if (JsonUtils.isStatusOk(result)) {
			// The flag is set before any parsing, so it is true even when putime turns out to be
			// absent.
			home.dataLoaded = true;
			String userInfo = JsonUtils.getStringValue(result, "UserInfo");
			// This is a two-step lookup: UserInfo is first extracted as JSON text, then putime is
			// read from that text.
			String putime = JsonUtils.getStringValue(userInfo, "putime");
			home.showAppointment(putime);

		} else {
			String info = JsonUtils.getInfo(result);
			AppUtils.showToast(home.frameCenter, info,
					Toast.LENGTH_SHORT);
		}
	}
}
