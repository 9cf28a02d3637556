/*
 * Holds one student record as a flat bean: each private field carries an @Entity annotation naming
 * a column, and is read and written only through its plain getter and setter. Nothing here
 * validates, converts or defaults a value, so every field starts as null and keeps whatever the
 * caller last set. Beyond the accessors, the class itself adds only a clone through the superclass
 * chain and Java serialization under a fixed serialVersionUID.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * Implements Cloneable so that the super.clone call in clone can reach Object.clone without
 * failing its Cloneable check. Implements Serializable so instances can pass through Java object
 * streams.
 */
public class Student extends AbstractEntity implements Cloneable, Serializable {
	/**
	 * The UID is fixed at 1, so the stream is not rejected when fields change. A stream written
	 * before a field was added still reads, with the new field left null, and a stored value for a
	 * removed field is dropped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The same column name, student_intention_id, also appears on StudentChangeLog and
	 * StudentExtraMessage, so a value held here can be matched against those records' field of the
	 * same name.
	 */
	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;
	/**
	 * Kept separately from studentIntentionId; the two are independent fields, and no code here
	 * derives one from the other.
	 */
	@Entity(columnName = "student_id")
	private Integer studentId;
	/**
	 * Held as a String, so leading zeros and symbols such as a leading + stay exactly as entered.
	 */
	@Entity(columnName = "phone")
	private String phone;
	@Entity(columnName = "name")
	private String name;
	@Entity(columnName = "email")
	private String email;
	/**
	 * Integer rather than int, so an unset value is null. Unboxing it, as in int s = getSex(),
	 * throws NullPointerException when nothing was set. The same holds for every Integer field in
	 * the class and for the Double field remainingTime.
	 */
	@Entity(columnName = "sex")
	private Integer sex;
	@Entity(columnName = "present_school")
	private String presentSchool;
	@Entity(columnName = "class_name")
	private String className;
	@Entity(columnName = "exam_year")
	private Integer examYear;
	@Entity(columnName = "wen_like")
	private Integer wenLike;
	@Entity(columnName = "student_attribution")
	private Integer studentAttribution;
	@Entity(columnName = "province_id")
	private Integer provinceId;
	@Entity(columnName = "goal_school")
	private Integer goalSchool;
	@Entity(columnName = "student_qq")
	private String studentQq;
	@Entity(columnName = "parents_identity")
	private String parentsIdentity;
	@Entity(columnName = "person_tag")
	private Integer personTag;
	@Entity(columnName = "intention_level")
	private Integer intentionLevel;
	@Entity(columnName = "intention_big_type")
	private Integer intentionBigType;
	/**
	 * java.util.Date is mutable, and the getter and setter pass the same object through. Changing
	 * a Date obtained from getCreateTime, or one passed earlier to setCreateTime, therefore
	 * changes this record too. This applies to every Date field in the class. Nothing here fills
	 * the creation or update times, so callers must set them.
	 */
	@Entity(columnName = "create_time")
	private java.util.Date createTime;
	@Entity(columnName = "create_person")
	private Integer createPerson;
	/**
	 * No range is enforced on this or any other Integer code in the class. Any value, including a
	 * negative number or null, is accepted and stored as given.
	 */
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "know_origin")
	private Integer knowOrigin;
	/**
	 * Paired by name with byCourConsuTime, as byAssistant is with byAssistantTime, but no code
	 * here updates a pair together. Setting one leaves the other unchanged, so callers that keep
	 * both must set both.
	 */
	@Entity(columnName = "by_course_consultant")
	private Integer byCourseConsultant;
	@Entity(columnName = "by_assistant")
	private Integer byAssistant;
	@Entity(columnName = "reg_channel")
	private Integer regChannel;
	@Entity(columnName = "grade")
	private Integer grade;
	@Entity(columnName = "family_address")
	private String familyAddress;
	@Entity(columnName = "remark")
	private String remark;
	@Entity(columnName = "video_username")
	private String videoUsername;
	/**
	 * Stored and returned exactly as given; this class applies no encoding or transformation to
	 * it.
	 */
	@Entity(columnName = "video_password")
	private String videoPassword;
	@Entity(columnName = "by_cour_consu_time")
	private java.util.Date byCourConsuTime;
	@Entity(columnName = "by_assistant_time")
	private java.util.Date byAssistantTime;
	@Entity(columnName = "last_update_person")
	private Integer lastUpdatePerson;
	@Entity(columnName = "last_update_time")
	private java.util.Date lastUpdateTime;
	@Entity(columnName = "coil_in")
	private Integer coilIn;
	@Entity(columnName = "register_by")
	private Integer registerBy;
	/**
	 * The column string keeps the mixed-case spelling adid_Id exactly as written, so any
	 * case-sensitive comparison against the column must use that spelling.
	 */
	@Entity(columnName = "adid_Id")
	private Integer adidId;
	@Entity(columnName = "area_id")
	private Integer areaId;
	@Entity(columnName = "study_preference")
	private String studyPreference;
	@Entity(columnName = "class_attribute")
	private String classAttribute;
	@Entity(columnName = "grade_rank")
	private String gradeRank;
	@Entity(columnName = "personal_character")
	private String personalCharacter;
	@Entity(columnName = "daily_hobby")
	private String dailyHobby;
	@Entity(columnName = "intention_status")
	private Integer intentionStatus;
	@Entity(columnName = "change_reason")
	private String changeReason;
	/**
	 * Kept as one String; this class neither splits nor checks its content, so whatever format
	 * callers use is stored unchanged.
	 */
	@Entity(columnName = "subject_ids")
	private String subjectIds;
	@Entity(columnName = "parent_name")
	private String parentName;
	@Entity(columnName = "first_date")
	private java.util.Date firstDate;
	@Entity(columnName = "last_communication_id")
	private Integer lastCommunicationId;
	@Entity(columnName = "deal_status")
	private Integer dealStatus;
	@Entity(columnName = "protect_status")
	private Integer protectStatus;
	@Entity(columnName = "pool_exchange_log_id")
	private Integer poolExchangeLogId;
	/**
	 * Only a stored number; nothing in this class changes it when the communication id fields
	 * change, so callers must keep it in step themselves.
	 */
	@Entity(columnName = "communication_total")
	private Integer communicationTotal;
	@Entity(columnName = "update_coil_date")
	private java.util.Date updateCoilDate;
	@Entity(columnName = "submit_userid")
	private Integer submitUserid;
	@Entity(columnName = "submit_user_type")
	private Integer submitUserType;
	@Entity(columnName = "submit_time")
	private java.util.Date submitTime;
	@Entity(columnName = "first_intention")
	private Integer firstIntention;
	@Entity(columnName = "pool_status")
	private Integer poolStatus;
	@Entity(columnName = "communication_status")
	private Integer communicationStatus;
	@Entity(columnName = "track_userid")
	private Integer trackUserid;
	@Entity(columnName = "signup_time")
	private java.util.Date signupTime;
	@Entity(columnName = "earliest_intention")
	private Integer earliestIntention;
	@Entity(columnName = "earliest_communication_id")
	private Integer earliestCommunicationId;
	@Entity(columnName = "first_communication_id")
	private Integer firstCommunicationId;
	@Entity(columnName = "intention_communication_id")
	private Integer intentionCommunicationId;
	@Entity(columnName = "screenings")
	private String screenings;
	@Entity(columnName = "assistance_status")
	private Integer assistanceStatus;
	@Entity(columnName = "curriculum_status")
	private Integer curriculumStatus;
	/**
	 * The only Double field, held as a binary floating-point value. A decimal such as 0.1 is
	 * therefore stored approximately, and adding several such values can show small rounding
	 * differences, for example 0.1 + 0.2 giving 0.30000000000000004.
	 */
	@Entity(columnName = "remaining_time")
	private Double remainingTime;
	@Entity(columnName = "sale_stage")
	private Integer saleStage;
	@Entity(columnName = "student_no")
	private String studentNo;
	@Entity(columnName = "delivery_address")
	private String deliveryAddress;

	public String getScreenings() {
		return screenings;
	}

	public void setScreenings(String screenings) {
		this.screenings = screenings;
	}

	/**
	 * Like every accessor in this class, returns or stores the field reference directly, with no
	 * null check, copy or range check.
	 */
	public Integer getStudentIntentionId() {
		return this.studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public Integer getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getSex() {
		return this.sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getPresentSchool() {
		return this.presentSchool;
	}

	public void setPresentSchool(String presentSchool) {
		this.presentSchool = presentSchool;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getExamYear() {
		return this.examYear;
	}

	public void setExamYear(Integer examYear) {
		this.examYear = examYear;
	}

	public Integer getWenLike() {
		return this.wenLike;
	}

	public void setWenLike(Integer wenLike) {
		this.wenLike = wenLike;
	}

	public Integer getStudentAttribution() {
		return this.studentAttribution;
	}

	public void setStudentAttribution(Integer studentAttribution) {
		this.studentAttribution = studentAttribution;
	}

	public Integer getProvinceId() {
		return this.provinceId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public Integer getGoalSchool() {
		return this.goalSchool;
	}

	public void setGoalSchool(Integer goalSchool) {
		this.goalSchool = goalSchool;
	}

	public String getStudentQq() {
		return this.studentQq;
	}

	public void setStudentQq(String studentQq) {
		this.studentQq = studentQq;
	}

	public String getParentsIdentity() {
		return this.parentsIdentity;
	}

	public void setParentsIdentity(String parentsIdentity) {
		this.parentsIdentity = parentsIdentity;
	}

	public Integer getPersonTag() {
		return this.personTag;
	}

	public void setPersonTag(Integer personTag) {
		this.personTag = personTag;
	}

	public Integer getIntentionLevel() {
		return this.intentionLevel;
	}

	public void setIntentionLevel(Integer intentionLevel) {
		this.intentionLevel = intentionLevel;
	}

	public Integer getIntentionBigType() {
		return this.intentionBigType;
	}

	public void setIntentionBigType(Integer intentionBigType) {
		this.intentionBigType = intentionBigType;
	}

	public java.util.Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreatePerson() {
		return this.createPerson;
	}

	public void setCreatePerson(Integer createPerson) {
		this.createPerson = createPerson;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getKnowOrigin() {
		return this.knowOrigin;
	}

	public void setKnowOrigin(Integer knowOrigin) {
		this.knowOrigin = knowOrigin;
	}

	public Integer getByCourseConsultant() {
		return this.byCourseConsultant;
	}

	public void setByCourseConsultant(Integer byCourseConsultant) {
		this.byCourseConsultant = byCourseConsultant;
	}

	public Integer getByAssistant() {
		return this.byAssistant;
	}

	public void setByAssistant(Integer byAssistant) {
		this.byAssistant = byAssistant;
	}

	public Integer getRegChannel() {
		return this.regChannel;
	}

	public void setRegChannel(Integer regChannel) {
		this.regChannel = regChannel;
	}

	public Integer getGrade() {
		return this.grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public String getFamilyAddress() {
		return this.familyAddress;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVideoUsername() {
		return this.videoUsername;
	}

	public void setVideoUsername(String videoUsername) {
		this.videoUsername = videoUsername;
	}

	public String getVideoPassword() {
		return this.videoPassword;
	}

	public void setVideoPassword(String videoPassword) {
		this.videoPassword = videoPassword;
	}

	public java.util.Date getByCourConsuTime() {
		return this.byCourConsuTime;
	}

	public void setByCourConsuTime(java.util.Date byCourConsuTime) {
		this.byCourConsuTime = byCourConsuTime;
	}

	public java.util.Date getByAssistantTime() {
		return this.byAssistantTime;
	}

	public void setByAssistantTime(java.util.Date byAssistantTime) {
		this.byAssistantTime = byAssistantTime;
	}

	public Integer getLastUpdatePerson() {
		return this.lastUpdatePerson;
	}

	public void setLastUpdatePerson(Integer lastUpdatePerson) {
		this.lastUpdatePerson = lastUpdatePerson;
	}

	public java.util.Date getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(java.util.Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Integer getCoilIn() {
		return this.coilIn;
	}

	public void setCoilIn(Integer coilIn) {
		this.coilIn = coilIn;
	}

	public Integer getRegisterBy() {
		return this.registerBy;
	}

	public void setRegisterBy(Integer registerBy) {
		this.registerBy = registerBy;
	}

	public Integer getAdidId() {
		return this.adidId;
	}

	public void setAdidId(Integer adidId) {
		this.adidId = adidId;
	}

	public Integer getAreaId() {
		return this.areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getStudyPreference() {
		return this.studyPreference;
	}

	public void setStudyPreference(String studyPreference) {
		this.studyPreference = studyPreference;
	}

	public String getClassAttribute() {
		return this.classAttribute;
	}

	public void setClassAttribute(String classAttribute) {
		this.classAttribute = classAttribute;
	}

	public String getGradeRank() {
		return this.gradeRank;
	}

	public void setGradeRank(String gradeRank) {
		this.gradeRank = gradeRank;
	}

	public String getPersonalCharacter() {
		return this.personalCharacter;
	}

	public void setPersonalCharacter(String personalCharacter) {
		this.personalCharacter = personalCharacter;
	}

	public String getDailyHobby() {
		return this.dailyHobby;
	}

	public void setDailyHobby(String dailyHobby) {
		this.dailyHobby = dailyHobby;
	}

	public Integer getIntentionStatus() {
		return this.intentionStatus;
	}

	public void setIntentionStatus(Integer intentionStatus) {
		this.intentionStatus = intentionStatus;
	}

	public String getChangeReason() {
		return this.changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public String getSubjectIds() {
		return this.subjectIds;
	}

	public void setSubjectIds(String subjectIds) {
		this.subjectIds = subjectIds;
	}

	public String getParentName() {
		return this.parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public java.util.Date getFirstDate() {
		return this.firstDate;
	}

	public void setFirstDate(java.util.Date firstDate) {
		this.firstDate = firstDate;
	}

	public Integer getLastCommunicationId() {
		return this.lastCommunicationId;
	}

	public void setLastCommunicationId(Integer lastCommunicationId) {
		this.lastCommunicationId = lastCommunicationId;
	}

	public Integer getDealStatus() {
		return this.dealStatus;
	}

	public void setDealStatus(Integer dealStatus) {
		this.dealStatus = dealStatus;
	}

	public Integer getProtectStatus() {
		return this.protectStatus;
	}

	public void setProtectStatus(Integer protectStatus) {
		this.protectStatus = protectStatus;
	}

	public Integer getPoolExchangeLogId() {
		return this.poolExchangeLogId;
	}

	public void setPoolExchangeLogId(Integer poolExchangeLogId) {
		this.poolExchangeLogId = poolExchangeLogId;
	}

	public Integer getCommunicationTotal() {
		return this.communicationTotal;
	}

	public void setCommunicationTotal(Integer communicationTotal) {
		this.communicationTotal = communicationTotal;
	}

	public java.util.Date getUpdateCoilDate() {
		return this.updateCoilDate;
	}

	public void setUpdateCoilDate(java.util.Date updateCoilDate) {
		this.updateCoilDate = updateCoilDate;
	}

	public Integer getSubmitUserid() {
		return this.submitUserid;
	}

	public void setSubmitUserid(Integer submitUserid) {
		this.submitUserid = submitUserid;
	}

	public Integer getSubmitUserType() {
		return this.submitUserType;
	}

	public void setSubmitUserType(Integer submitUserType) {
		this.submitUserType = submitUserType;
	}

	public Integer getFirstIntention() {
		return this.firstIntention;
	}

	public void setFirstIntention(Integer firstIntention) {
		this.firstIntention = firstIntention;
	}

	public Integer getPoolStatus() {
		return this.poolStatus;
	}

	public void setPoolStatus(Integer poolStatus) {
		this.poolStatus = poolStatus;
	}

	public Integer getCommunicationStatus() {
		return this.communicationStatus;
	}

	public void setCommunicationStatus(Integer communicationStatus) {
		this.communicationStatus = communicationStatus;
	}

	public Integer getTrackUserid() {
		return this.trackUserid;
	}

	public void setTrackUserid(Integer trackUserid) {
		this.trackUserid = trackUserid;
	}

	public java.util.Date getSubmitTime() {
		return this.submitTime;
	}

	public void setSubmitTime(java.util.Date submitTime) {
		this.submitTime = submitTime;
	}

	public java.util.Date getSignupTime() {
		return this.signupTime;
	}

	public void setSignupTime(java.util.Date signupTime) {
		this.signupTime = signupTime;
	}

	public Integer getEarliestIntention() {
		return this.earliestIntention;
	}

	public void setEarliestIntention(Integer earliestIntention) {
		this.earliestIntention = earliestIntention;
	}

	public Integer getEarliestCommunicationId() {
		return this.earliestCommunicationId;
	}

	public void setEarliestCommunicationId(Integer earliestCommunicationId) {
		this.earliestCommunicationId = earliestCommunicationId;
	}

	public Integer getFirstCommunicationId() {
		return this.firstCommunicationId;
	}

	public void setFirstCommunicationId(Integer firstCommunicationId) {
		this.firstCommunicationId = firstCommunicationId;
	}

	public Integer getIntentionCommunicationId() {
		return this.intentionCommunicationId;
	}

	public void setIntentionCommunicationId(Integer intentionCommunicationId) {
		this.intentionCommunicationId = intentionCommunicationId;
	}

	public Integer getAssistanceStatus() {
		return this.assistanceStatus;
	}

	public void setAssistanceStatus(Integer assistanceStatus) {
		this.assistanceStatus = assistanceStatus;
	}

	public Integer getCurriculumStatus() {
		return this.curriculumStatus;
	}

	public void setCurriculumStatus(Integer curriculumStatus) {
		this.curriculumStatus = curriculumStatus;
	}

	public Double getRemainingTime() {
		return this.remainingTime;
	}

	public void setRemainingTime(Double remainingTime) {
		this.remainingTime = remainingTime;
	}

	public Integer getSaleStage() {
		return this.saleStage;
	}

	public void setSaleStage(Integer saleStage) {
		this.saleStage = saleStage;
	}

	public String getStudentNo() {
		return this.studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getDeliveryAddress() {
		return this.deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * Public with a covariant Student return, unlike the protected clone on the other two
	 * entities, so any caller can copy a Student without a cast, though it must still handle the
	 * declared CloneNotSupportedException. If super.clone ends in Object.clone, the copy is
	 * shallow. Strings and boxed numbers cannot be changed, so sharing them has no cross-effects.
	 * Each java.util.Date, however, is the same object in both copies, so mutating a date on one
	 * shows on the other.
	 */
	public Student clone() throws CloneNotSupportedException {
		return (Student) super.clone();
	}
	
	/**
	 * Declared after clone but still ordinary instance fields, so clone and serialization carry
	 * them like the fields above. This is a separate column from knowOrigin, and neither setter
	 * touches the other field, so the two can hold different values at once.
	 */
	@Entity(columnName = "know_origin_new")
	private Integer knowOriginNew;
	/**
	 * Independent of coilIn in the same way; setting one leaves the other unchanged.
	 */
	@Entity(columnName = "coil_in_new")
	private Integer coilInNew;
	@Entity(columnName = "nation")
	private String nation;
	/**
	 * A java.util.Date is an instant in milliseconds, so a birthday also carries a time of day.
	 * Converting it between time zones can therefore move the displayed calendar day.
	 */
	@Entity(columnName = "birthday")
	private java.util.Date birthday;
	/**
	 * A String rather than a number, so a code such as 01234 keeps its leading zero instead of
	 * becoming 1234.
	 */
	@Entity(columnName = "zip_code")
	private String zipCode;

	public Integer getKnowOriginNew() {
		return knowOriginNew;
	}

	public void setKnowOriginNew(Integer knowOriginNew) {
		this.knowOriginNew = knowOriginNew;
	}

	public Integer getCoilInNew() {
		return coilInNew;
	}

	public void setCoilInNew(Integer coilInNew) {
		this.coilInNew = coilInNew;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public java.util.Date getBirthday() {
		return birthday;
	}

	public void setBirthday(java.util.Date birthday) {
		this.birthday = birthday;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
