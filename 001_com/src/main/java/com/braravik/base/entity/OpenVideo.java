package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 公开课视频 */
public class OpenVideo extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "open_video_id")
	private Integer openVideoId;

	@Entity(columnName = "open_class_id")
	private Integer openClassId;

	@Entity(columnName = "speak_id")
	private Integer speakId;

	@Entity(columnName = "period")
	private Integer period;

	@Entity(columnName = "status")
	private Integer status;

	public Integer getOpenVideoId() {
		return openVideoId;
	}

	public void setOpenVideoId(Integer openVideoId) {
		this.openVideoId = openVideoId;
	}

	public Integer getOpenClassId() {
		return openClassId;
	}

	public void setOpenClassId(Integer openClassId) {
		this.openClassId = openClassId;
	}

	public Integer getSpeakId() {
		return speakId;
	}

	public void setSpeakId(Integer speakId) {
		this.speakId = speakId;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
