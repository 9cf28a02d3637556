/*
 * Holds one version of a curriculum plan: the plan id it belongs to, a version name, subject,
 * grade and teacher ids, a price, class hours, a count of times, lesson date and place, a status
 * and a creation time. Each field is tagged with its column name through @Entity, and every
 * accessor reads or writes its field directly with no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 课程方案版本 */
public class CurriculumPlansProperty extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "curr_plan_property_id")
	private Integer currPlanPropertyId;
	/**
	 * Uses the same column name, curr_plan_id, as the id field of CurriculumPlans, so a row here
	 * can be matched to its plan by that value; nothing here makes it unique, so many versions may
	 * share one plan id.
	 */
	@Entity(columnName = "curr_plan_id")
	private Integer currPlanId;
	@Entity(columnName = "version_name")
	private String versionName;
	@Entity(columnName = "subject_id")
	private Integer subjectId;
	@Entity(columnName = "grade_id")
	private Integer gradeId;
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "price")
	private Double price;
	@Entity(columnName = "class_hour")
	private Integer classHour;
	@Entity(columnName = "times")
	private Integer times;
	/**
	 * Kept as a String, not a Date, so this class neither parses nor validates its format.
	 */
	@Entity(columnName = "lesson_date")
	private String lessonDate;
	@Entity(columnName = "lesson_place")
	private String lessonPlace;
	@Entity(columnName = "status")
	private Integer status;
	/**
	 * getCreateTime returns this same mutable Date and setCreateTime stores the caller's object,
	 * so changes on either side are shared.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;

	public Integer getCurrPlanPropertyId() {
		return currPlanPropertyId;
	}

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	public Integer getCurrPlanId() {
		return currPlanId;
	}

	public void setCurrPlanId(Integer currPlanId) {
		this.currPlanId = currPlanId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public Integer getGradeId() {
		return gradeId;
	}

	public void setGradeId(Integer gradeId) {
		this.gradeId = gradeId;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getClassHour() {
		return classHour;
	}

	public void setClassHour(Integer classHour) {
		this.classHour = classHour;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public String getLessonDate() {
		return lessonDate;
	}

	public void setLessonDate(String lessonDate) {
		this.lessonDate = lessonDate;
	}

	public String getLessonPlace() {
		return lessonPlace;
	}

	public void setLessonPlace(String lessonPlace) {
		this.lessonPlace = lessonPlace;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
