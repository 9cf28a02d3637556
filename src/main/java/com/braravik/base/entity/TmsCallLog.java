/*
 * Records one call: the user id, the student number and name held as text, when it rang, a url and
 * an exten value. Each field is set and read on its own with no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 通话记录
 */
public class TmsCallLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "user_id")
	private Integer userId;
	/**
	 * Student number and name are plain Strings, not a link to a student row, so they keep
	 * whatever was written even if other data changes later.
	 */
	@Entity(columnName = "student_no")
	private String studentNo;
	@Entity(columnName = "student_name")
	private String studentName;
	/**
	 * Ring time is a Date returned by reference.
	 */
	@Entity(columnName = "ring_time")
	private Date ringTime;
	/**
	 * Url is text with no format check.
	 */
	@Entity(columnName = "url")
	private String url;
	@Entity(columnName = "exten")
	private String exten;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Date getRingTime() {
		return ringTime;
	}

	public void setRingTime(Date ringTime) {
		this.ringTime = ringTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getExten() {
		return exten;
	}

	public void setExten(String exten) {
		this.exten = exten;
	}
}
