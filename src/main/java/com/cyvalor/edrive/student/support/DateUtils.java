/*
 * Date and time formatting helpers. They turn millisecond durations into m:ss, turn timestamps
 * into text with a year-aware default pattern, name weekdays from second-based timestamps, and
 * build lists of dates offset from today. formatTime reuses one static formatter and resets its
 * pattern on every call before formatting.
 */
package com.cyvalor.edrive.student.support;

import com.cyvalor.edrive.student.entity.DateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    private static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * Duration is in milliseconds. For example, 125000 gives min 2 and sec 5, so "2:05". Minutes
     * are not wrapped into hours, so 65 minutes gives "65:00".
     */
    public static String formatDuration(int duration) {
        String result;
        if (duration <= 0) {
            result = "0:00";
        } else {
            int min = (duration / 1000) / 60;
            int sec = (duration / 1000) % 60;
            String secStr;
            // Single-digit seconds get a leading zero.
            if (sec >= 10) {
                secStr = String.valueOf(sec);
            } else {
                secStr = "0" + String.valueOf(sec);
            }
            result = String.valueOf(min) + ":" + secStr;
        }
        return result;
    }

    /**
     * 根据毫秒返回相应格式的时间字符串
     */
    public static String formatTime(long time, String pattern) {
        // A null or blank pattern picks the default, which depends on whether the time falls in
        // the current year.
        if (null != pattern && !pattern.trim().equals("")) {
            formatter.applyPattern(pattern);
        } else {
            String normal = "yyyy-MM-dd";
            formatter.applyPattern(normal);
            int todayYear = Calendar.getInstance().get(Calendar.YEAR);
            // The first four characters of a yyyy-MM-dd string are the year.
            String targetYearStr = formatter.format(new Date(time)).substring(0, 4);
            int targetYear = Integer.valueOf(targetYearStr);
            // Same year gives a month-day-time form without the year, such as "03月05日 14:30". Any
            // other year gives "yyyy-MM-dd HH:mm".
            if (todayYear == targetYear) {//同一年份，显示xx月xx日 xx:xx
                normal = "MM月dd日 HH:mm";
            } else {//显示完整的时间
                normal = "yyyy-MM-dd HH:mm";
            }
            formatter.applyPattern(normal);
        }
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * 获取相应的星期几
     */
    public static String getWeekday(String date) {
        String weekday = "";
        // Null, empty or the literal text "null" returns "". Non-numeric text makes Long.parseLong
        // throw.
        if (null != date && !date.isEmpty() && !date.equals("null")) {
            // The input is in seconds, and appending three zeros turns it into milliseconds. For
            // example, "86400" becomes 86400000.
            String millisString = date + "000";
            Date d = new Date(Long.parseLong(millisString));
            String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
            // starting at 周日.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            weekday = weekdays[w];
        }
        return weekday;
    }

    public static Date addDays(Date myDate, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int newDay = today + days;
        // A lenient Calendar rolls overflow into the next month. For example, Jan 30 plus 5 sets
        // day 35, which becomes Feb 4. Negative days move back the same way.
        calendar.set(Calendar.DAY_OF_MONTH, newDay);
        return calendar.getTime();
    }

    public static List<DateInfo> getDateList(int startDay, int endDay) {
        List<DateInfo> dateList = new ArrayList<DateInfo>();
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat showFormat = new SimpleDateFormat("MM月dd日");
        // endDay is exclusive. For example, (0, 7) gives today and the next six days, each with a
        // yyyy-MM-dd key and an MM月dd日 label.
        for (int i = startDay; i < endDay; i++) {
            Date day = addDays(new Date(), i);
            String start_date = startFormat.format(day);
            String date_show = showFormat.format(day);
            DateInfo dateInfo = new DateInfo();
            dateInfo.setDate_show(date_show);
            dateInfo.setStart_date(start_date);
            dateList.add(dateInfo);
        }
        return dateList;
    }

}
