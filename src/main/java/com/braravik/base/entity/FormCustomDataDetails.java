/*
 * Holds one record of six nullable fields, each bound by its @Entity annotation to the column
 * named there, with one getter and one setter per field that store and return values unchanged and
 * no checks or derived values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 自定义表单数据明细 */
public class FormCustomDataDetails extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * An explicit stream ID keeps older serialized copies loadable after a field is added; the
	 * added field is read back as null instead of the load failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The annotation string, not the field name, names the column, so renaming the field leaves
	 * the mapping as it is.
	 */
	@Entity(columnName = "form_custom_details_data_id")
	private Integer formCustomDetailsDataId;
	@Entity(columnName = "form_custom_data_id")
	private Integer formCustomDataId;
	@Entity(columnName = "col_name")
	private String colName;
	@Entity(columnName = "col_code_name")
	private String colCodeName;
	/**
	 * colValue stays a String whatever colType holds; this class neither converts nor checks it
	 * against the type.
	 */
	@Entity(columnName = "col_value")
	private String colValue;
	@Entity(columnName = "col_type")
	private String colType;

	public Integer getFormCustomDetailsDataId() {
		return formCustomDetailsDataId;
	}

	public void setFormCustomDetailsDataId(Integer formCustomDetailsDataId) {
		this.formCustomDetailsDataId = formCustomDetailsDataId;
	}

	public Integer getFormCustomDataId() {
		return formCustomDataId;
	}

	public void setFormCustomDataId(Integer formCustomDataId) {
		this.formCustomDataId = formCustomDataId;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getColCodeName() {
		return colCodeName;
	}

	public void setColCodeName(String colCodeName) {
		this.colCodeName = colCodeName;
	}

	public String getColValue() {
		return colValue;
	}

	public void setColValue(String colValue) {
		this.colValue = colValue;
	}

	public String getColType() {
		return colType;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}
}
