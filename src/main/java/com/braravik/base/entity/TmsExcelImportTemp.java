/*
 * Carries one record of twenty-four column-tagged fields as a mutable bean, each field read and
 * written only through its paired getter and setter. No accessor validates, converts or
 * cross-checks anything, so a caller can leave any field null or set a name without its matching
 * code. Every numeric field is a boxed Integer, which lets null stand for a value that was never
 * filled, kept apart from zero.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Excel导入临时表
 */
public class TmsExcelImportTemp extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Kept as text, not a number, so any key string fits; nothing here generates or checks it.
	 */
	@Entity(columnName = "batch_id")
	private String batchId;
	@Entity(columnName = "student_name")
	private String studentName;
	@Entity(columnName = "phone")
	private String phone;
	@Entity(columnName = "qq_number")
	private String qqNumber;
	@Entity(columnName = "email")
	private String email;
	@Entity(columnName = "exam_year")
	private Integer examYear;
	/**
	 * The text here and provinceId below are separate fields, and setting one never updates the
	 * other, so whoever fills the row must keep them matching.
	 */
	@Entity(columnName = "province")
	private String province;
	@Entity(columnName = "province_id")
	private Integer provinceId;
	@Entity(columnName = "school")
	private String school;
	/**
	 * Same pairing as province: course text and courseCode are stored side by side with no link
	 * enforced in this class.
	 */
	@Entity(columnName = "course")
	private String course;
	@Entity(columnName = "course_code")
	private Integer courseCode;
	@Entity(columnName = "communication")
	private String communication;
	@Entity(columnName = "adid_id")
	private Integer adidId;
	@Entity(columnName = "adid_no")
	private String adidNo;
	@Entity(columnName = "channel_origin")
	private String channelOrigin;
	/**
	 * Stored as text alongside coilInCode; as with the other text and code pairs, each setter
	 * writes only its own field.
	 */
	@Entity(columnName = "coil_in")
	private String coilIn;
	@Entity(columnName = "coil_in_code")
	private Integer coilInCode;
	@Entity(columnName = "belong_to")
	private String belongTo;
	@Entity(columnName = "activity_id")
	private Integer activityId;
	@Entity(columnName = "activity_is_repeat")
	private Integer activityIsRepeat;
	/**
	 * A java.util.Date, which is mutable; getBirthday returns the stored reference itself, so
	 * changing the returned object changes this row too.
	 */
	@Entity(columnName = "birthday")
	private Date birthday;
	/**
	 * qqRepeatId and phoneRepeatId are nullable Integers, so null and 0 stay distinct values for
	 * whoever reads them.
	 */
	@Entity(columnName = "qq_repeat_id")
	private Integer qqRepeatId;
	@Entity(columnName = "phone_repeat_id")
	private Integer phoneRepeatId;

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

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public Integer getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(Integer courseCode) {
		this.courseCode = courseCode;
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

	public Integer getCoilInCode() {
		return coilInCode;
	}

	public void setCoilInCode(Integer coilInCode) {
		this.coilInCode = coilInCode;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Integer getActivityIsRepeat() {
		return activityIsRepeat;
	}

	public void setActivityIsRepeat(Integer activityIsRepeat) {
		this.activityIsRepeat = activityIsRepeat;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Integer getQqRepeatId() {
		return qqRepeatId;
	}

	public void setQqRepeatId(Integer qqRepeatId) {
		this.qqRepeatId = qqRepeatId;
	}

	public Integer getPhoneRepeatId() {
		return phoneRepeatId;
	}

	public void setPhoneRepeatId(Integer phoneRepeatId) {
		this.phoneRepeatId = phoneRepeatId;
	}
}
