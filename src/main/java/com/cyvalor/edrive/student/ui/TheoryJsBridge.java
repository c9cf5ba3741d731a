/*
 * Reads a callback URL from the theory-learning web page. For the "video" action it opens
 * VideoPlayer for a result, passing the raw "params" JSON and the theory activity's request code;
 * other actions are ignored.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class TheoryJsBridge extends SimpleListener {
    final LearningTheory theoryActivity;

    TheoryJsBridge(LearningTheory theory) {
        theoryActivity = theory;
    }

    @Override
    public void onSuccess(String url) {
        // The text after "data=" has "%25" reduced to "%" and is then URL-decoded, so "%257B" ends
        // up as "{".
        String data = url.substring(url.indexOf("data=") + 5);
        data = data.replace("%25", "%");
        try {
            String jsonStr = URLDecoder.decode(data, "UTF-8");
            JSONObject jsonObj = JSONObject.parseObject(jsonStr);
            String action = jsonObj.getString("action");

            String params = jsonObj.getString("params");
            if ("video".equals(action)) {
                Intent intent = new Intent(theoryActivity, VideoPlayer.class);
                intent.putExtra("data", params);
                theoryActivity.startActivityForResult(intent, theoryActivity.requestCode);
                // overridePendingTransition must follow the start call so the slide applies to
                // this launch.
                theoryActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String reason) {
    }
}
