/*
 * Handles the HTTP response for one tab of the my-appointments screen. The type field picks the
 * tab (1 upcoming, 2 unpaid, 3 awaiting review, 4 completed); the parsed list is stored in that
 * tab's field on the activity, and the tab label shows its count. isRefresh chooses the loading
 * indicator: a progress dialog for a normal load, or the pull-down view's refresh state for a pull
 * refresh, and both outcomes end whichever one was used. showResult decides whether the list view,
 * the empty view and toasts are touched, so a tab can be loaded only to update its count.
 */
package com.cyvalor.edrive.student.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.student.entity.MyAppointmentList;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.JsonUtils;
import com.cyvalor.edrive.student.view.MyProgressDialog;

class AppointmentListCallback extends RequestCallBack<String> {

    final MyAppointments activity;

    final boolean isRefresh;
    final boolean showResult;
    /**
     * Tab number, 1 to 4; any other value still parses the response but stores nothing.
     */
    final int type;

    AppointmentListCallback(MyAppointments activity, boolean isRefresh,
                            boolean showResult, int type) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.showResult = showResult;
        this.type = type;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("EDriveStudent", "加载我的预约>>失败!!!");
        if (!isRefresh) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } else {
            activity.pullDownView.RefreshComplete();
        }
        if (showResult) {
            AppUtils.showToast(activity, "很抱歉,请求失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isRefresh) {
            // The dialog is created once and reused by later loads, so repeated loads never stack
            // dialogs.
            if (activity.progressDialog == null) {
                activity.progressDialog = new MyProgressDialog(activity);
            }
            if (!activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (!isRefresh) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } else {
            activity.pullDownView.RefreshComplete();
        }
        String result = responseInfo.result;
        Log.d("EDriveStudent", "加载我的预约>>" + result);
        if (JsonUtils.isStatusOk(result)) {
            String listStr = "";
            // The unpaid tab reads its list from the "data" key; every other type reads
            // "datalist".
            if (type == 2) {
                listStr = JsonUtils.getStringValue(result, "data");
            } else {
                listStr = JsonUtils.getStringValue(result, "datalist");
            }
            // When this yields null, nothing is stored and, with showResult, the empty view is
            // shown.
            MyAppointmentList list = JSON.parseObject(listStr,
                    MyAppointmentList.class);
            if (list != null) {
                if (type == 1) {
                    activity.upcomingList = list;
                    activity.tabUpcoming.setText("未学习(" + list.getCount() + ")");
                } else if (type == 2) {
                    activity.unpaidList = list;
                    activity.tabUnpaid.setText("未付款(" + list.getCount() + ")");
                } else if (type == 3) {
                    activity.awaitingReviewList = list;
                    activity.tabAwaitingReview.setText("待评价(" + list.getCount() + ")");
                } else if (type == 4) {
                    activity.completedList = list;
                    activity.tabCompleted.setText("已完成(" + list.getCount() + ")");
                }
                if (showResult) {
                    if (list.getList() != null && list.getList().size() > 0) {
                        // A new adapter is built for each non-empty result, so the activity's
                        // adapter field then points at the list just shown; for example, 3 items
                        // hide the empty view and show rows numbered 1 to 3.
                        activity.adapter = new MyAppointmentAdapter(activity, list.getList());
                        activity.listView.setAdapter(activity.adapter);
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty list does not replace the previous adapter; only the empty
                        // view's visibility changes.
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (showResult) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (showResult) {
                String info = JsonUtils.getInfo(result);
                AppUtils.showToast(activity, info, Toast.LENGTH_SHORT);
            }
        }
    }

}
