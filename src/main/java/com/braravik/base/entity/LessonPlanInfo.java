/*
 * Holds one text entry tied to a lesson plan through lessonPlanId, with title, detail and content
 * text, a commit time and person, a numeric type and an optional homework id. Each field maps to
 * the column named in its @Entity annotation. The accessors read and assign fields with no checks,
 * so every field is null until set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Cloneable lets super.clone() in clone() produce a copy if it reaches Object.clone; without it,
 * that call throws CloneNotSupportedException.
 */
public class LessonPlanInfo extends AbstractEntity implements Cloneable ,Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * id
	 */
	@Entity(columnName="les_plan_info_id")
	private Integer lesPlanInfoId;

	/**
	 * 回顾标题
	 */
	@Entity(columnName="les_plan_info_name")
	private String lesPlanInfoName;

	/**
	 * 反馈内容
	 */
	@Entity(columnName="detail")
	private String detail;

	/**
	 * 课程id
	 */
	@Entity(columnName="lesson_plan_id")
	private Integer lessonPlanId;

	/**
	 * 提交时间
	 */
	@Entity(columnName="commit_time")
	private Date commitTime;

	/**
	 * 提交人
	 */
	@Entity(columnName="commit_person")
	private Integer commitPerson;

	/**
	 * 反馈类型
	 */
	@Entity(columnName="type")
	private Integer type;

	/**
	 * 作业id
	 */
	@Entity(columnName="homework_id")
	private Integer homeworkId;
	
	/**
	 * 反馈
	 */
	@Entity(columnName="content")
	private String content;
	
	/**
	 * 换课理由
	 */
	@Entity(columnName="lesson_change_couse")
	private String lessonChangeCouse;

	public Integer getLesPlanInfoId() {
		return lesPlanInfoId;
	}

	public void setLesPlanInfoId(Integer lesPlanInfoId) {
		this.lesPlanInfoId = lesPlanInfoId;
	}

	

	public String getLesPlanInfoName() {
		return lesPlanInfoName;
	}

	public void setLesPlanInfoName(String lesPlanInfoName) {
		this.lesPlanInfoName = lesPlanInfoName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public Date getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(Date commitTime) {
		this.commitTime = commitTime;
	}

	public Integer getCommitPerson() {
		return commitPerson;
	}

	public void setCommitPerson(Integer commitPerson) {
		this.commitPerson = commitPerson;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * The type is a plain Integer with no values defined here; null and any number are accepted.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(Integer homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public String getLessonChangeCouse() {
		return lessonChangeCouse;
	}

	public void setLessonChangeCouse(String lessonChangeCouse) {
		this.lessonChangeCouse = lessonChangeCouse;
	}

	/**
	 * Protected, so only code in this package or subclasses can clone an entry.
	 */
	@Override
	protected LessonPlanInfo clone() throws CloneNotSupportedException {
		// Nothing is copied further, so with Object.clone the commitTime Date is shared between
		// the copy and the original.
		LessonPlanInfo result = (LessonPlanInfo) super.clone();
		return result;
	}
}
