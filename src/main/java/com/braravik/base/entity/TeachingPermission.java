/*
 * Records a curriculum plan, plan property and subject granted to one teacher, plus a free-text
 * description; each field is annotated with its column and stored as given by its setter.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 教师授课权限
 */
public class TeachingPermission extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no id field of its own, so a row is told apart only by its combination of teacher,
	 * plan, property and subject ids.
	 */
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "curr_plan_id")
	private Integer currPlanId;
	@Entity(columnName = "curr_plan_property_id")
	private Integer currPlanPropertyId;
	@Entity(columnName = "descr")
	private String descr;
	@Entity(columnName = "subject_id")
	private Integer subjectId;

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getCurrPlanId() {
		return currPlanId;
	}

	public void setCurrPlanId(Integer currPlanId) {
		this.currPlanId = currPlanId;
	}

	public Integer getCurrPlanPropertyId() {
		return currPlanPropertyId;
	}

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}
}
