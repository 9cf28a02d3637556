/*
 * Records one lesson plan error entry as a bean: the lesson plan id, an error count, a
 * description, and who created and last updated the row and when, each field tagged with its
 * column through @Entity and exposed by plain getters and setters.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 约课支付异常记录 */
public class LessonpayLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;

	/**
	 * errorCount is an Integer with no default, so a new instance starts at null rather than 0;
	 * code that increments it has to handle null first.
	 */
	@Entity(columnName = "error_count")
	private Integer errorCount;

	@Entity(columnName = "description")
	private String description;

	@Entity(columnName = "create_time")
	private Date createTime;

	@Entity(columnName = "update_time")
	private Date updateTime;

	@Entity(columnName = "create_userid")
	private Integer createUserid;

	@Entity(columnName = "update_userid")
	private Integer updateUserid;

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Integer getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(Integer errorCount) {
		this.errorCount = errorCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The setter stores the caller's Date reference as is, so later changes to that Date object
	 * show up in this entity too.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Integer createUserid) {
		this.createUserid = createUserid;
	}

	public Integer getUpdateUserid() {
		return updateUserid;
	}

	public void setUpdateUserid(Integer updateUserid) {
		this.updateUserid = updateUserid;
	}
}
