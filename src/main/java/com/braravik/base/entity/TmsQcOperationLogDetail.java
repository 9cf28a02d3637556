/*
 * Holds one detail row as a bean of six column-tagged fields behind plain getters and setters that
 * neither check nor convert values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 质检操作日志明细
 */
public class TmsQcOperationLogDetail extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Nothing here verifies that logId matches an existing log row; the link is only as good as
	 * the value callers set.
	 */
	@Entity(columnName = "log_id")
	private Integer logId;
	@Entity(columnName = "field")
	private String field;
	@Entity(columnName = "name")
	private String name;
	/**
	 * newValue and oldValue are both Strings, so values of any type have to be turned into text
	 * before they are stored here, and null is kept as null.
	 */
	@Entity(columnName = "new_value")
	private String newValue;
	@Entity(columnName = "old_value")
	private String oldValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getLogId() {
		return logId;
	}

	public void setLogId(Integer logId) {
		this.logId = logId;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
}
