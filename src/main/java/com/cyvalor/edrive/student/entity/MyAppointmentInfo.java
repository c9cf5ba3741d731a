/*
 * One lesson in the student's own bookings: coach, time range in seconds, place, car, charging
 * mode, price and two status fields. AppointmentDetailClickListener reads the coach id, nickname
 * and start time from it to open that coach's detail page on the lesson's day. Only status lacks a
 * getter.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 我的预约中的一节课
 */
public class MyAppointmentInfo {

    /**
     * Identifies the booked lesson itself, as distinct from coach_id, which identifies the coach.
     */
    private int putime_id;
    /**
     * Passed as the "coachId" extra when the detail icon is tapped.
     */
    private int coach_id;
    private int km;
    /**
     * Seconds; the detail listener multiplies it by 1000 before formatting it as a day.
     */
    private long startime;//秒
    private long endtime;//秒
    /**
     * Passed as the "coachName" extra when the detail icon is tapped.
     */
    private String nickname;//教练
    /**
     * A primitive int, so an unset value is 0 and reads as no pick-up.
     */
    private int ispick_up;//0:不接送
    private String place;
    private String car_number;
    private String brand;
    private String putime_deduct;//"1":扣学时
    private String standard;//"2":按价格
    private String price;
    private String hours;
    /**
     * Primitive and separate from status; it defaults to 0, meaning no complaint under the mark
     * listed beside it.
     */
    private int state;//1:有投诉
    /**
     * Setter only, so the value is stored but cannot be read back through this class.
     */
    private Integer status;//4:已完成

    public int getPutime_id() {
        return putime_id;
    }

    public void setPutime_id(int putime_id) {
        this.putime_id = putime_id;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIspick_up() {
        return ispick_up;
    }

    public void setIspick_up(int ispick_up) {
        this.ispick_up = ispick_up;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPutime_deduct() {
        return putime_deduct;
    }

    public void setPutime_deduct(String putime_deduct) {
        this.putime_deduct = putime_deduct;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
