/*
 * Holds the specialties chosen for one filled-in record: links to a write-info row and a temporary
 * write-info row, a second-specialty selection, the first and second specialty names as text, and
 * a delete flag. Fields carry column names through @Entity, and accessors store and return values
 * unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-选择的专业 */
public class EvrCheckSpecialty extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Both link ids are nullable Integers, so a row may carry either, both or neither; this class
	 * does not enforce which one is set.
	 */
	@Entity(columnName = "evr_write_info_id")
	private Integer evrWriteInfoId;
	@Entity(columnName = "evr_write_info_temp_id")
	private Integer evrWriteInfoTempId;
	@Entity(columnName = "check_second_specialty")
	private String checkSecondSpecialty;
	/**
	 * The column names check_first_specialty_names and check_second_specialty_names also appear in
	 * EvrReport with String fields, so values can move between the two classes with no conversion.
	 */
	@Entity(columnName = "check_first_specialty_names")
	private String checkFirstSpecialtyNames;
	@Entity(columnName = "check_second_specialty_names")
	private String checkSecondSpecialtyNames;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getEvrWriteInfoId() {
		return evrWriteInfoId;
	}

	public void setEvrWriteInfoId(Integer evrWriteInfoId) {
		this.evrWriteInfoId = evrWriteInfoId;
	}

	public Integer getEvrWriteInfoTempId() {
		return evrWriteInfoTempId;
	}

	public void setEvrWriteInfoTempId(Integer evrWriteInfoTempId) {
		this.evrWriteInfoTempId = evrWriteInfoTempId;
	}

	public String getCheckSecondSpecialty() {
		return checkSecondSpecialty;
	}

	public void setCheckSecondSpecialty(String checkSecondSpecialty) {
		this.checkSecondSpecialty = checkSecondSpecialty;
	}

	public String getCheckFirstSpecialtyNames() {
		return checkFirstSpecialtyNames;
	}

	public void setCheckFirstSpecialtyNames(String checkFirstSpecialtyNames) {
		this.checkFirstSpecialtyNames = checkFirstSpecialtyNames;
	}

	public String getCheckSecondSpecialtyNames() {
		return checkSecondSpecialtyNames;
	}

	public void setCheckSecondSpecialtyNames(String checkSecondSpecialtyNames) {
		this.checkSecondSpecialtyNames = checkSecondSpecialtyNames;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
