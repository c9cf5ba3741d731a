/*
 * Handles links intercepted from TheoryTest's web content. onSuccess reads the URL-encoded JSON
 * after "data=", and a "new_page" action opens PublicH5Page with the title, the action, and the
 * path appended to the mobile site host; other actions and onError do nothing.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 理论测试的js交互
 *
 */
class TheoryTestJsBridge extends SimpleListener {

    final TheoryTest page;

    TheoryTestJsBridge(TheoryTest page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String url) {
        // The payload begins five characters after "data=", the length of that marker, and "%25"
        // becomes "%" before decoding, so "%2541" ends up as "A".
        String str = url.substring(url.indexOf("data=") + 5).replace("%25", "%");
        try {
            String decodeStr = URLDecoder.decode(str, "UTF-8");
            JSONObject jsonObject = JSONObject.parseObject(decodeStr);

            String title = jsonObject.getString("title");
            String action = jsonObject.getString("action");
            String newUrl = jsonObject.getString("url");

            if ("new_page".equals(action)) {
                Intent data = new Intent(page, PublicH5Page.class);
                data.putExtra("title", title);
                data.putExtra("action", action);
                data.putExtra("url", "https://mobile.example" + newUrl);
                page.startActivityWithAnim(data);

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String str) {

    }

}
