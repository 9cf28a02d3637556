/*
 * Holds one record of thirteen nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters. Its column names are a subset of those in
 * Knowledge, which adds description, stu_image, teach_image, checkstatus and check_man_id, but
 * nothing here copies values between the two classes.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 知识点库 */
public class KnowledgeDepot extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so adding a field keeps older serialized copies readable, with the new
	 * field read as null.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	@Entity(columnName = "knowledge_name")
	private String knowledgeName;

	@Entity(columnName = "subject_id")
	private Integer subjectId;

	/**
	 * parentId and level are set independently, with no check that they agree with any parent row.
	 */
	@Entity(columnName = "parent_id")
	private Integer parentId;

	@Entity(columnName = "level")
	private Integer level;

	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "knowledge_comb")
	private String knowledgeComb;

	@Entity(columnName = "location")
	private String location;

	/**
	 * quizNum is stored, not counted here, so it changes only through its setter.
	 */
	@Entity(columnName = "quiz_num")
	private Integer quizNum;

	/**
	 * Unlike Knowledge, this class has only the check_status column, with no second checkstatus
	 * field.
	 */
	@Entity(columnName = "check_status")
	private Integer checkStatus;

	@Entity(columnName = "integrity_status")
	private Integer integrityStatus;

	@Entity(columnName = "change_man_id")
	private Integer changeManId;

	/**
	 * updatetime is a mutable Date returned and stored by reference, not copied.
	 */
	@Entity(columnName = "updatetime")
	private Date updatetime;

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getKnowledgeComb() {
		return knowledgeComb;
	}

	public void setKnowledgeComb(String knowledgeComb) {
		this.knowledgeComb = knowledgeComb;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Integer getQuizNum() {
		return quizNum;
	}

	public void setQuizNum(Integer quizNum) {
		this.quizNum = quizNum;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Integer getIntegrityStatus() {
		return integrityStatus;
	}

	public void setIntegrityStatus(Integer integrityStatus) {
		this.integrityStatus = integrityStatus;
	}

	public Integer getChangeManId() {
		return changeManId;
	}

	public void setChangeManId(Integer changeManId) {
		this.changeManId = changeManId;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
