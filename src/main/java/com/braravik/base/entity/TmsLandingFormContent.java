/*
 * Holds one content item as a bean of seven column-tagged fields with plain accessors. Nothing
 * here checks formId against any form or keeps serialNumber unique, so both are the callers' duty.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 落地页表单内容项
 */
public class TmsLandingFormContent extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "form_id")
	private Integer formId;
	/**
	 * contentType is a bare Integer code with no enumeration in this class, so its allowed values
	 * are set by whatever reads it.
	 */
	@Entity(columnName = "content_type")
	private Integer contentType;
	@Entity(columnName = "content_name")
	private String contentName;
	@Entity(columnName = "initial_text")
	private String initialText;
	/**
	 * contentProperty is free text; the class neither parses nor validates its format.
	 */
	@Entity(columnName = "content_property")
	private String contentProperty;
	/**
	 * A nullable Integer; the class does no sorting by it, so any ordering must be applied where
	 * the items are queried or shown.
	 */
	@Entity(columnName = "serial_number")
	private Integer serialNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFormId() {
		return formId;
	}

	public void setFormId(Integer formId) {
		this.formId = formId;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getInitialText() {
		return initialText;
	}

	public void setInitialText(String initialText) {
		this.initialText = initialText;
	}

	public String getContentProperty() {
		return contentProperty;
	}

	public void setContentProperty(String contentProperty) {
		this.contentProperty = contentProperty;
	}

	public Integer getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}
}
