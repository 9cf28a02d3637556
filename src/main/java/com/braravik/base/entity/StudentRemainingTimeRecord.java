/*
 * Holds one change to a student's remaining lesson time as a plain bean: fields are bound to
 * columns by @Entity, and the accessors only read and write them. Each record names the student
 * intention, the value and reason of the change, the operator's id and role, a modify type and a
 * time.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 学生剩余课时记录 */
public class StudentRemainingTimeRecord extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "record_id")
	private Integer recordId;

	/**
	 * modifyValue is a String, not a number, so any arithmetic on remaining time needs the caller
	 * to parse it, and a non-numeric value would fail at that point rather than here.
	 */
	@Entity(columnName = "modify_value")
	private String modifyValue;

	@Entity(columnName = "modify_reason")
	private String modifyReason;

	/**
	 * operateUserRole is text while operateUserId is an Integer; the two are set separately, and
	 * nothing ties them together.
	 */
	@Entity(columnName = "operate_user_role")
	private String operateUserRole;

	@Entity(columnName = "modify_time")
	private Date modifyTime;

	@Entity(columnName = "operate_user_id")
	private Integer operateUserId;

	@Entity(columnName = "modify_type")
	private Integer modifyType;

	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;

	public Integer getRecordId() {
		return recordId;
	}

	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	public String getModifyValue() {
		return modifyValue;
	}

	public void setModifyValue(String modifyValue) {
		this.modifyValue = modifyValue;
	}

	public String getModifyReason() {
		return modifyReason;
	}

	public void setModifyReason(String modifyReason) {
		this.modifyReason = modifyReason;
	}

	public String getOperateUserRole() {
		return operateUserRole;
	}

	public void setOperateUserRole(String operateUserRole) {
		this.operateUserRole = operateUserRole;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Integer getOperateUserId() {
		return operateUserId;
	}

	public void setOperateUserId(Integer operateUserId) {
		this.operateUserId = operateUserId;
	}

	public Integer getModifyType() {
		return modifyType;
	}

	public void setModifyType(Integer modifyType) {
		this.modifyType = modifyType;
	}

	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}
}
