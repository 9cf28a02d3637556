/*
 * Holds one report: the write record it came from, a system-computed total and fluctuation score,
 * a school name, wllx, school area names, chosen first and second specialty names, a time, and
 * look, save and delete flags. Fields carry column names through @Entity, and every accessor reads
 * or writes its field with no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** evr-报告 */
public class EvrReport extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Uses the column name write_id, as EvrWriteArea does, so a report and its chosen areas can be
	 * matched by this value.
	 */
	@Entity(columnName = "write_id")
	private Integer writeId;
	/**
	 * Scores are BigDecimal, so decimals are exact, but equals also compares scale: 1.0 and 1.00
	 * are not equal, while compareTo returns 0 for them.
	 */
	@Entity(columnName = "sys_count_total_score")
	private BigDecimal sysCountTotalScore;
	@Entity(columnName = "sys_count_fluctuate_score")
	private BigDecimal sysCountFluctuateScore;
	@Entity(columnName = "school_name")
	private String schoolName;
	/**
	 * Here wllx is a String, while EvrSpecialtyAdmissionScore stores wllx as an Integer, so moving
	 * the value between them needs a conversion.
	 */
	@Entity(columnName = "wllx")
	private String wllx;
	@Entity(columnName = "school_area_names")
	private String schoolAreaNames;
	@Entity(columnName = "check_first_specialty_names")
	private String checkFirstSpecialtyNames;
	@Entity(columnName = "check_second_specialty_names")
	private String checkSecondSpecialtyNames;
	/**
	 * time is a mutable Date shared by reference through getTime and setTime.
	 */
	@Entity(columnName = "time")
	private Date time;
	/**
	 * isLook and isSave are Integer flags with no range checked here; a null flag unboxed to int
	 * throws NullPointerException.
	 */
	@Entity(columnName = "is_look")
	private Integer isLook;
	@Entity(columnName = "is_save")
	private Integer isSave;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getWriteId() {
		return writeId;
	}

	public void setWriteId(Integer writeId) {
		this.writeId = writeId;
	}

	public BigDecimal getSysCountTotalScore() {
		return sysCountTotalScore;
	}

	public void setSysCountTotalScore(BigDecimal sysCountTotalScore) {
		this.sysCountTotalScore = sysCountTotalScore;
	}

	public BigDecimal getSysCountFluctuateScore() {
		return sysCountFluctuateScore;
	}

	public void setSysCountFluctuateScore(BigDecimal sysCountFluctuateScore) {
		this.sysCountFluctuateScore = sysCountFluctuateScore;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getWllx() {
		return wllx;
	}

	public void setWllx(String wllx) {
		this.wllx = wllx;
	}

	public String getSchoolAreaNames() {
		return schoolAreaNames;
	}

	public void setSchoolAreaNames(String schoolAreaNames) {
		this.schoolAreaNames = schoolAreaNames;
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

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getIsLook() {
		return isLook;
	}

	public void setIsLook(Integer isLook) {
		this.isLook = isLook;
	}

	public Integer getIsSave() {
		return isSave;
	}

	public void setIsSave(Integer isSave) {
		this.isSave = isSave;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
