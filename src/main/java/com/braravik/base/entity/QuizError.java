/*
 * Holds one quiz error report as a plain bean mapped column by column through @Entity. It links a
 * subject, a quiz and a knowledge point by id, and it carries free-text content and images
 * alongside text copies of the quiz stem, answer, analysis and order. The accessors only read and
 * write their fields, no value is validated or derived, and the boxed Integer fields stay null
 * until set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 试题纠错 */
public class QuizError extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary id column; it is null on a freshly constructed instance until setId is called.
	 */
	@Entity(columnName = "id")
	private Integer id;

	@Entity(columnName = "type")
	private Integer type;

	@Entity(columnName = "subject_id")
	private Integer subjectId;

	@Entity(columnName = "quiz_id")
	private Integer quizId;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	@Entity(columnName = "content")
	private String content;

	/**
	 * images is a single String, so more than one image has to be packed into that one value by
	 * the caller; nothing here splits or joins it.
	 */
	@Entity(columnName = "images")
	private String images;

	/**
	 * These text fields are separate String columns next to quizId, so they can differ from the
	 * quiz that quizId points to; nothing in this class keeps them in step.
	 */
	@Entity(columnName = "quiz_stem")
	private String quizStem;

	@Entity(columnName = "quiz_answer")
	private String quizAnswer;

	@Entity(columnName = "quiz_analyze")
	private String quizAnalyze;

	@Entity(columnName = "quiz_order")
	private String quizOrder;

	@Entity(columnName = "know_error")
	private String knowError;

	@Entity(columnName = "know_lack")
	private String knowLack;

	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "create_id")
	private Integer createId;

	/**
	 * Only an update time is mapped here, with no creation time; getUpdateTime returns the stored
	 * Date itself, so changing the result changes this entity.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getQuizStem() {
		return quizStem;
	}

	public void setQuizStem(String quizStem) {
		this.quizStem = quizStem;
	}

	public String getQuizAnswer() {
		return quizAnswer;
	}

	public void setQuizAnswer(String quizAnswer) {
		this.quizAnswer = quizAnswer;
	}

	public String getQuizAnalyze() {
		return quizAnalyze;
	}

	public void setQuizAnalyze(String quizAnalyze) {
		this.quizAnalyze = quizAnalyze;
	}

	public String getQuizOrder() {
		return quizOrder;
	}

	public void setQuizOrder(String quizOrder) {
		this.quizOrder = quizOrder;
	}

	public String getKnowError() {
		return knowError;
	}

	public void setKnowError(String knowError) {
		this.knowError = knowError;
	}

	public String getKnowLack() {
		return knowLack;
	}

	public void setKnowLack(String knowLack) {
		this.knowLack = knowLack;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCreateId() {
		return createId;
	}

	public void setCreateId(Integer createId) {
		this.createId = createId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
