/*
 * Holds one record of fifteen nullable fields, a String countType, a Date addTime and thirteen
 * Integer fields, each bound by its @Entity annotation to the column named there, with plain
 * getters and setters that compute nothing.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 意向统计报表 */
public class IntentionStatisticsReport extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies still load after a field is added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * countType is a free String; this class does not restrict it to any set of values.
	 */
	@Entity(columnName = "count_type")
	private String countType;
	/**
	 * adidId and knowOriginId are Integers stored as given, with no lookup or validation in this
	 * class.
	 */
	@Entity(columnName = "adid_id")
	private Integer adidId;
	@Entity(columnName = "coil_in")
	private Integer coilIn;
	@Entity(columnName = "know_origin_id")
	private Integer knowOriginId;
	/**
	 * Each counter from here on is a nullable Integer set on its own; no field is computed from
	 * another, so a total such as intentionNumber is not kept in step with lowIntention or
	 * notIntention.
	 */
	@Entity(columnName = "new_person")
	private Integer newPerson;
	@Entity(columnName = "not_connect")
	private Integer notConnect;
	@Entity(columnName = "sand_number")
	private Integer sandNumber;
	@Entity(columnName = "intention_number")
	private Integer intentionNumber;
	@Entity(columnName = "low_intention")
	private Integer lowIntention;
	@Entity(columnName = "not_intention")
	private Integer notIntention;
	/**
	 * Summing counters unboxes them: newPerson 3 plus notConnect 4 gives 7 only when both are set,
	 * and a null in either throws NullPointerException.
	 */
	@Entity(columnName = "deny_relation")
	private Integer denyRelation;
	@Entity(columnName = "invalid_data")
	private Integer invalidData;
	@Entity(columnName = "dispute_data")
	private Integer disputeData;
	@Entity(columnName = "already_apply")
	private Integer alreadyApply;
	/**
	 * addTime is a mutable Date shared by reference through its getter and setter.
	 */
	@Entity(columnName = "add_time")
	private Date addTime;

	public String getCountType() {
		return countType;
	}

	public void setCountType(String countType) {
		this.countType = countType;
	}

	public Integer getAdidId() {
		return adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public Integer getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(Integer coilIn) {
		this.coilIn = coilIn;
	}

	public Integer getKnowOriginId() {
		return knowOriginId;
	}

	public void setKnowOriginId(Integer knowOriginId) {
		this.knowOriginId = knowOriginId;
	}

	public Integer getNewPerson() {
		return newPerson;
	}

	public void setNewPerson(Integer newPerson) {
		this.newPerson = newPerson;
	}

	public Integer getNotConnect() {
		return notConnect;
	}

	public void setNotConnect(Integer notConnect) {
		this.notConnect = notConnect;
	}

	public Integer getSandNumber() {
		return sandNumber;
	}

	public void setSandNumber(Integer sandNumber) {
		this.sandNumber = sandNumber;
	}

	public Integer getIntentionNumber() {
		return intentionNumber;
	}

	public void setIntentionNumber(Integer intentionNumber) {
		this.intentionNumber = intentionNumber;
	}

	public Integer getLowIntention() {
		return lowIntention;
	}

	public void setLowIntention(Integer lowIntention) {
		this.lowIntention = lowIntention;
	}

	public Integer getNotIntention() {
		return notIntention;
	}

	public void setNotIntention(Integer notIntention) {
		this.notIntention = notIntention;
	}

	public Integer getDenyRelation() {
		return denyRelation;
	}

	public void setDenyRelation(Integer denyRelation) {
		this.denyRelation = denyRelation;
	}

	public Integer getInvalidData() {
		return invalidData;
	}

	public void setInvalidData(Integer invalidData) {
		this.invalidData = invalidData;
	}

	public Integer getDisputeData() {
		return disputeData;
	}

	public void setDisputeData(Integer disputeData) {
		this.disputeData = disputeData;
	}

	public Integer getAlreadyApply() {
		return alreadyApply;
	}

	public void setAlreadyApply(Integer alreadyApply) {
		this.alreadyApply = alreadyApply;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
