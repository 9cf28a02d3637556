/*
 * Stores one order row: an order number string, a user id, an address id, a curriculum plan
 * property id, a creation time, a status code, an amount and a detail text. It has no numeric id
 * field of its own, so orderNo is the only order-identifying field it carries.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 购买课程订单 */
public class Orderlist extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "order_no")
	private String orderNo;

	@Entity(columnName = "user_id")
	private Integer userId;

	@Entity(columnName = "address_id")
	private Integer addressId;

	@Entity(columnName = "curr_plan_property_id")
	private Integer currPlanPropertyId;

	@Entity(columnName = "create_time")
	private Date createTime;

	@Entity(columnName = "status")
	private Integer status;

	/**
	 * money is a Double, so it holds binary floating point values: 0.1 + 0.2 evaluates to
	 * 0.30000000000000004, and sums of amounts can differ from decimal arithmetic in the last
	 * digits.
	 */
	@Entity(columnName = "money")
	private Double money;

	@Entity(columnName = "detail")
	private String detail;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getAddressId() {
		return addressId;
	}

	public void setAddressId(Integer addressId) {
		this.addressId = addressId;
	}

	public Integer getCurrPlanPropertyId() {
		return currPlanPropertyId;
	}

	public void setCurrPlanPropertyId(Integer currPlanPropertyId) {
		this.currPlanPropertyId = currPlanPropertyId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
