/*
 * Describes one configured record as a bean of eight column-tagged fields with plain getters and
 * setters. No accessor compares startDate with endDate or checks color or serialNumber, so
 * ordering and format rules live outside this class.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 班次配置
 */
public class TmsShiftConfigure extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "serial_number")
	private Integer serialNumber;
	@Entity(columnName = "name")
	private String name;
	/**
	 * startDate and endDate are separate java.util.Date fields returned by reference; nothing
	 * stops an end earlier than the start.
	 */
	@Entity(columnName = "start_date")
	private Date startDate;
	@Entity(columnName = "end_date")
	private Date endDate;
	/**
	 * Free text stored as given; no colour format is checked.
	 */
	@Entity(columnName = "color")
	private String color;
	/**
	 * isEnabled and shiftType are Integers, so each can be null as well as any number.
	 */
	@Entity(columnName = "is_enabled")
	private Integer isEnabled;
	@Entity(columnName = "shift_type")
	private Integer shiftType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Integer getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Integer isEnabled) {
		this.isEnabled = isEnabled;
	}

	public Integer getShiftType() {
		return shiftType;
	}

	public void setShiftType(Integer shiftType) {
		this.shiftType = shiftType;
	}
}
