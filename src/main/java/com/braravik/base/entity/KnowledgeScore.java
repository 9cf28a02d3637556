/*
 * Holds one knowledge score row as a plain bean: seven Integer fields, each tagged through @Entity
 * with the column it maps to, read and written only through getter and setter pairs that apply no
 * checks. Besides the current score it keeps an original score and an original score id in
 * separate columns, so the two can be set independently of the current score.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 知识点评分 */
public class KnowledgeScore extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible edits;
	 * changing it makes older serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "knowledge_score_id")
	private Integer knowledgeScoreId;

	@Entity(columnName = "lesson_plan_id")
	private Integer lessonPlanId;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	@Entity(columnName = "student_id")
	private Integer studentId;

	/**
	 * Wrapper types let every field be null, so a caller can tell an unset score from a score of
	 * 0; unboxing a null score into an int throws NullPointerException.
	 */
	@Entity(columnName = "knowledge_score")
	private Integer knowledgeScore;

	@Entity(columnName = "original_knowledge_score")
	private Integer originalKnowledgeScore;

	@Entity(columnName = "original_knowledge_score_id")
	private Integer originalKnowledgeScoreId;

	public Integer getKnowledgeScoreId() {
		return knowledgeScoreId;
	}

	public void setKnowledgeScoreId(Integer knowledgeScoreId) {
		this.knowledgeScoreId = knowledgeScoreId;
	}

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getKnowledgeScore() {
		return knowledgeScore;
	}

	public void setKnowledgeScore(Integer knowledgeScore) {
		this.knowledgeScore = knowledgeScore;
	}

	public Integer getOriginalKnowledgeScore() {
		return originalKnowledgeScore;
	}

	public void setOriginalKnowledgeScore(Integer originalKnowledgeScore) {
		this.originalKnowledgeScore = originalKnowledgeScore;
	}

	public Integer getOriginalKnowledgeScoreId() {
		return originalKnowledgeScoreId;
	}

	public void setOriginalKnowledgeScoreId(Integer originalKnowledgeScoreId) {
		this.originalKnowledgeScoreId = originalKnowledgeScoreId;
	}
}
