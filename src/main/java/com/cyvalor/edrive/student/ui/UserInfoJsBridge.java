/*
 * Handles links intercepted from the UserInformation web page. The URL-encoded JSON after "data="
 * selects the action: "new_page" opens PublicH5Page with the title, the action, and a path
 * appended to the mobile site host, while "uploadAvatar" opens the page's photo dialog. onError
 * ignores its input.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用户信息页的js交互
 *
 */
class UserInfoJsBridge extends SimpleListener {

    final UserInformation page;

    UserInfoJsBridge(UserInformation page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String url) {
        // Reading starts five characters past "data=", the length of the marker; replacing "%25"
        // with "%" first lets a doubly encoded "%2541" decode to "A".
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

            } else if ("uploadAvatar".equals(action)) {
                page.showPhotoDialog();

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String str) {

    }

}
