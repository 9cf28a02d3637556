/*
 * Holds one row linking a studyDetailId to a quizId under its own id, with each field bound to its
 * column by @Entity; the accessors only read and write the fields, and all three are null until
 * set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 学生上课空白页 */
public class StudyBlankPage extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;

	@Entity(columnName = "study_detail_id")
	private Integer studyDetailId;

	@Entity(columnName = "quiz_id")
	private Integer quizId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getStudyDetailId() {
		return studyDetailId;
	}

	public void setStudyDetailId(Integer studyDetailId) {
		this.studyDetailId = studyDetailId;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}
}
