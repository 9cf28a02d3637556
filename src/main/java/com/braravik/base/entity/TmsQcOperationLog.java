/*
 * Records one log entry as a bean of six column-tagged fields with plain accessors. Nothing here
 * fills createTime or createUserid automatically, so each must be set by the caller before the row
 * is stored.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 质检操作日志
 */
public class TmsQcOperationLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * tbId and businessCode are stored separately with no check that they fit together.
	 */
	@Entity(columnName = "tb_id")
	private Integer tbId;
	@Entity(columnName = "business_code")
	private String businessCode;
	@Entity(columnName = "description")
	private String description;
	/**
	 * Field and column share the name createUserid here, unlike classes that map create_id to a
	 * differently named field.
	 */
	@Entity(columnName = "create_userid")
	private Integer createUserid;
	/**
	 * Mutable Date returned by reference from getCreateTime.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTbId() {
		return tbId;
	}

	public void setTbId(Integer tbId) {
		this.tbId = tbId;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}
