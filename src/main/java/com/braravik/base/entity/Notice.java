/*
 * Holds one notice row: a title, content, a type and a status code, a user id, an origin id and a
 * creation time, each field mapped to a column through @Entity. The class adds no behaviour beyond
 * plain getters and setters, so nothing here checks the type or status values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 通知信息 */
public class Notice extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "notice_id")
	private Integer noticeId;

	@Entity(columnName = "title")
	private String title;

	@Entity(columnName = "content")
	private String content;

	@Entity(columnName = "type")
	private Integer type;

	/**
	 * status and type are nullable Integers; a null here is distinct from 0, and unboxing it into
	 * an int throws NullPointerException.
	 */
	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "user_id")
	private Integer userId;

	@Entity(columnName = "origin_id")
	private Integer originId;

	@Entity(columnName = "create_time")
	private Date createTime;

	public Integer getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getOriginId() {
		return originId;
	}

	public void setOriginId(Integer originId) {
		this.originId = originId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		// The Date is stored by reference, not copied.
		this.createTime = createTime;
	}
}
