/*
 * School-wide display settings, parsed by CoachListCallback from the same response as the coach
 * list.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 驾校配置
 */
public class SchoolConfig {

    /**
     * A primitive, so it is 0 when absent, and then the student count stays hidden.
     */
    private int isshow_coachofstudentnum;//1:显示教练的学员数

    public int getIsshow_coachofstudentnum() {
        return isshow_coachofstudentnum;
    }

    public void setIsshow_coachofstudentnum(int isshow_coachofstudentnum) {
        this.isshow_coachofstudentnum = isshow_coachofstudentnum;
    }
}
