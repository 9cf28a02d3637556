/*
 * Holds one record linking a student intention to an activity, as a plain bean whose fields are
 * bound to columns by @Entity and whose accessors only read and write them. The activity is stored
 * both as activityId and as a copied activityName. The row also carries its own status, a sign
 * time, and create and update audit fields.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 学生参加活动 */
public class StudentActivity extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "student_activity_id")
	private Integer studentActivityId;

	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;

	@Entity(columnName = "activity_id")
	private Integer activityId;

	/**
	 * activityName is a column separate from activityId, and nothing in this class refreshes it
	 * when the activity that activityId refers to changes.
	 */
	@Entity(columnName = "activity_name")
	private String activityName;

	@Entity(columnName = "status")
	private Integer status;

	/**
	 * signTime is independent of createTime; either may be null, and no order between them is
	 * enforced.
	 */
	@Entity(columnName = "sign_time")
	private Date signTime;

	@Entity(columnName = "create_user_id")
	private Integer createUserId;

	@Entity(columnName = "create_time")
	private Date createTime;

	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	/**
	 * The Date getters return the stored reference, so a caller that mutates a returned Date
	 * changes this record without calling a setter.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getStudentActivityId() {
		return studentActivityId;
	}

	public void setStudentActivityId(Integer studentActivityId) {
		this.studentActivityId = studentActivityId;
	}

	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getSignTime() {
		return signTime;
	}

	public void setSignTime(Date signTime) {
		this.signTime = signTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Integer updateUserId) {
		this.updateUserId = updateUserId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
