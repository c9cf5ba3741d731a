/*
 * Thin wrapper over xUtils HttpUtils. It sends the stored name-value list as POST body fields or
 * GET query parameters, using a new HttpUtils each call, and delivers the outcome to the given
 * callback.
 */
package com.cyvalor.edrive.student.support;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpHelper {

    private List<NameValuePair> params;

    /**
     * Leaves params null, so requests built this way carry no stored parameters.
     */
    public HttpHelper() {

    }

    public HttpHelper(List<NameValuePair> nameValuePairs) {
        this.params = nameValuePairs;
    }

    public void postRequest(String url, RequestCallBack<?> callBack) {
        RequestParams requestParams = new RequestParams();
        // The pairs are sent as body fields of the POST.
        requestParams.addBodyParameter(params);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }

    public void getRequest(String url, RequestCallBack<?> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter(params);
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 makes every GET reach the server instead of reusing a cached reply.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, callBack);
    }
}
