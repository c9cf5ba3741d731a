/*
 * Carries what is shown before a booking is confirmed: the charging mode, the hours deducted and
 * remaining, the lesson's time range and coach, the pick-up option and the price. Most fields are
 * primitives, so an absent value reads as 0 rather than null. Only minute and price can be null.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 预约前的提示信息(isreserve接口的UserInfo)
 */
public class AppointmentHintInfo {

    /**
     * Defaults to 0 when unset, which is neither of the two listed modes, so code that branches on
     * it should have a fallback.
     */
    private int ssms;//1:扣学时 2:收费
    private int hours;//本节课扣除的学时
    private int onhours;//剩余学时
    /**
     * Seconds; multiply by 1000 for millisecond-based formatting.
     */
    private long startime;//秒
    private long endtime;//秒
    private String coach_name;
    private int km;
    /**
     * Only 1 is documented; any other value, including the default 0, should be treated as no
     * pick-up.
     */
    private int ispick_up;//1:可接送
    private int stu_putime_pickup_number;
    private Integer minute;
    /**
     * Kept as text, so it is shown as received and is not used in arithmetic here.
     */
    private String price;

    public int getSsms() {
        return ssms;
    }

    public void setSsms(int ssms) {
        this.ssms = ssms;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getOnhours() {
        return onhours;
    }

    public void setOnhours(int onhours) {
        this.onhours = onhours;
    }

    public long getStartime() {
        return startime;
    }

    public void setStartime(long startime) {
        this.startime = startime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getIspick_up() {
        return ispick_up;
    }

    public void setIspick_up(int ispick_up) {
        this.ispick_up = ispick_up;
    }

    public int getStu_putime_pickup_number() {
        return stu_putime_pickup_number;
    }

    public void setStu_putime_pickup_number(int stu_putime_pickup_number) {
        this.stu_putime_pickup_number = stu_putime_pickup_number;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
