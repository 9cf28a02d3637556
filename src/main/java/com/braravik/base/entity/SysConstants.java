/*
 * Holds one system constant row as a plain bean: a code, a key and content, plus an id and a
 * delete flag, each bound to its column by @Entity.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 系统常量 */
public class SysConstants extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "sys_constants_id")
	private Integer sysConstantsId;

	@Entity(columnName = "code")
	private String code;

	/**
	 * The field is named codeKey but maps to the column named key, so queries and the getter and
	 * setter names use different words for the same value.
	 */
	@Entity(columnName = "key")
	private String codeKey;

	@Entity(columnName = "content")
	private String content;

	/**
	 * deleteFlag is an Integer and stays null until it is set.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getSysConstantsId() {
		return sysConstantsId;
	}

	public void setSysConstantsId(Integer sysConstantsId) {
		this.sysConstantsId = sysConstantsId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeKey() {
		return codeKey;
	}

	public void setCodeKey(String codeKey) {
		this.codeKey = codeKey;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
