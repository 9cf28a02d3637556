/*
 * Holds one staged row from an adid import: the batch it came in, the adid number and type,
 * account and plan codes, an originality text, a generation date and two flags. Codes are kept as
 * strings, not ids, so matching them to account and plan rows happens outside this class.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * adid导入临时表
 */
public class TmsAdidImportTemp extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Batch number is a String; the query import temp entity uses the same batch_no column name.
	 */
	@Entity(columnName = "batch_no")
	private String batchNo;
	@Entity(columnName = "adid_no")
	private String adidNo;
	@Entity(columnName = "adid_type")
	private Integer adidType;
	@Entity(columnName = "account_code")
	private String accountCode;
	@Entity(columnName = "plan_code")
	private String planCode;
	@Entity(columnName = "originality")
	private String originality;
	/**
	 * Generation date is a Date held by reference, so edits to the returned object reach this row.
	 */
	@Entity(columnName = "generation_date")
	private Date generationDate;
	/**
	 * Only flag is a String while up flag is an Integer, so the two flags take different kinds of
	 * values; neither is checked here.
	 */
	@Entity(columnName = "only_flag")
	private String onlyFlag;
	@Entity(columnName = "up_flag")
	private Integer upFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getAdidNo() {
		return adidNo;
	}

	public void setAdidNo(String adidNo) {
		this.adidNo = adidNo;
	}

	public Integer getAdidType() {
		return adidType;
	}

	public void setAdidType(Integer adidType) {
		this.adidType = adidType;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getOriginality() {
		return originality;
	}

	public void setOriginality(String originality) {
		this.originality = originality;
	}

	public Date getGenerationDate() {
		return generationDate;
	}

	public void setGenerationDate(Date generationDate) {
		this.generationDate = generationDate;
	}

	public String getOnlyFlag() {
		return onlyFlag;
	}

	public void setOnlyFlag(String onlyFlag) {
		this.onlyFlag = onlyFlag;
	}

	public Integer getUpFlag() {
		return upFlag;
	}

	public void setUpFlag(Integer upFlag) {
		this.upFlag = upFlag;
	}
}
