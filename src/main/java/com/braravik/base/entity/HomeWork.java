/*
 * Holds one record of fourteen nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters that neither validate nor derive values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 作业 */
public class HomeWork extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies still load after a field is added.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "home_work_id")
	private Integer homeWorkId;
	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;
	@Entity(columnName = "student_id")
	private Integer studentId;
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "subject_id")
	private Integer subjectId;
	@Entity(columnName = "curr_plan_property_id")
	private Integer currPlanPropertyId;
	/**
	 * type and status are unconstrained Integers; the setters accept any value, null included.
	 */
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "status")
	private Integer status;
	/**
	 * startTime and endTime are set independently; no check keeps one before the other.
	 */
	@Entity(columnName = "start_time")
	private Date startTime;
	@Entity(columnName = "end_time")
	private Date endTime;
	/**
	 * count and score are nullable Integers; int arithmetic such as getCount() + 1 unboxes and
	 * throws NullPointerException when the value is null, and gives 4 only when count holds 3.
	 */
	@Entity(columnName = "count")
	private Integer count;
	@Entity(columnName = "score")
	private Integer score;
	/**
	 * Field and column are both spelled evalution; the annotation string must match the column
	 * exactly as spelled.
	 */
	@Entity(columnName = "evalution")
	private String evalution;
	/**
	 * updateTime is a mutable Date returned and stored by reference, not copied.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getHomeWorkId() {
		return homeWorkId;
	}

	public void setHomeWorkId(Integer homeWorkId) {
		this.homeWorkId = homeWorkId;
	}

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public Integer getCurrPlanPropertyId() {
		return currPlanPropertyId;
	}

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getEvalution() {
		return evalution;
	}

	public void setEvalution(String evalution) {
		this.evalution = evalution;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
