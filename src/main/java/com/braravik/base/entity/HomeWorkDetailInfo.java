/*
 * Holds one record of thirteen nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters and no logic tying the fields together.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 作业详情 */
public class HomeWorkDetailInfo extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so adding a field keeps older serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The column is written Id with a capital letter while the field is id; the annotation string
	 * is what names the column.
	 */
	@Entity(columnName = "Id")
	private Integer id;
	@Entity(columnName = "home_work_id")
	private Integer homeWorkId;
	/**
	 * quizId, knowledgeId and videoInfoId are independent nullable Integers; this class does not
	 * require exactly one of them to be set.
	 */
	@Entity(columnName = "quiz_id")
	private Integer quizId;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;
	@Entity(columnName = "video_info_id")
	private Integer videoInfoId;
	/**
	 * status, checkStatus and markStatus are three separate Integers; setting one never changes
	 * another.
	 */
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "check_status")
	private Integer checkStatus;
	@Entity(columnName = "mark_status")
	private Integer markStatus;
	/**
	 * counts may be null; unboxing it in arithmetic throws NullPointerException.
	 */
	@Entity(columnName = "counts")
	private Integer counts;
	/**
	 * studentAnswer, answerContent and answerImg are stored as given, with no format or length
	 * check here.
	 */
	@Entity(columnName = "student_answer")
	private String studentAnswer;
	@Entity(columnName = "answer_content")
	private String answerContent;
	@Entity(columnName = "answer_img")
	private String answerImg;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getHomeWorkId() {
		return homeWorkId;
	}

	public void setHomeWorkId(Integer homeWorkId) {
		this.homeWorkId = homeWorkId;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public Integer getVideoInfoId() {
		return videoInfoId;
	}

	public void setVideoInfoId(Integer videoInfoId) {
		this.videoInfoId = videoInfoId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Integer getMarkStatus() {
		return markStatus;
	}

	public void setMarkStatus(Integer markStatus) {
		this.markStatus = markStatus;
	}

	public Integer getCounts() {
		return counts;
	}

	public void setCounts(Integer counts) {
		this.counts = counts;
	}

	public String getStudentAnswer() {
		return studentAnswer;
	}

	public void setStudentAnswer(String studentAnswer) {
		this.studentAnswer = studentAnswer;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getAnswerImg() {
		return answerImg;
	}

	public void setAnswerImg(String answerImg) {
		this.answerImg = answerImg;
	}
}
