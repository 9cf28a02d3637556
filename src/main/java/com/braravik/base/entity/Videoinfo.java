/*
 * Holds one video's descriptive record: its own id and the knowledge id it belongs to, display
 * text, media locations, catalogue numbers, a teacher name, a module-use flag, and creator and
 * updater audit fields. Each field is bound to a column through @Entity, and the accessors copy
 * values in and out with no validation or defaults, so a freshly built instance has every field
 * null.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频信息
 */
public class Videoinfo extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other keys in this package, the identifier here maps to videoinfo_id rather than
	 * to id.
	 */
	@Entity(columnName = "videoinfo_id")
	private Integer videoinfoId;
	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;
	@Entity(columnName = "title")
	private String title;
	@Entity(columnName = "description")
	private String description;
	/**
	 * url and videoImage are plain strings; no format is checked.
	 */
	@Entity(columnName = "url")
	private String url;
	@Entity(columnName = "video_image")
	private String videoImage;
	/**
	 * videoNo and questionNo are held as text, so they are stored and compared as strings, not
	 * numbers.
	 */
	@Entity(columnName = "video_no")
	private String videoNo;
	@Entity(columnName = "question_no")
	private String questionNo;
	@Entity(columnName = "teacher_name")
	private String teacherName;
	/**
	 * isModleUse is an Integer flag with no enforced range; null is allowed.
	 */
	@Entity(columnName = "is_modle_use")
	private Integer isModleUse;
	/**
	 * Creation and update each keep a time and a user id in separate fields; nothing in this class
	 * fills them, so callers must set all four.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "create_userid")
	private Integer createUserid;
	@Entity(columnName = "update_time")
	private Date updateTime;
	@Entity(columnName = "update_userid")
	private Integer updateUserid;

	public Integer getVideoinfoId() {
		return videoinfoId;
	}

	public void setVideoinfoId(Integer videoinfoId) {
		this.videoinfoId = videoinfoId;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoNo() {
		return videoNo;
	}

	public void setVideoNo(String videoNo) {
		this.videoNo = videoNo;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public Integer getIsModleUse() {
		return isModleUse;
	}

	public void setIsModleUse(Integer isModleUse) {
		this.isModleUse = isModleUse;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Integer createUserid) {
		this.createUserid = createUserid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUpdateUserid() {
		return updateUserid;
	}

	public void setUpdateUserid(Integer updateUserid) {
		this.updateUserid = updateUserid;
	}
}
