/*
 * Stores one chat message from a class session: a user id, the text, its creation time, and
 * references to a study detail, a lesson plan and a quiz by their ids. Each field is bound to a
 * column through @Entity, and the accessors do nothing beyond storing and returning values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 上课聊天记录 */
public class ChatRecord extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Serialization version fixed; keep it unchanged for existing serialized data.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "study_detail_id")
	private Integer studyDetailId;
	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "content")
	private String content;
	@Entity(columnName = "create_time")
	private Date createTime;
	/**
	 * Nullable like the other references, so a message need not be tied to a quiz.
	 */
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

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}
}
