/*
 * Describes one scheduled lesson as a mutable bean whose private fields each carry an @Entity
 * annotation naming a table column. The fields run from student, teacher and application ids,
 * through planned and actual times, to feedback and recording details. Every getter returns its
 * field and every setter assigns it directly, with no validation, conversion or cross-field rule;
 * for example, nothing stops planEndTime from being earlier than planStartTime. All fields are
 * wrapper or reference types and start as null after the no-argument constructor. clone() returns
 * a copy through super.clone() and copies no field further.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Cloneable matters for clone(): if super.clone() reaches Object.clone, a class without this
 * interface gets CloneNotSupportedException instead of a copy.
 */
public class LessonPlan extends AbstractEntity implements Cloneable,Serializable {

	/**
	 * Kept at 1, so default serialization still treats the class as compatible after fields are
	 * added; a stream that lacks a newer field such as teacherFeedback deserializes with that
	 * field left null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 课程id
	 */
	@Entity(columnName="lesson_plan_id")
	private Integer lessonPlanId;

	/**
	 * 课程代号（新）
	 */
	@Entity(columnName="new_lesson_plan_id")
	private Integer newLessonPlanId;
	/**
	 * 讲课方式
	 */
	@Entity(columnName="lesson_method")
	private Integer lessonMethod;

	/**
	 * 课程分数
	 */
	@Entity(columnName="student_score")
	private Integer studentScore;

	/**
	 * 详情
	 */
	@Entity(columnName="lesson_detail")
	private String lessonDetail;

	/**
	 * 计划开始时间
	 */
	@Entity(columnName="plan_start_time")
	private Date planStartTime;

	/**
	 * 计划结束时间
	 */
	@Entity(columnName="plan_end_time")
	private Date planEndTime;
	
	/**
	 * 老师进教室时间
	 */
	@Entity(columnName="teacher_enter_time")
	private Date teacherEnterTime;

	/**
	 * 学生评价
	 */
	@Entity(columnName="student_evaluate")
	private String studentEvaluate;

	/**
	 * 实际开始时间
	 */
	@Entity(columnName="real_start_time")
	private Date realStartTime;

	/**
	 * 实际结束时间
	 */
	@Entity(columnName="real_end_time")
	private Date realEndTime;

	/**
	 * 上课反馈问题
	 */
	@Entity(columnName="feedback")
	private String feedback;

	/**
	 * A second feedback text, mapped to the hide_feedback column; it is stored and returned
	 * independently of feedback, and the setter accepts null or empty strings unchanged.
	 */
	@Entity(columnName="hide_feedback")
	private String hideFeedback;
	
	/**
	 * 学生id
	 */
	@Entity(columnName="student_id")
	private Integer studentId;

	/**
	 * 老师id
	 */
	@Entity(columnName="teacher_id")
	private Integer teacherId;

	/**
	 * 当前课程状态
	 */
	@Entity(columnName="curr_plan_property_id")
	private Integer currPlanPropertyId;

	/**
	 * 最后一次更新人
	 */
	@Entity(columnName="last_update_person")
	private Integer lastUpdatePerson;

	/**
	 * 最后更新时间
	 */
	@Entity(columnName="last_update_time")
	private Date lastUpdateTime;

	/**
	 * 申请课程id
	 */
	@Entity(columnName="apply_lesson_id")
	private Integer applyLessonId;

	/**
	 * 录像地址
	 */
	@Entity(columnName="record_url")
	private String recordUrl;

	/**
	 * 录像地址密码
	 */
	@Entity(columnName="record_pass")
	private String recordPass;

	/**
	 * Numeric status kept as Integer, with no allowed values defined in this class; unboxing a
	 * null status to int throws NullPointerException, so callers must check for null first.
	 */
	@Entity(columnName="status")
	private Integer status;
	/**
	 * 记录学生接收到老师加入课堂短信的状态
	 */
	@Entity(columnName="send_phone_msg_status")
	private Integer sendPhoneMsgStatus;
	/**
	 * 记录老师课堂pad版本是否已启动状态
	 */
	@Entity(columnName="send_pad_msg_status")
	private Integer sendPadMsgStatus;
	
	/**
	 * Maps the lesson_version column as an Integer, so a new instance holds null here, not 0,
	 * until setLessonVersion is called.
	 */
	@Entity(columnName="lesson_version")
	private Integer lessonVersion;
	
	
	public Integer getLessonVersion() {
		return lessonVersion;
	}

	public void setLessonVersion(Integer lessonVersion) {
		this.lessonVersion = lessonVersion;
	}

	/**
	 * 课程形式
	 */
	@Entity(columnName="lesson_type")
	private Integer lessonType;
	
	/**
	 * Whole text of the history column, stored and returned as one string; nothing here parses,
	 * trims or appends to it.
	 */
	@Entity(columnName="history")
	private String history;

	/**
	 * 是否对学生进行课后反馈（电话形式）
	 */
	@Entity(columnName ="student_feedback")
	private Integer studentFeedback;

	/**
	 * 是否对教师进行课后反馈 (电话形式)
	 */
	@Entity(columnName ="teacher_feedback")
	private Integer teacherFeedback;

	/**
	 * Leaves every field null; values arrive only through the setters, one at a time, so a
	 * half-filled instance is a normal state.
	 */
	public LessonPlan() {
	}
	
	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Integer getNewLessonPlanId() {
		return newLessonPlanId;
	}

	public void setNewLessonPlanId(Integer newLessonPlanId) {
		this.newLessonPlanId = newLessonPlanId;
	}

	public Integer getLessonMethod() {
		return lessonMethod;
	}

	public void setLessonMethod(Integer lessonMethod) {
		this.lessonMethod = lessonMethod;
	}

	public Integer getStudentScore() {
		return studentScore;
	}

	/**
	 * No range check: any Integer, including null or a negative value, is stored as given.
	 */
	public void setStudentScore(Integer studentScore) {
		this.studentScore = studentScore;
	}

	public String getLessonDetail() {
		return lessonDetail;
	}

	public void setLessonDetail(String lessonDetail) {
		this.lessonDetail = lessonDetail;
	}

	public Date getPlanStartTime() {
		return planStartTime;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so calling setTime on that object later
	 * also changes what getPlanStartTime returns.
	 */
	public void setPlanStartTime(Date planStartTime) {
		this.planStartTime = planStartTime;
	}

	public Date getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(Date planEndTime) {
		this.planEndTime = planEndTime;
	}
	
	public Date getTeacherEnterTime() {
		return teacherEnterTime;
	}

	public void setTeacherEnterTime(Date teacherEnterTime) {
		this.teacherEnterTime = teacherEnterTime;
	}

	public String getStudentEvaluate() {
		return studentEvaluate;
	}

	public void setStudentEvaluate(String studentEvaluate) {
		this.studentEvaluate = studentEvaluate;
	}

	public Date getRealStartTime() {
		return realStartTime;
	}

	public void setRealStartTime(Date realStartTime) {
		this.realStartTime = realStartTime;
	}

	public Date getRealEndTime() {
		return realEndTime;
	}

	public void setRealEndTime(Date realEndTime) {
		this.realEndTime = realEndTime;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getHideFeedback() {
		return hideFeedback;
	}

	public void setHideFeedback(String hideFeedback) {
		this.hideFeedback = hideFeedback;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getCurrPlanPropertyId() {
		return currPlanPropertyId;
	}

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	public Integer getLastUpdatePerson() {
		return lastUpdatePerson;
	}

	public void setLastUpdatePerson(Integer lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	

	public Integer getApplyLessonId() {
		return applyLessonId;
	}

	public void setApplyLessonId(Integer applyLessonId) {
		this.applyLessonId = applyLessonId;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getRecordPass() {
		return recordPass;
	}

	public void setRecordPass(String recordPass) {
		this.recordPass = recordPass;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}


	public Integer getSendPhoneMsgStatus() {
		return sendPhoneMsgStatus;
	}

	public void setSendPhoneMsgStatus(Integer sendPhoneMsgStatus) {
		this.sendPhoneMsgStatus = sendPhoneMsgStatus;
	}

	public Integer getLessonType() {
		return lessonType;
	}

	public void setLessonType(Integer lessonType) {
		this.lessonType = lessonType;
	}

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public Integer getSendPadMsgStatus() {
		return sendPadMsgStatus;
	}

	public void setSendPadMsgStatus(Integer sendPadMsgStatus) {
		this.sendPadMsgStatus = sendPadMsgStatus;
	}

	public Integer getStudentFeedback() {
		return studentFeedback;
	}

	public void setStudentFeedback(Integer studentFeedback) {
		this.studentFeedback = studentFeedback;
	}

	public Integer getTeacherFeedback() {
		return teacherFeedback;
	}

	public void setTeacherFeedback(Integer teacherFeedback) {
		this.teacherFeedback = teacherFeedback;
	}

	/**
	 * Public with a covariant LessonPlan return type, so code in any package gets a typed copy
	 * without a cast; the other entities in this package keep clone protected.
	 */
	@Override
	public LessonPlan clone() throws CloneNotSupportedException {
		// No field is copied further after super.clone(). If that call reaches Object.clone, the
		// copy is shallow: the Date objects such as realStartTime are shared, so calling setTime
		// on the copy's date also changes the original's.
		LessonPlan result=(LessonPlan)super.clone();
		return result;
	}
}
