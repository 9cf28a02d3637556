/*
 * Links one teacher id to one area id, with its own id for the link row; fields are independent
 * boxed Integers, so nothing here stops the same pair appearing twice.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 教师区域关联
 */
public class TeacherAreaRel extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the link row only.
	 */
	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "area_id")
	private Integer areaId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
}
