/*
 * Static factories that turn request arguments into the name/value pair lists the HTTP helper
 * sends. Each method fills a fresh RequestParamBuilder, so calls share no state. Optional numbers
 * are left out when they are not positive: km in the coach-times and day-list params, and status
 * in the status-list params. Several methods also add fixed values such as modelid, system, catid,
 * device_type, page and size.
 */
package com.cyvalor.edrive.student.api;

import com.cyvalor.edrive.student.support.RequestParamBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 请求参数生成工具类
 */
public class ApiParams {

    /**
     * Carries only fixed values and takes no caller input.
     */
    public static List<NameValuePair> getSystemParams() {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("modelid", 3);
        builder.addParam("system", 2);
        return builder.getParams();
    }

    /**
     * 仅支持pid参数查询条件的接口
     */
    public static List<NameValuePair> getPidOnlyParams(int pid) {
        // Builds the same single pid pair as getPidParams.
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("pid", pid);
        return builder.getParams();
    }

    /**
     * pid参数
     */
    public static List<NameValuePair> getPidParams(int pid) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("pid", pid);
        return builder.getParams();
    }

    /**
     * 设置是否希望教练接您的特点参数
     *
     * @param pid 教练请求id
     * @param isPickUp 是否接送
     */
    public static List<NameValuePair> getPickUpParams(int pid, int isPickUp) {
        // Both values are sent as given; isPickUp is an int, not a boolean, so callers choose its
        // encoding.
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("pid", pid);
        builder.addParam("ispick_up", isPickUp);
        return builder.getParams();
    }

    /**
     * 保存用户备注参数
     *
     * @param userId 学员id
     * @param content 备注内容
     */
    public static List<NameValuePair> getUserContentParams(int userId, String content) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("userid", userId);
        builder.addParam("content", content);
        return builder.getParams();
    }

    /**
     * 选择预约时间接口参数
     *
     * @param coachId 教练ID
     * @param times 预留时间
     * @param km 学员公里数(非必填)
     */
    public static List<NameValuePair> getCoachTimesParams(int coachId, String times, int km) {
        RequestParamBuilder builder = new RequestParamBuilder();
        // With km 0 or below the km pair is omitted, so for example km 0 yields only coachid and
        // times.
        if(km > 0){
            builder.addParam("km",km);
        }
        builder.addParam("coachid",coachId);
        builder.addParam("times",times);
        return builder.getParams();
    }

    /**
     * 获取deviceToken token上传接口
     */
    public static List<NameValuePair> getDeviceTokenParams(String deviceToken){
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("device_token", deviceToken);
        // device_type is fixed; only the device token varies.
        builder.addParam("device_type", 2);
        return builder.getParams();
    }

    /**
     * 按天搜索参数
     */
    public static List<NameValuePair> getDayListParams(String day, int km, String order, int page, int size) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("day", day);
        // km is optional: km 5 adds km=5, while km 0 adds nothing. Order, page and size are always
        // added after day.
        if(km > 0){
            builder.addParam("km", km);
        }
        builder.addParam("order", order);
        builder.addParam("page", page);
        builder.addParam("size", size);
        return builder.getParams();
    }

    /**
     * 获取用户验证码参数
     */
    public static List<NameValuePair> getVerifyCodeParams(String phone, String verifyCode) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("phone", phone);
        // The verify code goes out under the key "very".
        builder.addParam("very", verifyCode);
        return builder.getParams();
    }

    /**
     * 获取分类
     */
    public static List<NameValuePair> getCategoryParams() {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("catid", 21);
        return builder.getParams();
    }

    /**
     * 0为全部状态,大于0时按状态筛选
     */
    public static List<NameValuePair> getStatusListParams(int status){
        RequestParamBuilder builder = new RequestParamBuilder();
        // Always requests the first page with size 50. A status of 0 or less leaves the status
        // pair out, so status 0 lists everything and status 3 filters by 3.
        builder.addParam("page",1);
        builder.addParam("size",50);
        if(status>0){
            builder.addParam("status", status);
        }
        return builder.getParams();
    }

    /**
     * token参数
     */
    public static List<NameValuePair> getTokenParams(String token) {
        // Used by refreshToken in BaseFragmentActivity to send the current token.
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("token",token);
        return builder.getParams();
    }

    /**
     * 登录请求参数(根据用户名密码登录)
     */
    public static List<NameValuePair> getLoginParams(String username, String password) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("username", username);
        builder.addParam("password", password);
        // The username login adds a fixed modelid, which the phone login does not.
        builder.addParam("modelid", 3);
        return builder.getParams();
    }

    /**
     * 头像修改参数
     */
    public static List<NameValuePair> getAvatarParams(String imageBase64) {
        RequestParamBuilder builder = new RequestParamBuilder();
        // The image is passed as an already encoded string under the key "__avatar1".
        builder.addParam("__avatar1", imageBase64);
        return builder.getParams();
    }

    /**
     * 登录请求参数(根据手机号 + 密码登录)
     */
    public static List<NameValuePair> getPhoneLoginParams(String phone, String password) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("phone", phone);
        builder.addParam("password", password);
        return builder.getParams();
    }

    /**
     * token校验参数
     */
    public static List<NameValuePair> getTokenCheckParams(String token) {
        // Builds the same single token pair as getTokenParams.
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("token", token);
        return builder.getParams();
    }

    /**
     * 视频播放地址参数
     */
    public static List<NameValuePair> getVideoParams(String videoId) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.addParam("video_id", videoId);
        return builder.getParams();
    }
}
