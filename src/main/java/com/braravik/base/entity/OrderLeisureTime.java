/*
 * Records one time window for an order: a day of week plus start and end times, each mapped to a
 * column through @Entity.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 订单空闲时间 */
public class OrderLeisureTime extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "leisure_time_id")
	private Integer leisureTimeId;

	@Entity(columnName = "order_id")
	private Integer orderId;

	/**
	 * The column string day_of_Week mixes case, unlike the other snake_case names, so edits must
	 * keep it exactly as written.
	 */
	@Entity(columnName = "day_of_Week")
	private Integer dayOfWeek;

	@Entity(columnName = "start_time")
	private Date startTime;

	/**
	 * Nothing here checks that endTime falls after startTime or that dayOfWeek lies in any range.
	 */
	@Entity(columnName = "end_time")
	private Date endTime;

	public Integer getLeisureTimeId() {
		return leisureTimeId;
	}

	public void setLeisureTimeId(Integer leisureTimeId) {
		this.leisureTimeId = leisureTimeId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(Integer dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
