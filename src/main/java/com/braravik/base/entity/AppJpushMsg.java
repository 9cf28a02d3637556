/*
 * Records one app push message entry: a user id, a type and a status code, the send time, and a
 * reference made of a table name plus a row id in that table. Fields map to columns through
 * @Entity, and the accessors simply store and return them.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** APP推送消息 */
public class AppJpushMsg extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Constant serialization version; changing it invalidates existing serialized data.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "app_jpush_msg_id")
	private Integer appJpushMsgId;
	@Entity(columnName = "user_id")
	private Integer userId;
	/**
	 * Paired with tableName below: tableId identifies a row only when read together with the table
	 * it names.
	 */
	@Entity(columnName = "table_id")
	private Integer tableId;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "send_time")
	private Date sendTime;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "table_name")
	private String tableName;

	public Integer getAppJpushMsgId() {
		return appJpushMsgId;
	}

	public void setAppJpushMsgId(Integer appJpushMsgId) {
		this.appJpushMsgId = appJpushMsgId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getTableId() {
		return tableId;
	}

	public void setTableId(Integer tableId) {
		this.tableId = tableId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
