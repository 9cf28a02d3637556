/*
 * Carries one activity row: its id, the id of its activity type, a name, creation and update times
 * and a delete flag. Each field is mapped to a column through @Entity and exposed by plain
 * accessors with no validation.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 活动 */
public class Activity extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version; altering it breaks reading back Activity objects serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "activity_id")
	private Integer activityId;
	@Entity(columnName = "activity_type_id")
	private Integer activityTypeId;
	@Entity(columnName = "activity_name")
	private String activityName;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "update_time")
	private Date updateTime;
	/**
	 * Stored as an Integer flag rather than a boolean, so any integer or null can be set; the
	 * setter does not restrict the value.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Integer getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(Integer activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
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

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
