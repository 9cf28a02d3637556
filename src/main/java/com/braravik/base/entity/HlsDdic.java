/*
 * Holds one record of ten nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters and no checks between fields.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** HLS数据字典 */
public class HlsDdic extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so adding a field keeps older serialized copies readable, with the new
	 * field read as null.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "hls_ddic_id")
	private Integer hlsDdicId;
	@Entity(columnName = "type")
	private String type;
	/**
	 * code is an Integer while type and value are Strings; unboxing a null code into an int throws
	 * NullPointerException.
	 */
	@Entity(columnName = "code")
	private Integer code;
	@Entity(columnName = "value")
	private String value;
	/**
	 * parentCode has the same Integer type as code; nothing here checks that any row carries a
	 * matching code.
	 */
	@Entity(columnName = "parent_code")
	private Integer parentCode;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "create_person")
	private Integer createPerson;
	/**
	 * createDate and lastUpdateDate are mutable Date objects shared by reference through their
	 * getters and setters.
	 */
	@Entity(columnName = "create_date")
	private Date createDate;
	@Entity(columnName = "last_update_person")
	private Integer lastUpdatePerson;
	@Entity(columnName = "last_update_date")
	private Date lastUpdateDate;

	public Integer getHlsDdicId() {
		return hlsDdicId;
	}

	public void setHlsDdicId(Integer hlsDdicId) {
		this.hlsDdicId = hlsDdicId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getParentCode() {
		return parentCode;
	}

	public void setParentCode(Integer parentCode) {
		this.parentCode = parentCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(Integer createPerson) {
		this.createPerson = createPerson;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getLastUpdatePerson() {
		return lastUpdatePerson;
	}

	public void setLastUpdatePerson(Integer lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
}
