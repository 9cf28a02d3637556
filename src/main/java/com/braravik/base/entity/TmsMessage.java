/*
 * Stores one record of origin, chief, info text, a send time and a sendSms number as a bean, each
 * field tagged with its column and exposed through an unchecked getter and setter.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 站内消息
 */
public class TmsMessage extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "origin")
	private Integer origin;
	@Entity(columnName = "chief")
	private Integer chief;
	@Entity(columnName = "info")
	private String info;
	/**
	 * Mutable Date handed out by reference from getSendTime, so callers that alter it alter the
	 * entity.
	 */
	@Entity(columnName = "send_time")
	private Date sendTime;
	/**
	 * An Integer, not a boolean, so it can hold null or any number; this class gives no meaning to
	 * its values.
	 */
	@Entity(columnName = "send_sms")
	private Integer sendSms;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOrigin() {
		return origin;
	}

	public void setOrigin(Integer origin) {
		this.origin = origin;
	}

	public Integer getChief() {
		return chief;
	}

	public void setChief(Integer chief) {
		this.chief = chief;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Integer getSendSms() {
		return sendSms;
	}

	public void setSendSms(Integer sendSms) {
		this.sendSms = sendSms;
	}
}
