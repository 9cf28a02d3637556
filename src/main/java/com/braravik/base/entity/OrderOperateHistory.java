/*
 * Logs one action on an order: the acting user id, an operation type code, the time and a free
 * text suggestion, keyed by its own operate id and linked by order id. Fields map to columns
 * through @Entity and are exposed by plain getters and setters.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 订单操作历史 */
public class OrderOperateHistory extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "operate_id")
	private Integer operateId;

	@Entity(columnName = "order_id")
	private Integer orderId;

	/**
	 * operateUser holds a user id as an Integer, not a user object, so resolving the user is left
	 * to the caller.
	 */
	@Entity(columnName = "operate_user")
	private Integer operateUser;

	@Entity(columnName = "operate_type")
	private Integer operateType;

	/**
	 * operateTime keeps the given Date reference without copying it.
	 */
	@Entity(columnName = "operate_time")
	private Date operateTime;

	@Entity(columnName = "suggestion")
	private String suggestion;

	public Integer getOperateId() {
		return operateId;
	}

	public void setOperateId(Integer operateId) {
		this.operateId = operateId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(Integer operateUser) {
		this.operateUser = operateUser;
	}

	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}

	public Date getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
}
