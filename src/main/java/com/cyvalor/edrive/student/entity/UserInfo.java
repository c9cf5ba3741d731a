/*
 * Persistent user record that xUtils DbUtils maps onto the SQLite table named on the class, with
 * one column per field under the same name. Other screens load it with DbHelper.findUserInfo, and
 * Feedback reads its user id when submitting. Accessors are plain field reads and writes with no
 * defaulting or validation.
 */
package com.cyvalor.edrive.student.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Reads and writes go to this exact table name, so changing it makes rows already stored under the
 * old name invisible to this entity.
 */
@Table(name = "e_drive_student_user_1_0")
public class UserInfo extends EntityBase{
	
	/**
	 * Every field is a boxed type, so a value that was never set or was stored empty reads back as
	 * null, and unboxing it in a caller throws NullPointerException.
	 */
	@Column(column = "userid")
	private Integer userid;
	@Column(column = "pid")
	private String pid;
	@Column(column = "userpic")
	private String userpic;
	@Column(column = "nickname")
	private String nickname;
	/**
	 * Held as a Double, so amounts carry binary floating-point rounding.
	 */
	@Column(column = "money")
	private Double money;
	@Column(column = "school_id")
	private Integer school_id;
	@Column(column = "checked")
	private Integer checked;
	@Column(column = "cartype")
	private String cartype;
	@Column(column="coachcartype")
	private String coachcartype;
	@Column(column = "islock")
	private Integer islock;
	@Column(column = "ssms")
	private Integer ssms;
	@Column(column = "sex")
	private Integer sex;
	@Column(column = "username")
	private String username;
	public Integer getUserid() {
		return userid;
	}

	public String getPid() {
		return pid;
	}

	public String getUserpic() {
		return userpic;
	}

	public String getNickname() {
		return nickname;
	}

	public Double getMoney() {
		return money;
	}

	public Integer getSchool_id() {
		return school_id;
	}

	public Integer getChecked() {
		return checked;
	}

	public String getCartype() {
		return cartype;
	}

	public Integer getIslock() {
		return islock;
	}

	public Integer getSsms() {
		return ssms;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setSchool_id(Integer school_id) {
		this.school_id = school_id;
	}

	public void setChecked(Integer checked) {
		this.checked = checked;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public void setIslock(Integer islock) {
		this.islock = islock;
	}

	public void setSsms(Integer ssms) {
		this.ssms = ssms;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCoachcartype() {
		return coachcartype;
	}

	public void setCoachcartype(String coachcartype) {
		this.coachcartype = coachcartype;
	}

	
	
	
}
