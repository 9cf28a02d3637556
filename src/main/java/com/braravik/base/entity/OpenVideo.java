/*
 * Describes one open class video row: its own id, the open class and speak ids it links to, a
 * period and a status code, a name, a description, image and video URL strings, and tea-prefixed
 * name, description and image URL fields. All twelve fields map to columns named in their @Entity
 * annotations and are reached only through getters and setters that apply no checks.
 */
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

	/**
	 * period is a nullable Integer with no unit or range enforced here.
	 */
	@Entity(columnName = "period")
	private Integer period;

	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "open_video_name")
	private String openVideoName;

	@Entity(columnName = "description")
	private String description;

	@Entity(columnName = "video_image")
	private String videoImage;

	/**
	 * videoUrl and videoImage are plain Strings; nothing here checks that they parse as URLs, so
	 * an empty or malformed value is stored and returned unchanged.
	 */
	@Entity(columnName = "video_url")
	private String videoUrl;

	/**
	 * The tea-prefixed fields use the same short prefix in their column names, so a rename of the
	 * field must keep column strings such as tea_img_url exactly as they are.
	 */
	@Entity(columnName = "tea_img_url")
	private String teaImgUrl;

	@Entity(columnName = "tea_name")
	private String teaName;

	@Entity(columnName = "tea_desc")
	private String teaDesc;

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

	public String getOpenVideoName() {
		return openVideoName;
	}

	public void setOpenVideoName(String openVideoName) {
		this.openVideoName = openVideoName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getTeaImgUrl() {
		return teaImgUrl;
	}

	public void setTeaImgUrl(String teaImgUrl) {
		this.teaImgUrl = teaImgUrl;
	}

	public String getTeaName() {
		return teaName;
	}

	public void setTeaName(String teaName) {
		this.teaName = teaName;
	}

	public String getTeaDesc() {
		return teaDesc;
	}

	public void setTeaDesc(String teaDesc) {
		this.teaDesc = teaDesc;
	}
}
