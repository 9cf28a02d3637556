/*
 * Represents one activity type row, carrying the same activity_type_id column name that Activity
 * also holds. Fields map to columns via @Entity, and the accessors pass values through unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 活动类型 */
public class ActivityType extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Serialization version fixed at 1L; keep it unchanged so stored serialized forms stay
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "activity_type_id")
	private Integer activityTypeId;
	@Entity(columnName = "activity_type_name")
	private String activityTypeName;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "update_time")
	private Date updateTime;
	/**
	 * Holds the updating user's id as a plain Integer; nothing here links it to a user object or
	 * sets it together with updateTime.
	 */
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(Integer activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public String getActivityTypeName() {
		return activityTypeName;
	}

	public void setActivityTypeName(String activityTypeName) {
		this.activityTypeName = activityTypeName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Integer updateUserId) {
		this.updateUserId = updateUserId;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
