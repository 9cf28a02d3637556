/*
 * Holds one row as a flat bean of six @Entity-mapped fields, including a student_intention_id
 * column whose name also appears on Student and StudentChangeLog. Values pass through the
 * accessors unchanged, and no field is validated or defaulted.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class StudentExtraMessage extends AbstractEntity implements Cloneable, Serializable{
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "student_extra_message_id")
	private Integer studentExtraMessageId;
	@Entity(columnName = "extra_phone")
	private String extraPhone;
	@Entity(columnName = "belong_to")
	private Integer belongTo;
	@Entity(columnName = "parent_relationship")
	private String parentRelationship;
	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;
	/**
	 * Nothing here assigns or checks serialNumber, so two entries can carry the same number unless
	 * callers prevent it.
	 */
	@Entity(columnName = "serial_number")
	private Integer serialNumber;

	public Integer getStudentExtraMessageId() {
		return this.studentExtraMessageId;
	}

	public void setStudentExtraMessageId(Integer studentExtraMessageId) {
		this.studentExtraMessageId = studentExtraMessageId;
	}

	public String getExtraPhone() {
		return this.extraPhone;
	}

	public void setExtraPhone(String extraPhone) {
		this.extraPhone = extraPhone;
	}

	public Integer getBelongTo() {
		return this.belongTo;
	}

	public void setBelongTo(Integer belongTo) {
		this.belongTo = belongTo;
	}

	public String getParentRelationship() {
		return this.parentRelationship;
	}

	public void setParentRelationship(String parentRelationship) {
		this.parentRelationship = parentRelationship;
	}

	public Integer getStudentIntentionId() {
		return this.studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public Integer getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Protected, so only callable within com.braravik.base.entity or from a subclass. Every field
	 * is a String or an Integer, neither of which can be changed in place, so a shallow copy
	 * shares no mutable state with the original.
	 */
	@Override
	protected StudentExtraMessage clone() throws CloneNotSupportedException {
		return (StudentExtraMessage) super.clone();
	}

}
