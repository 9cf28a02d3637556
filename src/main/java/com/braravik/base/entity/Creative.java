/*
 * Holds one creative row: its id and name, the plan it sits in by both id and name, an ad id, and
 * an Excel import log id. It also records who created and last updated it and when, plus a delete
 * flag. Fields map to columns via @Entity, and the accessors simply store and return values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 创意 */
public class Creative extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Serialization version fixed at 1L; keep it for compatibility.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "creative_id")
	private Integer creativeId;
	@Entity(columnName = "creative_name")
	private String creativeName;
	/**
	 * planName is stored alongside planId as a separate value, and nothing here keeps the two in
	 * step.
	 */
	@Entity(columnName = "plan_id")
	private Integer planId;
	@Entity(columnName = "plan_name")
	private String planName;
	@Entity(columnName = "adid_id")
	private Integer adidId;
	/**
	 * Nullable, so a creative need not carry an import log id.
	 */
	@Entity(columnName = "excel_import_log_id")
	private Integer excelImportLogId;
	@Entity(columnName = "create_user_id")
	private Integer createUserId;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "update_time")
	private Date updateTime;
	/**
	 * Pairs with updateTime; the two are set separately and are not linked.
	 */
	@Entity(columnName = "update_user_id")
	private Integer updateUserId;
	/**
	 * An Integer flag as in Activity and ActivityType; the setter accepts any value or null.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getCreativeId() {
		return creativeId;
	}

	public void setCreativeId(Integer creativeId) {
		this.creativeId = creativeId;
	}

	public String getCreativeName() {
		return creativeName;
	}

	public void setCreativeName(String creativeName) {
		this.creativeName = creativeName;
	}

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

	public Integer getAdidId() {
		return adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public Integer getExcelImportLogId() {
		return excelImportLogId;
	}

	public void setExcelImportLogId(Integer excelImportLogId) {
		this.excelImportLogId = excelImportLogId;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
