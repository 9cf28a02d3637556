/*
 * Holds one link row between a video module and a video, with modleId and videoId as the two ids
 * and isMust and status as integer flags; the @Entity annotations give each field's column, and
 * the accessors store values unchecked.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 视频模块与视频关联
 */
public class VideoModleRel extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "modle_id")
	private Integer modleId;
	@Entity(columnName = "video_id")
	private Integer videoId;
	@Entity(columnName = "is_must")
	private Integer isMust;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "user_id")
	private Integer userId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getModleId() {
		return modleId;
	}

	public void setModleId(Integer modleId) {
		this.modleId = modleId;
	}

	public Integer getVideoId() {
		return videoId;
	}

	public void setVideoId(Integer videoId) {
		this.videoId = videoId;
	}

	public Integer getIsMust() {
		return isMust;
	}

	public void setIsMust(Integer isMust) {
		this.isMust = isMust;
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
}
