/*
 * Handles the banner request. On an OK status it parses the "returndata" array into BannerInfo
 * objects, stores them on the home fragment and asks it to show them. An empty result, a non-OK
 * status or a network failure each ends with a toast instead, using the fragment's frameCenter as
 * the context.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.BannerInfo;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;

import java.util.List;

class BannerDataCallBack extends RequestCallBack<String> {

	final HomeFragment home;

	BannerDataCallBack(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.d("EDriveStudent", "获取banner>>失败!!!");
		AppUtils.showToast(home.frameCenter, "很抱歉,请求失败",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		Log.d("EDriveStudent", "获取banner>>" + result);
		if (JsonUtils.isStatusOk(result)) {
			String dataList = JsonUtils
					.getStringValue(result, "returndata");
			List<BannerInfo> list = JSON.parseArray(dataList,
					BannerInfo.class);
			if (list != null && list.size() > 0) {
				// The fragment's banner list is replaced, not appended to, so what is shown comes
				// from the latest successful reply.
				home.banners = list;
				home.showBanners();
			} else {
				// This branch covers a null or empty parsed list even though the status was OK.
				AppUtils.showToast(home.frameCenter, "加载失败!",
						Toast.LENGTH_SHORT);
			}
		} else {
			String info = JsonUtils.getInfo(result);
			AppUtils.showToast(home.frameCenter, info,
					Toast.LENGTH_SHORT);
		}
	}
}
