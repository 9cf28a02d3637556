/*
 * Logs one row of a spreadsheet import: the batch it belongs to, an intention id and a result
 * text, student contact and school details, ad and channel origin data, an activity id, and who
 * created the entry and when. Every value is stored as given through its setter, so fields never
 * set stay null.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Excel导入日志
 */
public class TmsExcelImportLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Batch id is a String here, while the adid temp entities use a batch_no column; the names
	 * differ, so they must be mapped separately.
	 */
	@Entity(columnName = "batch_id")
	private String batchId;
	/**
	 * Intention id is an Integer link, while result is free text.
	 */
	@Entity(columnName = "intention_id")
	private Integer intentionId;
	@Entity(columnName = "result")
	private String result;
	@Entity(columnName = "student_name")
	private String studentName;
	/**
	 * Phone and qq number are Strings, so leading zeros and symbols are kept as written; the
	 * teacher entity keeps its qq number as a Long instead.
	 */
	@Entity(columnName = "phone")
	private String phone;
	@Entity(columnName = "qq_number")
	private String qqNumber;
	@Entity(columnName = "email")
	private String email;
	/**
	 * Exam year is an Integer; no range check.
	 */
	@Entity(columnName = "exam_year")
	private Integer examYear;
	/**
	 * Province, school, belong_to and course are plain text, not ids, unlike the teacher's
	 * province_id.
	 */
	@Entity(columnName = "province")
	private String province;
	@Entity(columnName = "school")
	private String school;
	@Entity(columnName = "belong_to")
	private String belongTo;
	@Entity(columnName = "course")
	private String course;
	@Entity(columnName = "communication")
	private String communication;
	/**
	 * Both adid_id and adid_no are kept, so the numeric id and the text number can be set
	 * independently and nothing keeps them consistent.
	 */
	@Entity(columnName = "adid_id")
	private Integer adidId;
	@Entity(columnName = "adid_no")
	private String adidNo;
	@Entity(columnName = "channel_origin")
	private String channelOrigin;
	@Entity(columnName = "coil_in")
	private String coilIn;
	/**
	 * Activity id is held as a bare Integer, so no activity row is loaded or checked here.
	 */
	@Entity(columnName = "activity_id")
	private Integer activityId;
	/**
	 * Create time is a Date held by reference.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "create_userid")
	private Integer createUserid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public Integer getIntentionId() {
		return intentionId;
	}

	public void setIntentionId(Integer intentionId) {
		this.intentionId = intentionId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQqNumber() {
		return qqNumber;
	}

	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getExamYear() {
		return examYear;
	}

	public void setExamYear(Integer examYear) {
		this.examYear = examYear;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCommunication() {
		return communication;
	}

	public void setCommunication(String communication) {
		this.communication = communication;
	}

	public Integer getAdidId() {
		return adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public String getAdidNo() {
		return adidNo;
	}

	public void setAdidNo(String adidNo) {
		this.adidNo = adidNo;
	}

	public String getChannelOrigin() {
		return channelOrigin;
	}

	public void setChannelOrigin(String channelOrigin) {
		this.channelOrigin = channelOrigin;
	}

	public String getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(String coilIn) {
		this.coilIn = coilIn;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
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
}
