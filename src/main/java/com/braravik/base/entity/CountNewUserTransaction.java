/*
 * Holds one row of new-user deal statistics: a count type string, adid, channel and coilIn codes,
 * and counts of new registrations and new advisory users with their deal counts. It also holds a
 * total deal count and amount, and the time the row was added. Each field maps to a column through
 * @Entity. The accessors only store and return, so no count is computed or checked against another
 * here.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 新用户成交统计 */
public class CountNewUserTransaction extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Keep at 1L so earlier serialized statistics objects can still be read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A String label, while the grouping keys after it are Integer ids.
	 */
	@Entity(columnName = "count_type")
	private String countType;
	@Entity(columnName = "adid_id")
	private Integer adidId;
	@Entity(columnName = "channel")
	private Integer channel;
	@Entity(columnName = "coil_in")
	private Integer coilIn;
	@Entity(columnName = "new_reg_num")
	private Integer newRegNum;
	@Entity(columnName = "reg_transaction_num")
	private Integer regTransactionNum;
	@Entity(columnName = "new_advisory_num")
	private Integer newAdvisoryNum;
	@Entity(columnName = "advisory_transaction_num")
	private Integer advisoryTransactionNum;
	/**
	 * A separate stored total; nothing here makes it equal regTransactionNum plus
	 * advisoryTransactionNum, so values of 3 and 2 do not set this to 5.
	 */
	@Entity(columnName = "transaction_num")
	private Integer transactionNum;
	/**
	 * A Double amount, unlike the Integer counts around it.
	 */
	@Entity(columnName = "transaction_money")
	private Double transactionMoney;
	/**
	 * Date of the row, stored as given; null is allowed.
	 */
	@Entity(columnName = "add_time")
	private Date addTime;

	public String getCountType() {
		return countType;
	}

	public void setCountType(String countType) {
		this.countType = countType;
	}

	public Integer getAdidId() {
		return adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public Integer getChannel() {
		return channel;
	}

	public void setChannel(Integer channel) {
		this.channel = channel;
	}

	public Integer getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(Integer coilIn) {
		this.coilIn = coilIn;
	}

	public Integer getNewRegNum() {
		return newRegNum;
	}

	public void setNewRegNum(Integer newRegNum) {
		this.newRegNum = newRegNum;
	}

	public Integer getRegTransactionNum() {
		return regTransactionNum;
	}

	public void setRegTransactionNum(Integer regTransactionNum) {
		this.regTransactionNum = regTransactionNum;
	}

	public Integer getNewAdvisoryNum() {
		return newAdvisoryNum;
	}

	public void setNewAdvisoryNum(Integer newAdvisoryNum) {
		this.newAdvisoryNum = newAdvisoryNum;
	}

	public Integer getAdvisoryTransactionNum() {
		return advisoryTransactionNum;
	}

	public void setAdvisoryTransactionNum(Integer advisoryTransactionNum) {
		this.advisoryTransactionNum = advisoryTransactionNum;
	}

	public Integer getTransactionNum() {
		return transactionNum;
	}

	public void setTransactionNum(Integer transactionNum) {
		this.transactionNum = transactionNum;
	}

	public Double getTransactionMoney() {
		return transactionMoney;
	}

	public void setTransactionMoney(Double transactionMoney) {
		this.transactionMoney = transactionMoney;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
