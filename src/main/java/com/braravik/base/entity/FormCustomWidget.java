/*
 * Holds one record of eleven nullable fields, each bound by its @Entity annotation to the column
 * named there, exposed through plain getters and setters that keep no derived state and enforce no
 * rules.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 自定义控件 */
public class FormCustomWidget extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so later field additions do not break loading of older serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "form_custom_widget_id")
	private Integer formCustomWidgetId;
	@Entity(columnName = "widget_name")
	private String widgetName;
	@Entity(columnName = "widget_type")
	private String widgetType;
	@Entity(columnName = "widget_code")
	private String widgetCode;
	@Entity(columnName = "widget_content")
	private String widgetContent;
	@Entity(columnName = "status")
	private Integer status;
	/**
	 * createTime and updateTime are java.util.Date, which is mutable; the accessors hand over and
	 * keep the same instance.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "create_user_id")
	private Integer createUserId;
	@Entity(columnName = "update_time")
	private Date updateTime;
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;
	/**
	 * deleteFlag is a separate Integer from status; neither is read or checked anywhere in this
	 * class, so setting one leaves the other untouched.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getFormCustomWidgetId() {
		return formCustomWidgetId;
	}

	public void setFormCustomWidgetId(Integer formCustomWidgetId) {
		this.formCustomWidgetId = formCustomWidgetId;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}

	public String getWidgetCode() {
		return widgetCode;
	}

	public void setWidgetCode(String widgetCode) {
		this.widgetCode = widgetCode;
	}

	public String getWidgetContent() {
		return widgetContent;
	}

	public void setWidgetContent(String widgetContent) {
		this.widgetContent = widgetContent;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Returns the stored reference rather than a copy, so calling setTime on the result changes
	 * this entity's value too.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date object itself; a later change the caller makes to that object shows
	 * up here.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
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

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
