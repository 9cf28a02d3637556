/*
 * Holds one card or red-packet row: its number and password, type and value, a chanId, a rule id,
 * the creator, a status, and four timestamps for creation, use and a begin/end window. Each field
 * is paired with a column via @Entity, and the accessors copy values in and out without checking
 * them. No rule here keeps beginDate before endDate or ties usageDate to status.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 卡/红包 */
public class Card extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Kept constant; changing it breaks deserializing Cards serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "card_id")
	private Integer cardId;
	@Entity(columnName = "card_no")
	private String cardNo;
	/**
	 * Stored and returned as the plain string it was set with; nothing in this class transforms
	 * it.
	 */
	@Entity(columnName = "password")
	private String password;
	@Entity(columnName = "card_type")
	private String cardType;
	/**
	 * The value is a String, not a number, so callers must parse it before doing any arithmetic.
	 */
	@Entity(columnName = "card_value")
	private String cardValue;
	/**
	 * chanId is a String while the other id fields here are Integer.
	 */
	@Entity(columnName = "chan_id")
	private String chanId;
	@Entity(columnName = "rule_id")
	private Integer ruleId;
	@Entity(columnName = "creator_id")
	private Integer creatorId;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "usage_date")
	private Date usageDate;
	@Entity(columnName = "begin_date")
	private Date beginDate;
	@Entity(columnName = "end_date")
	private Date endDate;

	public Integer getCardId() {
		return cardId;
	}

	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardValue() {
		return cardValue;
	}

	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}

	public String getChanId() {
		return chanId;
	}

	public void setChanId(String chanId) {
		this.chanId = chanId;
	}

	public Integer getRuleId() {
		return ruleId;
	}

	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}

	public Integer getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Integer creatorId) {
		this.creatorId = creatorId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUsageDate() {
		return usageDate;
	}

	public void setUsageDate(Date usageDate) {
		this.usageDate = usageDate;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
