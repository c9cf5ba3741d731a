/*
 * Handles links intercepted from the my-appointment web page. A "tel:" link opens the dialer. Any
 * other link is read as carrying a URL-encoded JSON payload after "data=", whose title, action and
 * paramsQuery fields set up a PublicH5Page that is opened for a result.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AppointmentWebCallback extends SimpleListener {

	final MyAppointment activity;

	AppointmentWebCallback(MyAppointment activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultStr) {
		if (resultStr.startsWith("tel:")) { // 打电话
			Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(resultStr));
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(call);

		} else { // 打开页面
			// Takes everything after "data="; the +5 skips the key itself.
			String data = resultStr.substring(resultStr.indexOf("data=") + 5);
			// Undoes one level of percent-encoding before the URLDecoder pass, so a payload
			// encoded twice ends up as plain JSON.
			data = data.replace("%25", "%");
			try {
				data = URLDecoder.decode(data, "UTF-8");
				Log.d("EDriveStudent", "我的预约地址：" + URLDecoder.decode(resultStr, "UTF-8"));
				Log.d("EDriveStudent", "我的预约拦截：" + data);
				JSONObject jsonData = JSONObject.parseObject(data);
				String title = jsonData.getString("title");
				String action = jsonData.getString("action");
				String paramsQuery = jsonData.getString("paramsQuery");
				Intent intent = new Intent(activity, PublicH5Page.class);
				intent.putExtra("title", title);
				intent.putExtra("action", action);
				// The new URL is the link up to the character just before "data=", usually the "?"
				// or "&", followed by paramsQuery when present; for example, "page?data=..."
				// becomes "page" plus paramsQuery.
				intent.putExtra("url", resultStr.substring(0, resultStr.indexOf("data=") - 1) + (paramsQuery == null ? "" : paramsQuery));
				activity.startActivityForResult(intent, activity.requestCode);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(String errorMessage) {

	}

}
