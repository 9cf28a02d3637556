/*
 * Holds the fields of one lesson application: the applicant and student ids, when it was made, the
 * plan property it refers to, the number of lesson hours, a free-text detail, a status code and a
 * string of lesson ids. Each field is paired with a snake_case column name by its @Entity
 * annotation and is reached only through plain getters and setters that perform no validation.
 * clone is protected, so only this package and subclasses can copy an instance.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class ApplyLesson extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="apply_lesson_id")
	private Integer applyLessonId ;// 补课申请表主键（表示批次）
	
	@Entity(columnName="apply_person")
	private Integer applyPerson ;// 申请人（父母）

	@Entity(columnName="apply_time")
	private Date applyTime ;// 申请时间

	@Entity(columnName="curr_plan_property_id")
	private Integer currPlanPropertyId ;// 访问版本表里的plan_property_id

	/**
	 * Boxed Integer, so null means not set; nothing here stops zero or negative counts.
	 */
	@Entity(columnName="lesson_number")
	private Integer lessonNumber ;// 申请课时（欠了多少课时）

	@Entity(columnName="student_id")
	private Integer studentId ;// 学员id

	@Entity(columnName="detail")
	private String detail ;// 详情

	@Entity(columnName="status")
	private Integer status ;// 状态

	/**
	 * All lesson ids are kept together in one String; this class neither splits nor checks them,
	 * so whoever reads them parses the format itself.
	 */
	@Entity(columnName="lesson_times")
	private String  lessonTimes ;// 课次id字符串

	public ApplyLesson() {
	} 
	
	
	public Integer getApplyLessonId() {
		return this.applyLessonId;
	} 

	public void setApplyLessonId(Integer applyLessonId) {
		this.applyLessonId = applyLessonId;
	}

	
	public Integer getApplyPerson() {
		return this.applyPerson;
	} 

	public void setApplyPerson(Integer applyPerson) {
		this.applyPerson = applyPerson;
	}

	
	/**
	 * Returns the stored Date object itself, so changing it through the returned reference changes
	 * this record too.
	 */
	public Date getApplyTime() {
		return this.applyTime;
	} 

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	
	public Integer getCurrPlanPropertyId() {
		return this.currPlanPropertyId;
	} 

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	
	public Integer getLessonNumber() {
		return this.lessonNumber;
	} 

	public void setLessonNumber(Integer lessonNumber) {
		this.lessonNumber = lessonNumber;
	}

	
	public Integer getStudentId() {
		return this.studentId;
	} 

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	
	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	
	public Integer getStatus() {
		return this.status;
	} 

	public void setStatus(Integer status) {
		this.status = status;
	}

	
	public String getLessonTimes() {
		return this.lessonTimes;
	} 

	public void setLessonTimes(String  lessonTimes) {
		 this.lessonTimes = lessonTimes;
	}


	@Override
	protected ApplyLesson clone() throws CloneNotSupportedException {
		return (ApplyLesson) super.clone();	
	}

}
