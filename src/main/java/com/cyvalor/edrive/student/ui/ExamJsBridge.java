/*
 * Receives callbacks from the simulated exam's web content for SimulationExam. onCancel restarts
 * the exam timer and shows the submit view again. onError carries a URL-encoded JSON message; its
 * "new_page" action opens PublicH5Page with the given title and a path appended to the mobile site
 * host, then closes the exam page. onSuccess ignores its argument.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.support.SimpleListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 模拟考试的js交互
 *
 */
class ExamJsBridge extends SimpleListener {

    final SimulationExam page;

    ExamJsBridge(SimulationExam page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        page.startTimer();
        page.submitView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSuccess(String str) {

    }

    @Override
    public void onError(String str) {
        // Blank input is ignored, so only non-empty payloads are decoded and parsed.
        if (str.trim().length() > 0) {
            try {
                String decodeStr = URLDecoder.decode(str, "UTF-8");
                JSONObject jsonObject = JSON.parseObject(decodeStr);

                String title = jsonObject.getString("title");
                String action = jsonObject.getString("action");
                String newUrl = jsonObject.getString("url");

                if ("new_page".equals(action)) {
                    Intent data = new Intent(page, PublicH5Page.class);
                    data.putExtra("title", title);
                    data.putExtra("url", "https://mobile.example" + newUrl);
                    page.startActivityWithAnim(data);

                    // The exam page closes after launching the new page, so going back does not
                    // return to the exam.
                    page.finishActivity();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

}
