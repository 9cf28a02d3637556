/*
 * Logs one adjustment to a lesson plan, keyed to that plan by lessonPlanId. Each row keeps the
 * plan's start and end times before and after the change, who made it, when, and which kind of
 * operation it was. Fields map to columns through @Entity, accessors pass values through
 * unchanged, and a protected clone returns a typed result.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 @explain TMS_LESSON_PLAN_HISTORY:排课调整实体
 *
 */
public class TmsLessonPlanHistory extends AbstractEntity implements Cloneable,Serializable {
	/**
	 * Fixed serialization version for Java serialization of this entity.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The key column here is history_id, not id as in several sibling entities.
	 */
	@Entity(columnName = "history_id")
	private Integer historyId;
	/**
	 * The two Before fields pair with planStartTime and planEndTime, so one row carries both sides
	 * of an adjustment. Nothing here checks that a start precedes its end.
	 */
	@Entity(columnName = "plan_start_time_before")
	private Date planStartTimeBefore;
	@Entity(columnName = "plan_end_time_before")
	private Date planEndTimeBefore;
	@Entity(columnName = "plan_start_time")
	private Date planStartTime;
	@Entity(columnName = "plan_end_time")
	private Date planEndTime;
	@Entity(columnName = "opt_time")
	private Date optTime;
	@Entity(columnName = "opt_user")
	private Integer optUser;
	//1->调整上课  2->调整下课  3->课程停课  5->恢复上课
	@Entity(columnName = "opt_type")
	private Integer optType;
	/**
	 * Integer reference to the adjusted plan; it is not checked and may be null.
	 */
	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;
	public Integer getHistoryId() {
		return historyId;
	}
	public void setHistoryId(Integer historyId) {
		this.historyId = historyId;
	}
	public Date getPlanStartTimeBefore() {
		return planStartTimeBefore;
	}
	public void setPlanStartTimeBefore(Date planStartTimeBefore) {
		this.planStartTimeBefore = planStartTimeBefore;
	}
	public Date getPlanEndTimeBefore() {
		return planEndTimeBefore;
	}
	public void setPlanEndTimeBefore(Date planEndTimeBefore) {
		this.planEndTimeBefore = planEndTimeBefore;
	}
	public Date getPlanStartTime() {
		return planStartTime;
	}
	public void setPlanStartTime(Date planStartTime) {
		this.planStartTime = planStartTime;
	}
	public Date getPlanEndTime() {
		return planEndTime;
	}
	public void setPlanEndTime(Date planEndTime) {
		this.planEndTime = planEndTime;
	}
	public Date getOptTime() {
		return optTime;
	}
	public void setOptTime(Date optTime) {
		this.optTime = optTime;
	}
	public Integer getOptUser() {
		return optUser;
	}
	public void setOptUser(Integer optUser) {
		this.optUser = optUser;
	}
	public Integer getOptType() {
		return optType;
	}
	public void setOptType(Integer optType) {
		this.optType = optType;
	}
	public Integer getLessonPlanId() {
		return lessonPlanId;
	}
	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	/**
	 * Returns super.clone() cast to this class; protected, so callable only within the package or
	 * by subclasses.
	 */
	@Override
	protected TmsLessonPlanHistory clone() throws CloneNotSupportedException {
		return (TmsLessonPlanHistory)super.clone();
	}
}
