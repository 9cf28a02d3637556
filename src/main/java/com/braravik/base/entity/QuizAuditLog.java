/*
 * Holds one row of a quiz audit log as a plain bean: each private field carries an @Entity
 * annotation naming its column, and each getter or setter only reads or writes its field, with no
 * checks or conversion. Every numeric field is a boxed Integer, so an unset value is null rather
 * than zero, and callers must check for null before unboxing.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 试题审核日志 */
public class QuizAuditLog extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "quiz_audit_log_id")
	private Integer quizAuditLogId;

	/**
	 * Two quiz ids are kept side by side, one from before the change and one from after; nothing
	 * here checks that they differ or that either is set.
	 */
	@Entity(columnName = "change_before_quiz_id")
	private Integer changeBeforeQuizId;

	@Entity(columnName = "change_after_quiz_id")
	private Integer changeAfterQuizId;

	/**
	 * Any Integer is accepted here, including null; which status values are valid is not enforced
	 * in this class.
	 */
	@Entity(columnName = "audit_status")
	private Integer auditStatus;

	@Entity(columnName = "audit_desc")
	private String auditDesc;

	@Entity(columnName = "audit_userid")
	private Integer auditUserid;

	@Entity(columnName = "operation_desc")
	private String operationDesc;

	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	@Entity(columnName = "create_userid")
	private Integer createUserid;

	/**
	 * The Date fields hold references: getCreateTime and getUpdateTime return the stored object
	 * itself, so mutating the returned Date also changes this entity.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;

	@Entity(columnName = "update_userid")
	private Integer updateUserid;

	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getQuizAuditLogId() {
		return quizAuditLogId;
	}

	public void setQuizAuditLogId(Integer quizAuditLogId) {
		this.quizAuditLogId = quizAuditLogId;
	}

	public Integer getChangeBeforeQuizId() {
		return changeBeforeQuizId;
	}

	public void setChangeBeforeQuizId(Integer changeBeforeQuizId) {
		this.changeBeforeQuizId = changeBeforeQuizId;
	}

	public Integer getChangeAfterQuizId() {
		return changeAfterQuizId;
	}

	public void setChangeAfterQuizId(Integer changeAfterQuizId) {
		this.changeAfterQuizId = changeAfterQuizId;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getAuditDesc() {
		return auditDesc;
	}

	public void setAuditDesc(String auditDesc) {
		this.auditDesc = auditDesc;
	}

	public Integer getAuditUserid() {
		return auditUserid;
	}

	public void setAuditUserid(Integer auditUserid) {
		this.auditUserid = auditUserid;
	}

	public String getOperationDesc() {
		return operationDesc;
	}

	public void setOperationDesc(String operationDesc) {
		this.operationDesc = operationDesc;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Integer getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Integer createUserid) {
		this.createUserid = createUserid;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getUpdateUserid() {
		return updateUserid;
	}

	public void setUpdateUserid(Integer updateUserid) {
		this.updateUserid = updateUserid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
