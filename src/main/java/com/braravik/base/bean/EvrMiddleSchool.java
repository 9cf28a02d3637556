/*
 * Holds a read-only row of a school listing. Each field is filled by @Entity from a query alias of
 * the same name, and there are no setters, so values come only from that mapping.
 */
package com.braravik.base.bean;

import com.braravik.framework.beans.entity.Entity;

/**
 * 中学列表及待审核中学列表的一行(列名为查询中的别名)
 */
public class EvrMiddleSchool {

	@Entity(columnName = "id")
	private Integer id;

	@Entity(columnName = "evrWriteInfoTempId")
	private Integer evrWriteInfoTempId;

	@Entity(columnName = "schoolAreaCountyId")
	private Integer schoolAreaCountyId;

	@Entity(columnName = "schoolCheckStatus")
	private Integer schoolCheckStatus;

	@Entity(columnName = "schoolName")
	private String schoolName;

	/**
	 * The province, city and county names arrive as text alongside schoolAreaCountyId, so a caller
	 * can display the area without a second lookup.
	 */
	@Entity(columnName = "provincesName")
	private String provincesName;

	@Entity(columnName = "cityName")
	private String cityName;

	@Entity(columnName = "countyName")
	private String countyName;

	public Integer getId() {
		return id;
	}

	public Integer getEvrWriteInfoTempId() {
		return evrWriteInfoTempId;
	}

	public Integer getSchoolAreaCountyId() {
		return schoolAreaCountyId;
	}

	public Integer getSchoolCheckStatus() {
		return schoolCheckStatus;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getProvincesName() {
		return provincesName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountyName() {
		return countyName;
	}
}
