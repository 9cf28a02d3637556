/*
 * Holds one staged adid number for a query import, tagged with the batch it arrived in and its own
 * row id; only these three fields are stored.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * adid查询导入临时表
 */
public class TmsAdidQueryImportTemp extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Text batch number, same column name as in the adid import temp entity.
	 */
	@Entity(columnName = "batch_no")
	private String batchNo;
	@Entity(columnName = "adid_no")
	private String adidNo;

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
}
