/*
 * Holds one activity row with a name, a start and end time, a delete flag and create and update
 * audit fields. Setters store each value as given; nothing checks that the end time falls after
 * the start time, so callers must enforce that order.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动
 */
public class TmsActivity extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "activity_name")
	private String activityName;
	/**
	 * Start and end are java.util.Date objects held by reference; a caller that edits a returned
	 * Date edits this activity.
	 */
	@Entity(columnName = "start_time")
	private Date startTime;
	@Entity(columnName = "end_time")
	private Date endTime;
	/**
	 * Delete flag is an Integer code kept alongside the other fields; its accepted values are not
	 * defined here.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	@Entity(columnName = "create_time")
	private Date createTime;
	/**
	 * Audit ids use create_user_id and update_user_id, unlike the ad plan entity's create_userid,
	 * so column names must be copied exactly.
	 */
	@Entity(columnName = "create_user_id")
	private Integer createUserId;
	@Entity(columnName = "update_time")
	private Date updateTime;
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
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
}
