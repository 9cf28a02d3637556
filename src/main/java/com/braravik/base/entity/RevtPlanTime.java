/*
 * Holds one schedulable time slot as a plain bean, with each field bound to a column by @Entity
 * and accessors that simply read or write it. The slot is the startTime and endTime pair tied to a
 * lessonPlanId. The code does not check that start comes before end or that slots do not overlap.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 老师可排课时间 */
public class RevtPlanTime extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "revt_plan_id")
	private Integer revtPlanId;

	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;

	@Entity(columnName = "start_time")
	private Date startTime;

	@Entity(columnName = "end_time")
	private Date endTime;

	@Entity(columnName = "create_person")
	private Integer createPerson;

	@Entity(columnName = "status")
	private Integer status;

	/**
	 * commitPerson and commitTime are a pair kept apart from createPerson; their setters are
	 * independent, and nothing sets one when the other changes.
	 */
	@Entity(columnName = "commit_person")
	private Integer commitPerson;

	@Entity(columnName = "commit_time")
	private Date commitTime;

	/**
	 * isLession is an Integer flag, not a boolean, so it can be null as well as any number; the
	 * spelling matches the column name is_lession.
	 */
	@Entity(columnName = "is_lession")
	private Integer isLession;

	public Integer getRevtPlanId() {
		return revtPlanId;
	}

	public void setRevtPlanId(Integer revtPlanId) {
		this.revtPlanId = revtPlanId;
	}

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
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

	public Integer getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(Integer createPerson) {
		this.createPerson = createPerson;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCommitPerson() {
		return commitPerson;
	}

	public void setCommitPerson(Integer commitPerson) {
		this.commitPerson = commitPerson;
	}

	public Date getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(Date commitTime) {
		this.commitTime = commitTime;
	}

	public Integer getIsLession() {
		return isLession;
	}

	public void setIsLession(Integer isLession) {
		this.isLession = isLession;
	}
}
