/*
 * Holds one lesson change request: the lesson plan it concerns, a serial number, the applicant and
 * a related person, the planned and adjusted times, request and mutual-adjust type codes, a
 * version name, a reason, the operator, validity and review status codes, and create and update
 * dates. Each field is paired with a snake_case column name by its @Entity annotation, and every
 * accessor only stores or returns the value given. The class checks no codes and enforces no order
 * of transitions between review states.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class ChangeLession extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	/**
	 * The column spelling follows the class name, change_lession_id, not "lesson".
	 */
	@Entity(columnName="change_lession_id")
	private Integer changeLessionId ;

	@Entity(columnName="lesson_plan_id")
	private Integer lessonPlanId ;// 课程表主键

	@Entity(columnName="serial_number")
	private String serialNumber ;// 变更申请编号

	@Entity(columnName="applicants")
	private Integer applicants ;// 申请人

	@Entity(columnName="relevance_person")
	private Integer relevancePerson ;// 相关人

	/**
	 * Both times are plain Strings, unlike the Date fields below, so no format is enforced and
	 * they compare as text, not as points in time.
	 */
	@Entity(columnName="plan_start_time")
	private String planStartTime ;// 计划开始时间

	@Entity(columnName="adjust_after_time")
	private String adjustAfterTime ;// 调整后的时间

	@Entity(columnName="apply_type")
	private Integer applyType ;// 申请类型

	@Entity(columnName="revt_type")
	private Integer revtType ;// 互相调整类型

	@Entity(columnName="version_name")
	private String versionName ;//版本名称

	@Entity(columnName="reason")
	private String reason ;// 变更原因

	@Entity(columnName="operator_userid")
	private Integer operatorUserid ;// 操作人id

	/**
	 * Status (validity) and handleStatus (review) are separate codes; setting one never changes
	 * the other.
	 */
	@Entity(columnName="status")
	private Integer status ;// 是否无效：0为无效，1为有效

	@Entity(columnName="create_time")
	private Date createTime ;// 创建时间

	@Entity(columnName="update_time")
	private Date updateTime ;// 更新时间

	/**
	 * Nothing checks that handleStatus stays within its listed values or moves between them in
	 * order; any Integer or null is accepted.
	 */
	@Entity(columnName="handle_status")
	private Integer handleStatus ;// 审核状态，0待审核，1同意，2驳回

	public ChangeLession() {
	} 
	
	
	public Integer getChangeLessionId() {
		return this.changeLessionId;
	} 

	public void setChangeLessionId(Integer changeLessionId) {
		this.changeLessionId = changeLessionId;
	}

	
	public Integer getLessonPlanId() {
		return this.lessonPlanId;
	} 

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	
	public String getSerialNumber() {
		return this.serialNumber;
	} 

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	
	public Integer getApplicants() {
		return this.applicants;
	} 

	public void setApplicants(Integer applicants) {
		this.applicants = applicants;
	}

	
	public Integer getRelevancePerson() {
		return this.relevancePerson;
	} 

	public void setRelevancePerson(Integer relevancePerson) {
		this.relevancePerson = relevancePerson;
	}

	
	public String getPlanStartTime() {
		return this.planStartTime;
	} 

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	
	public String getAdjustAfterTime() {
		return this.adjustAfterTime;
	} 

	public void setAdjustAfterTime(String adjustAfterTime) {
		this.adjustAfterTime = adjustAfterTime;
	}

	
	public Integer getApplyType() {
		return this.applyType;
	} 

	public void setApplyType(Integer applyType) {
		this.applyType = applyType;
	}

	
	public Integer getRevtType() {
		return this.revtType;
	} 

	public void setRevtType(Integer revtType) {
		this.revtType = revtType;
	}

	
	public String getVersionName() {
		return this.versionName;
	} 

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	
	public String getReason() {
		return this.reason;
	} 

	public void setReason(String reason) {
		this.reason = reason;
	}

	
	public Integer getOperatorUserid() {
		return this.operatorUserid;
	} 

	public void setOperatorUserid(Integer operatorUserid) {
		this.operatorUserid = operatorUserid;
	}

	
	public Integer getStatus() {
		return this.status;
	} 

	public void setStatus(Integer status) {
		this.status = status;
	}

	
	/**
	 * Returns the stored Date object itself, so mutating it alters this request as well;
	 * updateTime behaves the same way and is not refreshed by any setter.
	 */
	public Date getCreateTime() {
		return this.createTime;
	} 

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	
	public Date getUpdateTime() {
		return this.updateTime;
	} 

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	
	public Integer getHandleStatus() {
		return this.handleStatus;
	} 

	public void setHandleStatus(Integer handleStatus) {
		this.handleStatus = handleStatus;
	}

	/**
	 * Protected clone typed as ChangeLession, reachable only from this package and from
	 * subclasses.
	 */
	@Override
	protected ChangeLession clone() throws CloneNotSupportedException {
		return (ChangeLession) super.clone();	
	}

}
