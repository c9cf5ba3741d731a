/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数: POST 的表单体参数和 GET 的查询参数。
 */
public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final List<NameValuePair> queryParams = new ArrayList<>();

    /** 加入表单体参数; null 不加任何参数。 */
    public void addBodyParameter(List<NameValuePair> params) {
        if (params != null) {
            bodyParams.addAll(params);
        }
    }

    /** 加入查询参数; null 不加任何参数。 */
    public void addQueryStringParameter(List<NameValuePair> params) {
        if (params != null) {
            queryParams.addAll(params);
        }
    }

    /** 表单体 (application/x-www-form-urlencoded, UTF-8), 由 HttpUtils 发送。 */
    public String formBody() {
        return encode(bodyParams);
    }

    /** 在 url 后接上查询参数 (url 已有 "?" 时以 "&" 相接), 由 HttpUtils 调用。 */
    public String appendQuery(String url) {
        if (queryParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encode(queryParams);
    }

    private static String encode(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
