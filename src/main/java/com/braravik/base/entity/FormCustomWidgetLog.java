/*
 * Holds one record of six nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters and no logic of its own.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 自定义控件修改日志 */
public class FormCustomWidgetLog extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies stay loadable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "form_custom_widget_log_id")
	private Integer formCustomWidgetLogId;
	@Entity(columnName = "form_custom_widget_id")
	private Integer formCustomWidgetId;
	/**
	 * oldDatas and newDatas are plain strings; whatever format they carry is decided by whoever
	 * fills them, not by this class.
	 */
	@Entity(columnName = "old_datas")
	private String oldDatas;
	@Entity(columnName = "new_datas")
	private String newDatas;
	/**
	 * updateTime is a mutable Date shared by reference with callers of the getter and setter.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	public Integer getFormCustomWidgetLogId() {
		return formCustomWidgetLogId;
	}

	public void setFormCustomWidgetLogId(Integer formCustomWidgetLogId) {
		this.formCustomWidgetLogId = formCustomWidgetLogId;
	}

	public Integer getFormCustomWidgetId() {
		return formCustomWidgetId;
	}

	public void setFormCustomWidgetId(Integer formCustomWidgetId) {
		this.formCustomWidgetId = formCustomWidgetId;
	}

	public String getOldDatas() {
		return oldDatas;
	}

	public void setOldDatas(String oldDatas) {
		this.oldDatas = oldDatas;
	}

	public String getNewDatas() {
		return newDatas;
	}

	public void setNewDatas(String newDatas) {
		this.newDatas = newDatas;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Integer updateUserId) {
		this.updateUserId = updateUserId;
	}
}
