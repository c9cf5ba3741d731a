/*
 * Interprets requests from the shared web page PublicH5Page. onSuccess receives an intercepted
 * URL: a tel: link opens the dialer, and any other URL carries a URL-encoded JSON object after
 * "data=" whose action opens another web page, starts a simulated exam, opens an appointment
 * detail, or flags a return to the home screen. onError receives a URL-encoded JSON message that
 * can hand a url and the page's position back to the caller, put a count in the title, or reload
 * the current page through page.handler.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 公共H5页的js交互
 *
 */
class PublicH5JsBridge extends SimpleListener {

    final PublicH5Page page;

    PublicH5JsBridge(PublicH5Page page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String url) {
        if (url.startsWith("tel:")) {// 电话
            // ACTION_DIAL only fills the number into the dialer; the user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.startActivity(intent);

        } else {// 交互
            // The payload starts five characters after "data=", the length of that marker. "%25"
            // is turned back into "%" first, so a doubly encoded "%2541" becomes "%41" and then
            // decodes to "A".
            String str = url.substring(url.indexOf("data=") + 5).replace("%25", "%");
            try {
                String decodeStr = URLDecoder.decode(str, "UTF-8");
                Log.d("EDriveStudent", "webview拦截解码后>>:" + decodeStr);
                JSONObject jsonObject = JSONObject.parseObject(decodeStr);
                String title = jsonObject.getString("title");
                String action = jsonObject.getString("action");
                String newUrl = jsonObject.getString("url");

                if ("new_page".equals(action)) {
                    // 新开一个公共web页面
                    Intent intent = new Intent(page, PublicH5Page.class);
                    intent.putExtra("title", title);
                    intent.putExtra("action", action);
                    // Paths from the page are relative and are appended to the mobile site host.
                    intent.putExtra("url", "https://mobile.example" + newUrl);
                    page.startActivityWithAnim(intent);

                } else if ("exam".equals(action)) {
                    // The exam duration arrives as an integer "time" field and is passed on
                    // unchanged for SimulationExam to read.
                    int time = jsonObject.getInteger("time");

                    Intent data = new Intent(page, SimulationExam.class);
                    data.putExtra("time", time);
                    data.putExtra("url", "https://mobile.example" + newUrl);
                    page.startActivityWithAnim(data);

                    // This page closes once the exam starts, so backing out of the exam does not
                    // come back here.
                    page.finish();

                } else if ("bespokeDetail".equals(action)) {
                    // Coach details come from a nested "params" object, with the id under the key
                    // "coachid".
                    JSONObject jsonInner = jsonObject.getJSONObject("params");
                    int coachId = jsonInner.getInteger("coachid");
                    String coachName = jsonInner.getString("coachName");

                    Intent data = new Intent(page, AppointmentDetail.class);
                    data.putExtra("coachId", coachId);
                    data.putExtra("coachName", coachName);
                    // From here datePosition is always sent as 0.
                    data.putExtra("datePosition", 0);
                    page.startActivityWithAnim(data);

                } else if ("return_to_home".equals(action)) {// 返回主页面
                    // The shared flag is set before this page closes, so it is already true when
                    // the previous screen becomes active.
                    AppState.returnToHome = true;
                    page.finishActivity();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(String str) {
        // Blank messages are ignored before any decoding.
        if (str.trim().length() > 0) {
            try {
                String decodeStr = URLDecoder.decode(str, "UTF-8");
                Log.d("EDriveStudent", "JS回调: " + decodeStr);
                JSONObject jsonObject = JSON.parseObject(decodeStr);

                String action = jsonObject.getString("action");
                String url = jsonObject.getString("url");

                // refresh returns the given url and this page's position with RESULT_OK and then
                // closes, so the screen that started this page for a result receives both values.
                if ("refresh".equals(action)) {
                    Intent data = new Intent();
                    data.putExtra("url", url);
                    data.putExtra("position", page.position);
                    page.setResult(Activity.RESULT_OK, data);
                    page.finishActivity();

                } else if ("count".equals(action)) {
                    String count = jsonObject.getString("num");
                    // For a title of "Orders" and a num of "3", the header reads "Orders(3)".
                    page.titleText.setText(page.title + "(" + count + ")");

                } else if ("currentRefresh".equals(action)) {
                    // Sends message 1 to page.handler; ReloadHandler treats what 1 as a request to
                    // reload the web view.
                    page.handler.sendEmptyMessage(1);

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
