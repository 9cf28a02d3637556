/*
 * Holds one plan row: a name, an origin code, an intention big type code, a delete flag, and who
 * last updated it and when, each mapped to a column through @Entity and exposed by getters and
 * setters that apply no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 推广计划 */
public class Plan extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "plan_id")
	private Integer planId;

	@Entity(columnName = "plan_name")
	private String planName;

	@Entity(columnName = "origin_code")
	private Integer originCode;

	@Entity(columnName = "intention_big_type")
	private Integer intentionBigType;

	/**
	 * deleteFlag, originCode and intentionBigType are nullable Integers; nothing here limits them
	 * to particular codes, and unboxing a null into an int throws NullPointerException.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	@Entity(columnName = "update_time")
	private Date updateTime;

	/**
	 * Only the update time and user are stored; there is no create time or create user field.
	 */
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public Integer getOriginCode() {
		return originCode;
	}

	public void setOriginCode(Integer originCode) {
		this.originCode = originCode;
	}

	public Integer getIntentionBigType() {
		return intentionBigType;
	}

	public void setIntentionBigType(Integer intentionBigType) {
		this.intentionBigType = intentionBigType;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Integer updateUserId) {
		this.updateUserId = updateUserId;
	}
}
