/*
 * Holds one stored test result tied to a temporary write-info row: the result and quiz answer as
 * text, a delete flag, a sync flag and a creation date. Fields carry column names through @Entity;
 * getters and setters pass values through unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** evr-未登录测评结果 */
public class EvrDiagResult extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Same column name as the temporary link in EvrCheckSpecialty, so rows of both can be matched
	 * by that id.
	 */
	@Entity(columnName = "evr_write_info_temp_id")
	private Integer evrWriteInfoTempId;
	@Entity(columnName = "diag_result")
	private String diagResult;
	@Entity(columnName = "quiz_answer")
	private String quizAnswer;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	@Entity(columnName = "is_sync")
	private Integer isSync;
	/**
	 * The getter returns and the setter keeps this same mutable Date object, so edits on either
	 * side are shared.
	 */
	@Entity(columnName = "create_date")
	private Date createDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getEvrWriteInfoTempId() {
		return evrWriteInfoTempId;
	}

	public void setEvrWriteInfoTempId(Integer evrWriteInfoTempId) {
		this.evrWriteInfoTempId = evrWriteInfoTempId;
	}

	public String getDiagResult() {
		return diagResult;
	}

	public void setDiagResult(String diagResult) {
		this.diagResult = diagResult;
	}

	public String getQuizAnswer() {
		return quizAnswer;
	}

	public void setQuizAnswer(String quizAnswer) {
		this.quizAnswer = quizAnswer;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Integer getIsSync() {
		return isSync;
	}

	public void setIsSync(Integer isSync) {
		this.isSync = isSync;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
