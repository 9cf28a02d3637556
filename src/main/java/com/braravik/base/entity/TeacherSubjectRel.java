/*
 * Links one teacher id to one subject id with its own id column; the three boxed fields start null
 * and are set independently, so duplicate or half-filled pairs are not rejected here.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 教师科目关联
 */
public class TeacherSubjectRel extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Link row key, distinct from the teacher and subject ids.
	 */
	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "subject_id")
	private Integer subjectId;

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

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}
}
