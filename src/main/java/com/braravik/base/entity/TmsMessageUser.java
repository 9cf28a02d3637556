/*
 * Holds one row linking msId to receiveUserId together with an isRead flag and a read time, all
 * set and read only through plain accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息接收人
 */
public class TmsMessageUser extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "ms_id")
	private Integer msId;
	@Entity(columnName = "receive_user_id")
	private Integer receiveUserId;
	/**
	 * isRead and readTime are independent fields; setting one does not set the other, so callers
	 * marking a row read must set both.
	 */
	@Entity(columnName = "is_read")
	private Integer isRead;
	/**
	 * Returned by reference from getReadTime, so the Date object is shared with callers.
	 */
	@Entity(columnName = "read_time")
	private Date readTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMsId() {
		return msId;
	}

	public void setMsId(Integer msId) {
		this.msId = msId;
	}

	public Integer getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(Integer receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}
}
