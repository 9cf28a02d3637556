/*
 * Holds one link row between a video module and a student, pairing modleId with studentId plus an
 * integer status; each field names its column through @Entity, and the accessors read and write
 * without checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 视频模块与学员关联
 */
public class VideoModleStudent extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "modle_id")
	private Integer modleId;
	@Entity(columnName = "student_id")
	private Integer studentId;
	/**
	 * Status is an unchecked Integer; null is stored as given.
	 */
	@Entity(columnName = "status")
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getModleId() {
		return modleId;
	}

	public void setModleId(Integer modleId) {
		this.modleId = modleId;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
