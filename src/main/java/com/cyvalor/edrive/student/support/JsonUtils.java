/*
 * Uses fastjson to pull single fields out of server JSON replies. Each method parses the whole
 * string again on every call.
 */
package com.cyvalor.edrive.student.support;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Json相关资料处理
 */
public class JsonUtils {

    public static Long getLongValue(String jsonStr, String key) {
        JSONObject object = JSONObject.parseObject(jsonStr);
        // Returns null when the key is absent.
        return object.getLong(key);
    }


    /**
     * 字符串是否含有状态，即服务器是否返回成功
     */
    public static boolean isStatusOk(String jsonStr) {
        JSONObject object = JSONObject.parseObject(jsonStr);
        // Only a status of 1 counts as success. For example, {"status":1} gives true, while 0 or 2
        // give false.
        int ret = object.getInteger("status");
        return ret == 1;
    }

    /**
     * 获取服务器返回的相关信息
     */
    public static String getInfo(String jsonStr) {
        JSONObject object = JSONObject.parseObject(jsonStr);
        return object.getString("info");
    }

    /**
     * 获取服务器返回的相关信息
     */
    public static String getStringValue(String jsonStr, String key) {
        JSONObject object = JSONObject.parseObject(jsonStr);
        return object.getString(key);
    }

    /**
     * 短信接口返回状态是否为成功
     */
    public static boolean isSmsSuccess(String jsonStr) {
        // The SMS reply is a JSON array whose first element is the status, and 0 means success.
        // For example, [0] gives true.
        JSONArray arr = JSONArray.parseArray(jsonStr);
        Log.d("JXJY", "短信返回状态>>>" + arr.getInteger(0));
        int smsStatus = arr.getInteger(0);
        return smsStatus == 0;
    }
}
