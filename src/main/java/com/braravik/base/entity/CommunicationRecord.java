/*
 * Holds one communication log entry for a student intention: the phone used, start and end times,
 * the content, and the next communication time. It also carries many integer codes for status,
 * tags, intention level and type, channel, tool, repeat and revisit, plus who communicated and who
 * is to deal with it. Every field maps to a column through @Entity, and every accessor only stores
 * or returns its field. Codes and time ranges are not validated here, and this class gives no
 * meaning to any integer code.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 沟通记录 */
public class CommunicationRecord extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Serialization version constant; changing it makes earlier serialized records unreadable.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "communication_record_id")
	private Integer communicationRecordId;
	/**
	 * Integer id of the student intention this record is attached to; no object reference is held.
	 */
	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;
	@Entity(columnName = "communication_phone")
	private String communicationPhone;
	/**
	 * startTime and endTime are independent fields; the setters allow an end before the start, or
	 * either one left null.
	 */
	@Entity(columnName = "start_time")
	private Date startTime;
	@Entity(columnName = "end_time")
	private Date endTime;
	@Entity(columnName = "content")
	private String content;
	/**
	 * A planned next contact time, set independently of startTime and endTime.
	 */
	@Entity(columnName = "next_communication_time")
	private Date nextCommunicationTime;
	@Entity(columnName = "status")
	private Integer status;
	/**
	 * personTag and intentionLevel are plain Integer codes; the setters do no range check.
	 */
	@Entity(columnName = "person_tag")
	private Integer personTag;
	@Entity(columnName = "intention_level")
	private Integer intentionLevel;
	@Entity(columnName = "intention_big_type")
	private Integer intentionBigType;
	/**
	 * communicationPerson and toDealWithPerson are both bare Integer ids and may differ or be
	 * equal.
	 */
	@Entity(columnName = "communication_person")
	private Integer communicationPerson;
	@Entity(columnName = "to_deal_with_person")
	private Integer toDealWithPerson;
	/**
	 * coilIn and repeatCoil, like channelOrigin and adidId, are integer codes stored exactly as
	 * given.
	 */
	@Entity(columnName = "coil_in")
	private Integer coilIn;
	@Entity(columnName = "channel_origin")
	private Integer channelOrigin;
	/**
	 * The same adid_id column name appears in CountNewUserTransaction and Creative, with the same
	 * Integer type.
	 */
	@Entity(columnName = "adid_id")
	private Integer adidId;
	@Entity(columnName = "tool")
	private Integer tool;
	/**
	 * Free text, unlike the coded Integer fields around it.
	 */
	@Entity(columnName = "refuse_reason")
	private String refuseReason;
	@Entity(columnName = "repeat_coil")
	private Integer repeatCoil;
	/**
	 * roleCode and communicationType are Strings, while the other classification fields are
	 * Integer codes.
	 */
	@Entity(columnName = "role_code")
	private String roleCode;
	@Entity(columnName = "revisit")
	private Integer revisit;
	/**
	 * An Integer code with no bounds enforced; any value or null is accepted.
	 */
	@Entity(columnName = "sale_stage")
	private Integer saleStage;
	@Entity(columnName = "communication_type")
	private String communicationType;

	public Integer getCommunicationRecordId() {
		return communicationRecordId;
	}

	public void setCommunicationRecordId(Integer communicationRecordId) {
		this.communicationRecordId = communicationRecordId;
	}

	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public String getCommunicationPhone() {
		return communicationPhone;
	}

	public void setCommunicationPhone(String communicationPhone) {
		this.communicationPhone = communicationPhone;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getNextCommunicationTime() {
		return nextCommunicationTime;
	}

	public void setNextCommunicationTime(Date nextCommunicationTime) {
		this.nextCommunicationTime = nextCommunicationTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPersonTag() {
		return personTag;
	}

	public void setPersonTag(Integer personTag) {
		this.personTag = personTag;
	}

	public Integer getIntentionLevel() {
		return intentionLevel;
	}

	public void setIntentionLevel(Integer intentionLevel) {
		this.intentionLevel = intentionLevel;
	}

	public Integer getIntentionBigType() {
		return intentionBigType;
	}

	public void setIntentionBigType(Integer intentionBigType) {
		this.intentionBigType = intentionBigType;
	}

	public Integer getCommunicationPerson() {
		return communicationPerson;
	}

	public void setCommunicationPerson(Integer communicationPerson) {
		this.communicationPerson = communicationPerson;
	}

	public Integer getToDealWithPerson() {
		return toDealWithPerson;
	}

	public void setToDealWithPerson(Integer toDealWithPerson) {
		this.toDealWithPerson = toDealWithPerson;
	}

	public Integer getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(Integer coilIn) {
		this.coilIn = coilIn;
	}

	public Integer getChannelOrigin() {
		return channelOrigin;
	}

	public void setChannelOrigin(Integer channelOrigin) {
		this.channelOrigin = channelOrigin;
	}

	public Integer getAdidId() {
		return adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public Integer getTool() {
		return tool;
	}

	public void setTool(Integer tool) {
		this.tool = tool;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public Integer getRepeatCoil() {
		return repeatCoil;
	}

	public void setRepeatCoil(Integer repeatCoil) {
		this.repeatCoil = repeatCoil;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public Integer getRevisit() {
		return revisit;
	}

	public void setRevisit(Integer revisit) {
		this.revisit = revisit;
	}

	public Integer getSaleStage() {
		return saleStage;
	}

	public void setSaleStage(Integer saleStage) {
		this.saleStage = saleStage;
	}

	public String getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(String communicationType) {
		this.communicationType = communicationType;
	}
}
