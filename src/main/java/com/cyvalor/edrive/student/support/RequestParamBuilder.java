/*
 * Collects request key-value pairs in insertion order and hands them out as a list for HttpHelper.
 */
package com.cyvalor.edrive.student.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用于管理请求参数
 */
public class RequestParamBuilder {


    private List<NameValuePair> params = new ArrayList<NameValuePair>();

    public List<NameValuePair> getParams() {
        Log.d("EDriveStudent",  "接口参数:" + params.toString());
        // An empty builder returns null instead of an empty list, so callers must handle null.
        if (params.size() > 0) {
            return params;
        } else {
            return null;
        }
    }

    public void addParam(String key, Object obj) {
        // Values are stored as obj.toString(). Repeated keys stay as separate pairs.
        BasicNameValuePair pair = new BasicNameValuePair(key, obj.toString());
        params.add(pair);
    }
}
