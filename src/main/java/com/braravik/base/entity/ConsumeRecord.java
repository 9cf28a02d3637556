/*
 * Records one change on an account: the account id, a type code, a change source id, the money and
 * coupon amounts involved, a detail text, when it happened, and the money and coupon balances left
 * afterwards. Fields map to columns through @Entity, and the accessors pass values straight
 * through. Nothing here computes the remaining balances from the amounts.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 账户消费记录 */
public class ConsumeRecord extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version for existing serialized records.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "consume_record_id")
	private Integer consumeRecordId;
	/**
	 * Same account_id column name as in Account, held as an Integer id rather than an Account
	 * object.
	 */
	@Entity(columnName = "account_id")
	private Integer accountId;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "change_source_id")
	private Integer changeSourceId;
	@Entity(columnName = "money")
	private Double money;
	@Entity(columnName = "coupon")
	private Integer coupon;
	@Entity(columnName = "detail")
	private String detail;
	@Entity(columnName = "consume_time")
	private Date consumeTime;
	/**
	 * A stored snapshot set by the caller, not derived from money here. For example, a caller that
	 * subtracts 30.0 from 100.0 must set 70.0 itself.
	 */
	@Entity(columnName = "remaining_money")
	private Double remainingMoney;
	@Entity(columnName = "remaining_coupon")
	private Integer remainingCoupon;

	public Integer getConsumeRecordId() {
		return consumeRecordId;
	}

	public void setConsumeRecordId(Integer consumeRecordId) {
		this.consumeRecordId = consumeRecordId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getChangeSourceId() {
		return changeSourceId;
	}

	public void setChangeSourceId(Integer changeSourceId) {
		this.changeSourceId = changeSourceId;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Integer getCoupon() {
		return coupon;
	}

	public void setCoupon(Integer coupon) {
		this.coupon = coupon;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Date getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(Date consumeTime) {
		this.consumeTime = consumeTime;
	}

	public Double getRemainingMoney() {
		return remainingMoney;
	}

	public void setRemainingMoney(Double remainingMoney) {
		this.remainingMoney = remainingMoney;
	}

	public Integer getRemainingCoupon() {
		return remainingCoupon;
	}

	public void setRemainingCoupon(Integer remainingCoupon) {
		this.remainingCoupon = remainingCoupon;
	}
}
