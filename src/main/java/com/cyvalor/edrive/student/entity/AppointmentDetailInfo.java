/*
 * Holds one lesson slot of a coach on one day: its time range in seconds, capacity, pricing and
 * charging mode, car details and the students already booked. Getters and setters only pass values
 * through, with no checks or conversions. Several fields, such as max, price, payprice and hours,
 * have only a setter, so they can be filled in but are never read back through this class.
 */
package com.cyvalor.edrive.student.entity;

import java.util.List;

/**
 * 教练某天的一节课(可约/不可约/请假)
 */
public class AppointmentDetailInfo {

    private Integer id;
    private Integer coach_id;
    private Integer km;
    /**
     * Seconds, not milliseconds: multiply by 1000 before handing it to millisecond date helpers,
     * as AppointmentDetailClickListener does with the same kind of value (for example 1700000000
     * becomes 1700000000000).
     */
    private Long startime;//秒
    private Long endtime;//秒
    private Integer minute;
    /**
     * Setter only; the capacity is stored but this class offers no way to read it.
     */
    private Integer max;
    /**
     * Boxed, so it stays null when no value was supplied; unboxing it in a comparison without a
     * null check would throw.
     */
    private Integer only;//剩余可约人数
    private Double price;
    private Double payprice;
    private String hours;
    private String coach;
    private Integer chargeback_type;
    private Integer location_id;
    private String sum_period;
    private String addtime;
    private Integer status;
    private Integer student_open_putime;
    /**
     * Compared as a string, so "2" matches but a numeric 2 would need converting first.
     */
    private String standard;//"2":按价格
    /**
     * Also a string flag, so compare it with equals against "1" rather than with ==.
     */
    private String putime_deduct;//"1":扣学时
    private String nickname;
    private String car_type;
    private String brand;
    private String car_number;
    private String typename;
    /**
     * May be null when no students were supplied; callers should check before iterating.
     */
    private List<StudentInfo> reserve;//已预约的学员
    /**
     * A primitive int, so it is 0 until setDataType is called, and 0 matches none of the three
     * marks listed beside it.
     */
    private int dataType;//客户端标记 1:可约 2:不可约 3:请假

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCoach_id(Integer coach_id) {
        this.coach_id = coach_id;
    }

    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public Long getStartime() {
        return startime;
    }

    public void setStartime(Long startime) {
        this.startime = startime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getOnly() {
        return only;
    }

    public void setOnly(Integer only) {
        this.only = only;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPayprice(Double payprice) {
        this.payprice = payprice;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public void setChargeback_type(Integer chargeback_type) {
        this.chargeback_type = chargeback_type;
    }

    public void setLocation_id(Integer location_id) {
        this.location_id = location_id;
    }

    public String getSum_period() {
        return sum_period;
    }

    public void setSum_period(String sum_period) {
        this.sum_period = sum_period;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudent_open_putime(Integer student_open_putime) {
        this.student_open_putime = student_open_putime;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPutime_deduct() {
        return putime_deduct;
    }

    public void setPutime_deduct(String putime_deduct) {
        this.putime_deduct = putime_deduct;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public List<StudentInfo> getReserve() {
        return reserve;
    }

    public void setReserve(List<StudentInfo> reserve) {
        this.reserve = reserve;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
