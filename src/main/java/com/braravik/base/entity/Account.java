/*
 * Holds one account row as a plain bean. Each private field is paired with a snake_case column
 * name through its @Entity columnName. The getters and setters only read and write their field,
 * with no checks or conversions. Every field is a boxed type, so null stands for a value that has
 * not been set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 账户 */
public class Account extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Kept at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "account_id")
	private Integer accountId;
	/**
	 * Money is held as a Double while the coupon amount below is a whole Integer, so the two
	 * balances are kept in different numeric types.
	 */
	@Entity(columnName = "money_amount")
	private Double moneyAmount;
	@Entity(columnName = "coupon_amount")
	private Integer couponAmount;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "last_update_person")
	private Integer lastUpdatePerson;
	@Entity(columnName = "last_update_time")
	private Date lastUpdateTime;
	@Entity(columnName = "account_son_id")
	private Integer accountSonId;

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Double getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public Integer getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(Integer couponAmount) {
		this.couponAmount = couponAmount;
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

	public Integer getLastUpdatePerson() {
		return lastUpdatePerson;
	}

	public void setLastUpdatePerson(Integer lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Integer getAccountSonId() {
		return accountSonId;
	}

	public void setAccountSonId(Integer accountSonId) {
		this.accountSonId = accountSonId;
	}
}
