/*
 * Holds one record of sixteen nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters that store and return values unchanged and apply no
 * validation or defaults.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 自定义表单属性 */
public class FormCustomProperty extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so adding a field keeps older serialized copies readable, with the new
	 * field read as null.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "form_custom_property_id")
	private Integer formCustomPropertyId;
	@Entity(columnName = "form_custom_id")
	private Integer formCustomId;
	@Entity(columnName = "form_custom_widget_id")
	private Integer formCustomWidgetId;
	/**
	 * formCustomWidgetValue and initValue are free-form strings; this class does not parse them or
	 * check them against the widget.
	 */
	@Entity(columnName = "form_custom_widget_value")
	private String formCustomWidgetValue;
	@Entity(columnName = "col_name")
	private String colName;
	@Entity(columnName = "init_value")
	private String initValue;
	/**
	 * orderBy is an Integer that may be null; a comparator that unboxes it, such as
	 * Integer.compare(a.getOrderBy(), b.getOrderBy()), throws NullPointerException for any row
	 * without a value.
	 */
	@Entity(columnName = "order_by")
	private Integer orderBy;
	/**
	 * Each flag from here on is a Boolean wrapper, so it has three states: true, false and null,
	 * the last being what a new instance holds until its setter is called.
	 */
	@Entity(columnName = "is_require")
	private Boolean isRequire;
	@Entity(columnName = "is_phone")
	private Boolean isPhone;
	@Entity(columnName = "is_email")
	private Boolean isEmail;
	@Entity(columnName = "is_digital")
	private Boolean isDigital;
	@Entity(columnName = "is_chinese")
	private Boolean isChinese;
	@Entity(columnName = "is_clear")
	private Boolean isClear;
	@Entity(columnName = "is_disabled")
	private Boolean isDisabled;
	@Entity(columnName = "is_readonly")
	private Boolean isReadonly;
	@Entity(columnName = "status")
	private Integer status;

	public Integer getFormCustomPropertyId() {
		return formCustomPropertyId;
	}

	public void setFormCustomPropertyId(Integer formCustomPropertyId) {
		this.formCustomPropertyId = formCustomPropertyId;
	}

	public Integer getFormCustomId() {
		return formCustomId;
	}

	public void setFormCustomId(Integer formCustomId) {
		this.formCustomId = formCustomId;
	}

	public Integer getFormCustomWidgetId() {
		return formCustomWidgetId;
	}

	public void setFormCustomWidgetId(Integer formCustomWidgetId) {
		this.formCustomWidgetId = formCustomWidgetId;
	}

	public String getFormCustomWidgetValue() {
		return formCustomWidgetValue;
	}

	public void setFormCustomWidgetValue(String formCustomWidgetValue) {
		this.formCustomWidgetValue = formCustomWidgetValue;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	public Integer getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Returns the wrapper as stored; writing if (p.getIsRequire()) unboxes it and throws
	 * NullPointerException when it is null, while Boolean.TRUE.equals(p.getIsRequire()) treats
	 * null as false. Because the type is Boolean, not boolean, JavaBeans introspection takes the
	 * property name from the get prefix, giving isRequire.
	 */
	public Boolean getIsRequire() {
		return isRequire;
	}

	public void setIsRequire(Boolean isRequire) {
		this.isRequire = isRequire;
	}

	public Boolean getIsPhone() {
		return isPhone;
	}

	public void setIsPhone(Boolean isPhone) {
		this.isPhone = isPhone;
	}

	public Boolean getIsEmail() {
		return isEmail;
	}

	public void setIsEmail(Boolean isEmail) {
		this.isEmail = isEmail;
	}

	public Boolean getIsDigital() {
		return isDigital;
	}

	public void setIsDigital(Boolean isDigital) {
		this.isDigital = isDigital;
	}

	public Boolean getIsChinese() {
		return isChinese;
	}

	public void setIsChinese(Boolean isChinese) {
		this.isChinese = isChinese;
	}

	public Boolean getIsClear() {
		return isClear;
	}

	public void setIsClear(Boolean isClear) {
		this.isClear = isClear;
	}

	public Boolean getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(Boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public Boolean getIsReadonly() {
		return isReadonly;
	}

	public void setIsReadonly(Boolean isReadonly) {
		this.isReadonly = isReadonly;
	}

	/**
	 * status is a plain Integer with no range check; any value, including null, is accepted by the
	 * setter.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
