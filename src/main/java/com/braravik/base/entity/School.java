/*
 * Holds one school row as a plain bean whose fields are each bound to a column by @Entity, with
 * accessors that only read and write them. The numeric fields score, type and provinceId are boxed
 * Integers that start as null, so a caller must check for null before unboxing them or doing
 * arithmetic.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 学校信息 */
public class School extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "school_id")
	private Integer schoolId;

	@Entity(columnName = "school_name")
	private String schoolName;

	@Entity(columnName = "description")
	private String description;

	/**
	 * score is stored as given, with no range check and no default.
	 */
	@Entity(columnName = "score")
	private Integer score;

	@Entity(columnName = "type")
	private Integer type;

	@Entity(columnName = "province_id")
	private Integer provinceId;

	/**
	 * schoolLevel is kept as text, unlike the numeric type field, and lqlUrl below is a plain
	 * String that nothing here parses or checks.
	 */
	@Entity(columnName = "school_level")
	private String schoolLevel;

	@Entity(columnName = "lql_url")
	private String lqlUrl;

	public Integer getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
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
}
