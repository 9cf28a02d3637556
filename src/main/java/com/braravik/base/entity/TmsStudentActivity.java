/*
 * Holds one row pairing studentId with activityId as a bean of eleven column-tagged fields,
 * including sign, status, delete and create and update audit fields. No accessor fills an audit
 * field or timestamp by itself, so callers must set createUserId, createTime, updateUserId and
 * updateTime before the row is saved.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 学员参加活动
 */
public class TmsStudentActivity extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Nothing here prevents two rows with the same studentId and activityId pair.
	 */
	@Entity(columnName = "student_id")
	private Integer studentId;
	@Entity(columnName = "activity_id")
	private Integer activityId;
	@Entity(columnName = "sign_time")
	private Date signTime;
	/**
	 * An Integer code with no set of values defined in this class.
	 */
	@Entity(columnName = "attend_status")
	private Integer attendStatus;
	@Entity(columnName = "content")
	private String content;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	/**
	 * The property is createUserId but the column is create_id, so column-level queries and
	 * property-level code use different names for the same value.
	 */
	@Entity(columnName = "create_id")
	private Integer createUserId;
	@Entity(columnName = "create_time")
	private Date createTime;
	/**
	 * Same split as above: updateUserId maps to the update_id column.
	 */
	@Entity(columnName = "update_id")
	private Integer updateUserId;
	/**
	 * Mutable Date returned by reference; changing other fields does not touch it unless the
	 * caller also calls setUpdateTime.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Date getSignTime() {
		return signTime;
	}

	public void setSignTime(Date signTime) {
		this.signTime = signTime;
	}

	public Integer getAttendStatus() {
		return attendStatus;
	}

	public void setAttendStatus(Integer attendStatus) {
		this.attendStatus = attendStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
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
