/*
 * Holds one user row as a bean keyed by userId, with eighteen column-tagged fields. Each getter
 * returns its field as stored and each setter overwrites it with no check, so rules such as phone
 * uniqueness, password handling or which status codes are allowed are not enforced here. The
 * Integer flags can be null as well as any number, which callers must allow for before unboxing.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息
 */
public class UserInfo extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "phone")
	private String phone;
	/**
	 * setPassword stores the given string unchanged and getPassword returns it unchanged; any
	 * encoding happens outside this class.
	 */
	@Entity(columnName = "password")
	private String password;
	@Entity(columnName = "user_type")
	private Integer userType;
	@Entity(columnName = "name")
	private String name;
	/**
	 * age is a stored Integer, not computed from regDate or any other field.
	 */
	@Entity(columnName = "age")
	private Integer age;
	@Entity(columnName = "sex")
	private Integer sex;
	@Entity(columnName = "email")
	private String email;
	/**
	 * Mutable Date returned by reference from getRegDate.
	 */
	@Entity(columnName = "reg_date")
	private Date regDate;
	@Entity(columnName = "area_id")
	private Integer areaId;
	/**
	 * status and deleteFlag are independent Integers; setting one never changes the other.
	 */
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	@Entity(columnName = "head_image_url")
	private String headImageUrl;
	/**
	 * Unboxing a null isReceiveMsg or isRelevance into an int throws NullPointerException, so
	 * compare with null first.
	 */
	@Entity(columnName = "is_receive_msg")
	private Integer isReceiveMsg;
	@Entity(columnName = "is_relevance")
	private Integer isRelevance;
	@Entity(columnName = "job_number")
	private String jobNumber;
	/**
	 * virtualName sits beside name as its own column; neither setter touches the other field.
	 */
	@Entity(columnName = "virtual_name")
	private String virtualName;
	/**
	 * passwordState is not updated by setPassword; the two must be changed together by the caller
	 * when needed.
	 */
	@Entity(columnName = "password_state")
	private Integer passwordState;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public Integer getIsReceiveMsg() {
		return isReceiveMsg;
	}

	public void setIsReceiveMsg(Integer isReceiveMsg) {
		this.isReceiveMsg = isReceiveMsg;
	}

	public Integer getIsRelevance() {
		return isRelevance;
	}

	public void setIsRelevance(Integer isRelevance) {
		this.isRelevance = isRelevance;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getVirtualName() {
		return virtualName;
	}

	public void setVirtualName(String virtualName) {
		this.virtualName = virtualName;
	}

	public Integer getPasswordState() {
		return passwordState;
	}

	public void setPasswordState(Integer passwordState) {
		this.passwordState = passwordState;
	}
}
