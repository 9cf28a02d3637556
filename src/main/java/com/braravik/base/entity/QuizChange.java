/*
 * Extends Quiz with two more column-mapped fields, its own change id and the teacher image from
 * before the change, so a change row carries every inherited Quiz property plus these two; the
 * accessors only read and write fields.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.Entity;

/** 试题变更：试题的各列，另有自己的id和改前的教师图片 */
public class QuizChange extends Quiz {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "quiz_change_id")
	private Integer quizChangeId;

	@Entity(columnName = "teach_image_before")
	private String teachImageBefore;

	public Integer getQuizChangeId() {
		return quizChangeId;
	}

	public void setQuizChangeId(Integer quizChangeId) {
		this.quizChangeId = quizChangeId;
	}

	public String getTeachImageBefore() {
		return teachImageBefore;
	}

	public void setTeachImageBefore(String teachImageBefore) {
		this.teachImageBefore = teachImageBefore;
	}
}
