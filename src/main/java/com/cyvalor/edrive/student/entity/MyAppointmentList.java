/*
 * Wraps one page of the student's bookings together with a count.
 */
package com.cyvalor.edrive.student.entity;

import java.util.List;

/**
 * 我的预约: 总数和一页预约
 */
public class MyAppointmentList {

    /**
     * Boxed, so it is null when absent, and it need not equal list.size() because the list holds
     * only one page.
     */
    private Integer count;
    /**
     * May be null when no items were supplied.
     */
    private List<MyAppointmentInfo> list;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<MyAppointmentInfo> getList() {
        return list;
    }

    public void setList(List<MyAppointmentInfo> list) {
        this.list = list;
    }
}
