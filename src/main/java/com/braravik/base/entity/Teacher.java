/*
 * Holds one teacher's profile row: contact numbers, check and account codes, equipment details,
 * training notes, region ids, education, teaching load, post details and update audit fields. Each
 * field is annotated with the column it pairs with and has a getter and setter that store and
 * return the value unchanged, so any value, including null, passes through. Nothing ties the
 * fields together; they may be filled in any order.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 教师
 */
public class Teacher extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the teacher row; relation and permission entities in this package use the same
	 * teacher_id column name.
	 */
	@Entity(columnName = "teacher_id")
	private Integer teacherId;
	@Entity(columnName = "score")
	private Integer score;
	/**
	 * Long rather than Integer, so values beyond the 32-bit range fit; the personal number below
	 * is a String instead, so the two may hold differently formatted values.
	 */
	@Entity(columnName = "teach_qq")
	private Long teachQq;
	@Entity(columnName = "qq_personal")
	private String qqPersonal;
	/**
	 * Check, account and equipment codes are Integers with no range enforced; their meaning is not
	 * defined in this class.
	 */
	@Entity(columnName = "check_status")
	private Integer checkStatus;
	@Entity(columnName = "account_type")
	private Integer accountType;
	@Entity(columnName = "equipment_type")
	private Integer equipmentType;
	@Entity(columnName = "equipment_test")
	private Integer equipmentTest;
	@Entity(columnName = "equipment_man")
	private Integer equipmentMan;
	/**
	 * Equipment time is kept as text, not a Date, so no date parsing or format check happens here.
	 */
	@Entity(columnName = "equipment_time")
	private String equipmentTime;
	/**
	 * Training state is an Integer, with free-text notes kept separately in train_remark.
	 */
	@Entity(columnName = "is_train")
	private Integer isTrain;
	@Entity(columnName = "train_remark")
	private String trainRemark;
	/**
	 * Single province and area ids; separate teacher-area link rows in this package carry their
	 * own area_id.
	 */
	@Entity(columnName = "province_id")
	private Integer provinceId;
	@Entity(columnName = "area_id")
	private Integer areaId;
	@Entity(columnName = "graduate_college")
	private String graduateCollege;
	/**
	 * Subjects are one String column, not a list, so any separator inside it is set by whatever
	 * code writes it; teacher-subject link rows carry subject ids separately.
	 */
	@Entity(columnName = "good_at_subjects")
	private String goodAtSubjects;
	@Entity(columnName = "graduation_year")
	private Integer graduationYear;
	@Entity(columnName = "lesson_num")
	private Integer lessonNum;
	@Entity(columnName = "quarters_type")
	private Integer quartersType;
	/**
	 * Post time is text, like equipment time, so it is not parsed.
	 */
	@Entity(columnName = "quarters_time")
	private String quartersTime;
	@Entity(columnName = "instruction_type")
	private Integer instructionType;
	/**
	 * Column is update_user, not update_user_id as in the role and department entities, so
	 * mappings must use this exact name.
	 */
	@Entity(columnName = "update_user")
	private Integer updateUser;
	/**
	 * The Date is returned by reference, so edits to it change this teacher.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Long getTeachQq() {
		return teachQq;
	}

	public void setTeachQq(Long teachQq) {
		this.teachQq = teachQq;
	}

	public String getQqPersonal() {
		return qqPersonal;
	}

	public void setQqPersonal(String qqPersonal) {
		this.qqPersonal = qqPersonal;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Integer getAccountType() {
		return accountType;
	}

	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	public Integer getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(Integer equipmentType) {
		this.equipmentType = equipmentType;
	}

	public Integer getEquipmentTest() {
		return equipmentTest;
	}

	public void setEquipmentTest(Integer equipmentTest) {
		this.equipmentTest = equipmentTest;
	}

	public Integer getEquipmentMan() {
		return equipmentMan;
	}

	public void setEquipmentMan(Integer equipmentMan) {
		this.equipmentMan = equipmentMan;
	}

	public String getEquipmentTime() {
		return equipmentTime;
	}

	public void setEquipmentTime(String equipmentTime) {
		this.equipmentTime = equipmentTime;
	}

	public Integer getIsTrain() {
		return isTrain;
	}

	public void setIsTrain(Integer isTrain) {
		this.isTrain = isTrain;
	}

	public String getTrainRemark() {
		return trainRemark;
	}

	public void setTrainRemark(String trainRemark) {
		this.trainRemark = trainRemark;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getGraduateCollege() {
		return graduateCollege;
	}

	public void setGraduateCollege(String graduateCollege) {
		this.graduateCollege = graduateCollege;
	}

	public String getGoodAtSubjects() {
		return goodAtSubjects;
	}

	public void setGoodAtSubjects(String goodAtSubjects) {
		this.goodAtSubjects = goodAtSubjects;
	}

	public Integer getGraduationYear() {
		return graduationYear;
	}

	public void setGraduationYear(Integer graduationYear) {
		this.graduationYear = graduationYear;
	}

	public Integer getLessonNum() {
		return lessonNum;
	}

	public void setLessonNum(Integer lessonNum) {
		this.lessonNum = lessonNum;
	}

	public Integer getQuartersType() {
		return quartersType;
	}

	public void setQuartersType(Integer quartersType) {
		this.quartersType = quartersType;
	}

	public String getQuartersTime() {
		return quartersTime;
	}

	public void setQuartersTime(String quartersTime) {
		this.quartersTime = quartersTime;
	}

	public Integer getInstructionType() {
		return instructionType;
	}

	public void setInstructionType(Integer instructionType) {
		this.instructionType = instructionType;
	}

	public Integer getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(Integer updateUser) {
		this.updateUser = updateUser;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
