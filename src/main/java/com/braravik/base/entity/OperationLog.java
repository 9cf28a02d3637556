/*
 * Stores one operation log row: a numeric operation type, a description, a business name and a
 * detail text, the login account and user name of the actor, the creating user id and time, and a
 * delete flag. Each field maps to a column through @Entity, and the getters and setters pass
 * values through with no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 操作日志 */
public class OperationLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;

	@Entity(columnName = "operation_type")
	private Integer operationType;

	@Entity(columnName = "operation_desc")
	private String operationDesc;

	@Entity(columnName = "business_name")
	private String businessName;

	/**
	 * No length limit is applied to the detail text here.
	 */
	@Entity(columnName = "operation_content_detail")
	private String operationContentDetail;

	/**
	 * loginAccount and userName are held as their own columns next to createUserid, so the row
	 * carries its own copy of these strings rather than looking them up by id.
	 */
	@Entity(columnName = "login_account")
	private String loginAccount;

	@Entity(columnName = "user_name")
	private String userName;

	@Entity(columnName = "create_userid")
	private Integer createUserid;

	@Entity(columnName = "create_time")
	private Date createTime;

	/**
	 * deleteFlag is a nullable Integer; nothing here restricts it to particular codes, and
	 * unboxing a null into an int throws NullPointerException.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOperationType() {
		return operationType;
	}

	public void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}

	public String getOperationDesc() {
		return operationDesc;
	}

	public void setOperationDesc(String operationDesc) {
		this.operationDesc = operationDesc;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getOperationContentDetail() {
		return operationContentDetail;
	}

	public void setOperationContentDetail(String operationContentDetail) {
		this.operationContentDetail = operationContentDetail;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
