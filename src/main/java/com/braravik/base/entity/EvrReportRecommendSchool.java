/*
 * Holds one school recommended in a report: the report id, a serial number, tjdxlx, university,
 * specialty, area and level names, lqlUrl, and two year-and-score pairs. Fields carry column names
 * through @Entity, and accessors store and return values unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.math.BigDecimal;

/** evr-报告推荐院校 */
public class EvrReportRecommendSchool extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Keeps the report only as an id value, with no object reference to a report.
	 */
	@Entity(columnName = "report_id")
	private Integer reportId;
	/**
	 * serialNumber is a plain Integer; this class does not order rows or stop two rows of one
	 * report from sharing a number.
	 */
	@Entity(columnName = "serial_number")
	private Integer serialNumber;
	@Entity(columnName = "tjdxlx")
	private Integer tjdxlx;
	@Entity(columnName = "university_name")
	private String universityName;
	@Entity(columnName = "specialty_name")
	private String specialtyName;
	@Entity(columnName = "area_name")
	private String areaName;
	@Entity(columnName = "school_level")
	private String schoolLevel;
	@Entity(columnName = "lql_url")
	private String lqlUrl;
	/**
	 * The two pairs are separate: oneYear goes with oneScore and twoYear with towScore, and
	 * nothing here fixes which year is newer.
	 */
	@Entity(columnName = "one_year")
	private Integer oneYear;
	/**
	 * Scores are BigDecimal for exact decimals; compare them with compareTo, since equals treats
	 * 560.0 and 560.00 as different.
	 */
	@Entity(columnName = "one_score")
	private BigDecimal oneScore;
	@Entity(columnName = "two_year")
	private Integer twoYear;
	/**
	 * The field and column keep the spelling towScore and tow_score, so the accessors are
	 * getTowScore and setTowScore; a search for twoScore finds nothing.
	 */
	@Entity(columnName = "tow_score")
	private BigDecimal towScore;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getReportId() {
		return reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public Integer getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Integer getTjdxlx() {
		return tjdxlx;
	}

	public void setTjdxlx(Integer tjdxlx) {
		this.tjdxlx = tjdxlx;
	}

	public String getUniversityName() {
		return universityName;
	}

	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getSchoolLevel() {
		return schoolLevel;
	}

	public void setSchoolLevel(String schoolLevel) {
		this.schoolLevel = schoolLevel;
	}

	public String getLqlUrl() {
		return lqlUrl;
	}

	public void setLqlUrl(String lqlUrl) {
		this.lqlUrl = lqlUrl;
	}

	public Integer getOneYear() {
		return oneYear;
	}

	public void setOneYear(Integer oneYear) {
		this.oneYear = oneYear;
	}

	public BigDecimal getOneScore() {
		return oneScore;
	}

	public void setOneScore(BigDecimal oneScore) {
		this.oneScore = oneScore;
	}

	public Integer getTwoYear() {
		return twoYear;
	}

	public void setTwoYear(Integer twoYear) {
		this.twoYear = twoYear;
	}

	public BigDecimal getTowScore() {
		return towScore;
	}

	public void setTowScore(BigDecimal towScore) {
		this.towScore = towScore;
	}
}
