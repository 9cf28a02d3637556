/*
 * Holds one lesson-plan application record. It covers who applied and when, who is handling it,
 * status and type codes, an earliest-lesson-time limit, per-subject scores and ranking, and goals
 * and remarks. Each field maps to the column named in its @Entity annotation. The getters and
 * setters only read and assign, so any rule tying these values together must be applied by
 * callers. Scores and ranking are kept as strings, and every field starts as null. clone() returns
 * a copy from super.clone() with no further field copying.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Cloneable is needed for super.clone() in clone() to return a copy, rather than throw
 * CloneNotSupportedException, when it reaches Object.clone.
 */
public class LessonPlanOrder extends AbstractEntity implements Cloneable ,Serializable{

	/**
	 * Kept at 1 so serialized instances stay readable after field changes, with missing fields
	 * read back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 *id
	 */
	@Entity(columnName="order_id")
	private Integer orderId;

	/**
	 * Numeric type code with no values defined here; stored as Integer, so it can be null.
	 */
	@Entity(columnName="type")
	private Integer type;

	/**
	 * 学生第一意向id
	 */
	@Entity(columnName="student_intention_id")
	private Integer studentIntentionId;

	/**
	 * Status code kept separately from type; setStatus accepts any Integer or null.
	 */
	@Entity(columnName="status")
	private Integer status;

	/**
	 *匹配老师的最近上课时间不得低于此时间
	 */
	@Entity(columnName="earliest_lesson_time")
	private Date earliestLessonTime;

	/**
	 *当前处理人
	 */
	@Entity(columnName="deal_user_id")
	private Integer dealUserId;

	/**
	 *申请人
	 */
	@Entity(columnName="apply_user_id")
	private Integer applyUserId;

	/**
	 *申请时间
	 */
	@Entity(columnName="apply_time")
	private Date applyTime;

	/**
	 *科目语文成绩
	 */
	@Entity(columnName="chinese_score")
	private String chineseScore;

	/**
	 *科目数学成绩
	 */
	@Entity(columnName="math_score")
	private String mathScore;

	/**
	 *科目英语成绩
	 */
	@Entity(columnName="english_score")
	private String englishScore;

	/**
	 *科目物理成绩
	 */
	@Entity(columnName="physics_score")
	private String physicsScore;

	/**
	 *科目化学成绩
	 */
	@Entity(columnName="chemistry_score")
	private String chemistryScore;

	/**
	 *科目生物成绩
	 */
	@Entity(columnName="biology_score")
	private String biologyScore;

	/**
	 *科目政治成绩
	 */
	@Entity(columnName="politics_score")
	private String politicsScore;

	/**
	 *科目历史成绩
	 */
	@Entity(columnName="history_score")
	private String historyScore;

	/**
	 *科目地理成绩
	 */
	@Entity(columnName="geography_score")
	private String geographyScore;

	/**
	 *科目信息成绩
	 */
	@Entity(columnName="it_score")
	private String itScore;

	/**
	 *学生排名
	 */
	@Entity(columnName="ranking")
	private String ranking;

	/**
	 *学生自我评价
	 */
	@Entity(columnName="self_evaluation")
	private String selfEvaluation;

	/**
	 *学习目标
	 */
	@Entity(columnName="learning_target")
	private String learningTarget;

	/**
	 *目标学校
	 */
	@Entity(columnName="target_school")
	private String targetSchool;

	/**
	 *目标专业
	 */
	@Entity(columnName="target_major")
	private String targetMajor;

	/**
	 *特殊备注
	 */
	@Entity(columnName="special_remarks")
	private String specialRemarks;

	/**
	 *最后一次操作时间
	 */
	@Entity(columnName="operate_time")
	private Date operateTime;

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}

	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Returns the stored Date itself; a caller that changes it with setTime changes this order's
	 * limit too.
	 */
	public Date getEarliestLessonTime() {
		return earliestLessonTime;
	}

	public void setEarliestLessonTime(Date earliestLessonTime) {
		this.earliestLessonTime = earliestLessonTime;
	}

	public Integer getDealUserId() {
		return dealUserId;
	}

	public void setDealUserId(Integer dealUserId) {
		this.dealUserId = dealUserId;
	}

	public Integer getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(Integer applyUserId) {
		this.applyUserId = applyUserId;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getChineseScore() {
		return chineseScore;
	}

	/**
	 * Scores are text, so a value such as "95.5", "A" or an empty string is stored unchanged.
	 * Comparing scores needs parsing by the caller, since string order puts "100" before "95".
	 */
	public void setChineseScore(String chineseScore) {
		this.chineseScore = chineseScore;
	}

	public String getMathScore() {
		return mathScore;
	}

	public void setMathScore(String mathScore) {
		this.mathScore = mathScore;
	}

	public String getEnglishScore() {
		return englishScore;
	}

	public void setEnglishScore(String englishScore) {
		this.englishScore = englishScore;
	}

	public String getPhysicsScore() {
		return physicsScore;
	}

	public void setPhysicsScore(String physicsScore) {
		this.physicsScore = physicsScore;
	}

	public String getChemistryScore() {
		return chemistryScore;
	}

	public void setChemistryScore(String chemistryScore) {
		this.chemistryScore = chemistryScore;
	}

	public String getBiologyScore() {
		return biologyScore;
	}

	public void setBiologyScore(String biologyScore) {
		this.biologyScore = biologyScore;
	}

	public String getPoliticsScore() {
		return politicsScore;
	}

	public void setPoliticsScore(String politicsScore) {
		this.politicsScore = politicsScore;
	}

	public String getHistoryScore() {
		return historyScore;
	}

	public void setHistoryScore(String historyScore) {
		this.historyScore = historyScore;
	}

	public String getGeographyScore() {
		return geographyScore;
	}

	public void setGeographyScore(String geographyScore) {
		this.geographyScore = geographyScore;
	}

	public String getItScore() {
		return itScore;
	}

	public void setItScore(String itScore) {
		this.itScore = itScore;
	}

	public String getRanking() {
		return ranking;
	}

	/**
	 * Ranking is also text, with the same string-order effect: "10" sorts before "9".
	 */
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getSelfEvaluation() {
		return selfEvaluation;
	}

	public void setSelfEvaluation(String selfEvaluation) {
		this.selfEvaluation = selfEvaluation;
	}

	public String getLearningTarget() {
		return learningTarget;
	}

	public void setLearningTarget(String learningTarget) {
		this.learningTarget = learningTarget;
	}

	public String getTargetSchool() {
		return targetSchool;
	}

	public void setTargetSchool(String targetSchool) {
		this.targetSchool = targetSchool;
	}

	public String getTargetMajor() {
		return targetMajor;
	}

	public void setTargetMajor(String targetMajor) {
		this.targetMajor = targetMajor;
	}

	public String getSpecialRemarks() {
		return specialRemarks;
	}

	public void setSpecialRemarks(String specialRemarks) {
		this.specialRemarks = specialRemarks;
	}

	public Date getOperateTime() {
		return operateTime;
	}

	/**
	 * Overwrites operateTime only; no setter here updates it automatically, so callers must set it
	 * when they record an operation.
	 */
	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	/**
	 * Protected, so only code in this package or subclasses can clone an order.
	 */
	@Override
	protected LessonPlanOrder clone() throws CloneNotSupportedException {
		// No deeper copy follows, so with Object.clone the Date fields applyTime,
		// earliestLessonTime and operateTime are shared with the original.
		LessonPlanOrder result = (LessonPlanOrder) super.clone();
		return result;
	}
	
}
