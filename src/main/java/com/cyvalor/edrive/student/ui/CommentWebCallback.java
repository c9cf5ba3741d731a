/*
 * Receives messages from the my-comment web page through onError, not onSuccess. A non-blank
 * message is URL-decoded and parsed as JSON, and an action of "count" puts num into the screen
 * title; for example, num 5 gives "我的评价(5)". Other actions are ignored.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class CommentWebCallback extends SimpleListener {

	final MyComment activity;

	CommentWebCallback(MyComment activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String resultStr) {

	}

	@Override
	public void onError(String errorMessage) {
		if (errorMessage.trim().length() > 0) { // javascript回调
			try {
				String data = URLDecoder.decode(errorMessage, "UTF-8");
				Log.d("EDriveStudent", "JS回调: " + data);
				JSONObject obj = JSON.parseObject(data);
				String action = obj.getString("action");
				if ("count".equals(action)) {
					String num = obj.getString("num");
					activity.titleText.setText("我的评价(" + num + ")");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

}
