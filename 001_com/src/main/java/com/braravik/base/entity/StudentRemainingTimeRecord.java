package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 学生剩余课时记录 */
public class StudentRemainingTimeRecord extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "record_id")
	private Integer recordId;

	public Integer getRecordId() {
		return recordId;
	}

	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}
}
