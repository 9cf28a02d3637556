/*
 * Holds one weighting row as a plain bean with fields bound to columns by @Entity and accessors
 * that only read and write them; it pairs a start and an end with a supervisor type, an order and
 * a type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 客服排班权重 */
public class SupervisorWeight extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "supervisor_weight_id")
	private Integer supervisorWeightId;

	/**
	 * start and end are Strings mapped to columns of the same names, so any range they describe is
	 * compared as text unless callers parse them.
	 */
	@Entity(columnName = "start")
	private String start;

	@Entity(columnName = "end")
	private String end;

	@Entity(columnName = "supervisor_type")
	private Integer supervisorType;

	/**
	 * supervisorOrder is a single String, kept exactly as set.
	 */
	@Entity(columnName = "supervisor_order")
	private String supervisorOrder;

	@Entity(columnName = "type")
	private Integer type;

	public Integer getSupervisorWeightId() {
		return supervisorWeightId;
	}

	public void setSupervisorWeightId(Integer supervisorWeightId) {
		this.supervisorWeightId = supervisorWeightId;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public Integer getSupervisorType() {
		return supervisorType;
	}

	public void setSupervisorType(Integer supervisorType) {
		this.supervisorType = supervisorType;
	}

	public String getSupervisorOrder() {
		return supervisorOrder;
	}

	public void setSupervisorOrder(String supervisorOrder) {
		this.supervisorOrder = supervisorOrder;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
