/*
 * Holds one data-dictionary entry: a type string, an integer code with its value text, a parent
 * code, a description and a status. Fields carry column names through @Entity, and accessors pass
 * values through unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 数据字典 */
/* table: ddic */
public class DDIC extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "ddic_id")
	private Integer ddicId;
	@Entity(columnName = "type")
	private String type;
	/**
	 * code and parentCode are both Integer, so parentCode can hold the code of another entry; this
	 * class does not check that such an entry exists.
	 */
	@Entity(columnName = "code")
	private Integer code;
	@Entity(columnName = "value")
	private String value;
	@Entity(columnName = "parent_code")
	private Integer parentCode;
	@Entity(columnName = "description")
	private String description;
	/**
	 * A null status unboxed into int throws NullPointerException, so callers comparing it to a
	 * number should test for null first.
	 */
	@Entity(columnName = "status")
	private Integer status;

	public Integer getDdicId() {
		return ddicId;
	}

	public void setDdicId(Integer ddicId) {
		this.ddicId = ddicId;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
