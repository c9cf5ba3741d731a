/*
 * Pairs a date's display text with the text sent in requests, so a screen can show one and send
 * the other.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 日期项: 显示用的日期和请求用的日期
 */
public class DateInfo {

    private String date_show;//MM月dd日
    /**
     * AppointmentDetailClickListener matches this with String.equals against a "yyyy-MM-dd"
     * string, so any other format would never match.
     */
    private String start_date;//yyyy-MM-dd

    public String getDate_show() {
        return date_show;
    }

    public void setDate_show(String date_show) {
        this.date_show = date_show;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
