/*
 * Holds one duty record as a plain bean with three column-bound fields: the name of the next
 * person on duty, a duty date and a supervisor type; the accessors only read and write them.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 客服值班 */
public class SupervisorDuty extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No id field is mapped in this class, only these three columns.
	 */
	@Entity(columnName = "next_duty_name")
	private String nextDutyName;

	@Entity(columnName = "duty_date")
	private Date dutyDate;

	@Entity(columnName = "supervisor_type")
	private Integer supervisorType;

	public String getNextDutyName() {
		return nextDutyName;
	}

	public void setNextDutyName(String nextDutyName) {
		this.nextDutyName = nextDutyName;
	}

	public Date getDutyDate() {
		return dutyDate;
	}

	public void setDutyDate(Date dutyDate) {
		this.dutyDate = dutyDate;
	}

	public Integer getSupervisorType() {
		return supervisorType;
	}

	public void setSupervisorType(Integer supervisorType) {
		this.supervisorType = supervisorType;
	}
}
