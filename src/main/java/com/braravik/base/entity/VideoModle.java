/*
 * Holds one video-module record as a plain bean: each field is tied to a column name by its
 * @Entity annotation, and every getter and setter just reads or writes that field with no checks,
 * so any value, including null, is stored as given.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频模块
 */
public class VideoModle extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "title")
	private String title;
	@Entity(columnName = "description")
	private String description;
	@Entity(columnName = "subject_id")
	private Integer subjectId;
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
