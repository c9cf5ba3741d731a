/*
 * A student shown against a booked lesson, with id, picture and nickname.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 已预约某节课的学员(userid为负数时是"我要预约"占位)
 */
public class StudentInfo {

    /**
     * Boxed, so check it for null before any sign test, because auto-unboxing a null in a
     * comparison such as userid < 0 throws.
     */
    private Integer userid;
    private String userpic;
    private String nickname;

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
