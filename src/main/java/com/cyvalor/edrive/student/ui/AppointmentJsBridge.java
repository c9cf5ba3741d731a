/*
 * Turns a callback URL from the appointment web page into a new in-app web page. The JSON after
 * "data=" is decoded, and its title, action and query string drive a PublicH5Page that the
 * appointment activity launches with its animation.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AppointmentJsBridge extends SimpleListener {
    final LearningAppointment appointmentActivity;

    AppointmentJsBridge(LearningAppointment appointment) {
        appointmentActivity = appointment;
    }

    @Override
    public void onSuccess(String url) {
        // Everything after the first "data=" is the payload. Collapsing "%25" to "%" first undoes
        // one layer of encoding, so "%257B" becomes "%7B" and then decodes to "{".
        String data = url.substring(url.indexOf("data=") + 5);
        data = data.replace("%25", "%");
        try {
            String jsonStr = URLDecoder.decode(data, "UTF-8");
            JSONObject jsonObj = JSONObject.parseObject(jsonStr);
            String title = jsonObj.getString("title");
            String action = jsonObj.getString("action");
            String query = jsonObj.getString("paramsQuery");
            // The "- 1" drops the separator before "data=", so "p?data=..." with paramsQuery
            // "?id=3" gives "p?id=3"; a null query adds nothing.
            String newUrl = url.substring(0, url.indexOf("data=") - 1) + (query == null ? "" : query);

            Intent intent = new Intent(appointmentActivity, PublicH5Page.class);
            intent.putExtra("title", title);
            intent.putExtra("action", action);
            intent.putExtra("url", newUrl);
            appointmentActivity.startActivityWithAnim(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String reason) {
    }
}
