/*
 * One coach row in the booking list, with name, avatar, school, distance, remaining slots, comment
 * count, positive ratio and student count. CoachListCallback parses a JSON array into a list of
 * these and hands it to the list screen. The same response carries a SchoolConfig, whose flag
 * decides whether the student count is shown.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 预约学车列表中的教练
 */
public class AppointmentInfo {

    private int userid;//教练id
    private String nickname;
    private String avatar;
    private int affiliation;//1:显示挂靠标志
    /**
     * Whole metres as an int; converting to kilometres for display needs a division, for example
     * 2500 becomes 2.5.
     */
    private int distance;//距离(米)
    private String school;
    /**
     * Boxed, so it is null when absent; check it before unboxing.
     */
    private Integer only;//剩余可约
    private Integer num_comment;
    /**
     * Text without the percent sign, so the screen adds "%" itself, for example "98" is shown as
     * 98%.
     */
    private String positive_ratio;//好评率(不含%)
    /**
     * Whether this is shown depends on SchoolConfig.isshow_coachofstudentnum from the same
     * response.
     */
    private Integer num_student;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(int affiliation) {
        this.affiliation = affiliation;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Integer getOnly() {
        return only;
    }

    public void setOnly(Integer only) {
        this.only = only;
    }

    public Integer getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(Integer num_comment) {
        this.num_comment = num_comment;
    }

    public String getPositive_ratio() {
        return positive_ratio;
    }

    public void setPositive_ratio(String positive_ratio) {
        this.positive_ratio = positive_ratio;
    }

    public Integer getNum_student() {
        return num_student;
    }

    public void setNum_student(Integer num_student) {
        this.num_student = num_student;
    }
}
