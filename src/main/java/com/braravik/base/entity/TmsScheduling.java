/*
 * Stores one pairing of userId with shiftId on schedulingDate, plus a delete flag, as a bean whose
 * fields are each tagged with a column and read or written through unchecked accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 排班
 */
public class TmsScheduling extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "shift_id")
	private Integer shiftId;
	/**
	 * Held as a java.util.Date, which also carries a time of day; getSchedulingDate hands back the
	 * stored object itself.
	 */
	@Entity(columnName = "scheduling_date")
	private Date schedulingDate;
	/**
	 * Nullable Integer, so rows built without setting it carry null rather than 0.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getShiftId() {
		return shiftId;
	}

	public void setShiftId(Integer shiftId) {
		this.shiftId = shiftId;
	}

	public Date getSchedulingDate() {
		return schedulingDate;
	}

	public void setSchedulingDate(Date schedulingDate) {
		this.schedulingDate = schedulingDate;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
