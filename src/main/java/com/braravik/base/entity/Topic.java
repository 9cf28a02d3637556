/*
 * Holds one record keyed by topicId rather than id, with a userids text column, a nums number, a
 * name, a type code and an update time, each behind an unchecked getter and setter.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 话题
 */
public class Topic extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "topic_id")
	private Integer topicId;
	/**
	 * A single String, so any multiple values have to be packed into and unpacked from text by the
	 * caller; this class does neither.
	 */
	@Entity(columnName = "userids")
	private String userids;
	/**
	 * Not derived from userids; the two fields change only through their own setters and can drift
	 * apart.
	 */
	@Entity(columnName = "nums")
	private Integer nums;
	@Entity(columnName = "name")
	private String name;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getTopicId() {
		return topicId;
	}

	public void setTopicId(Integer topicId) {
		this.topicId = topicId;
	}

	public String getUserids() {
		return userids;
	}

	public void setUserids(String userids) {
		this.userids = userids;
	}

	public Integer getNums() {
		return nums;
	}

	public void setNums(Integer nums) {
		this.nums = nums;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
