/*
 * Holds one student status transition as a plain bean, with fields bound to columns by @Entity and
 * accessors that only read and write them. A row pairs a beforeStatus with an afterStatus for one
 * studentIntentionId, and adds a reason, the creating user and the creation time.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 学生状态变更日志 */
public class StudentStatusChangeLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;

	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;

	/**
	 * beforeStatus and afterStatus are independent Integers; nothing requires them to differ, so a
	 * row may record an unchanged status.
	 */
	@Entity(columnName = "before_status")
	private Integer beforeStatus;

	@Entity(columnName = "after_status")
	private Integer afterStatus;

	@Entity(columnName = "change_reason")
	private String changeReason;

	@Entity(columnName = "create_userid")
	private Integer createUserid;

	/**
	 * Only creation fields exist here, with no update time or update user, and getCreateTime hands
	 * back the stored Date itself.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public Integer getBeforeStatus() {
		return beforeStatus;
	}

	public void setBeforeStatus(Integer beforeStatus) {
		this.beforeStatus = beforeStatus;
	}

	public Integer getAfterStatus() {
		return afterStatus;
	}

	public void setAfterStatus(Integer afterStatus) {
		this.afterStatus = afterStatus;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public Integer getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Integer createUserid) {
		this.createUserid = createUserid;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
