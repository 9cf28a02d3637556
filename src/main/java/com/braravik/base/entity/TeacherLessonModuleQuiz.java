/*
 * Adds two Integer fields on top of the lesson plan quiz entity it extends, each read and written
 * through unchecked accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.Entity;

/**
 * 教师课程模块题目: 与课次题目同列, 另有 id 与 teacher_module_id
 */
public class TeacherLessonModuleQuiz extends LessonPlanQuiz {

	/**
	 * Own serialization version, kept apart from the parent class's.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "teacher_module_id")
	private Integer teacherModuleId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTeacherModuleId() {
		return teacherModuleId;
	}

	public void setTeacherModuleId(Integer teacherModuleId) {
		this.teacherModuleId = teacherModuleId;
	}
}
