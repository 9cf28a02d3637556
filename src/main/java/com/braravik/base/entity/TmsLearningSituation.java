/*
 * Records one learning-situation entry tied to a student intention through studentIntentionId. It
 * holds per-subject scores, ranking, self-evaluation, targets and follow-up notes, each bound to a
 * column through @Entity. Scores and ranking are Strings, so values are stored exactly as entered
 * with no numeric parsing. Accessors only move values in and out, and the protected clone returns
 * super.clone() typed as this class.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 意向学情实体
 *
 */
public class TmsLearningSituation extends AbstractEntity implements Cloneable,Serializable {
	/**
	 * Fixed serialization version; serialized forms written under a different value are rejected
	 * on read.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The field is spelled Id while its accessors are getId and setId. In setId the bare
	 * assignment Id = id works because the lowercase parameter is a different name from the field.
	 */
	@Entity(columnName = "id")
	private Integer Id;
	/**
	 * A plain Integer stored in student_intention_id. Nothing here checks that the referenced row
	 * exists or that the value is non-null.
	 */
	@Entity(columnName = "student_intention_id")
	private Integer studentIntentionId;
	@Entity(columnName = "operator")
	private Integer operator;
	/**
	 * Every score column is a String, so "95", "95.5" or free text are all kept unchanged. Code
	 * that sums or compares scores must parse them first and handle null or non-numeric text.
	 */
	@Entity(columnName = "chinese_score")
	private String chineseScore;
	@Entity(columnName = "math_score")
	private String mathScore;
	@Entity(columnName = "english_score")
	private String englishScore;
	@Entity(columnName = "physics_score")
	private String physicsScore;
	@Entity(columnName = "chemistry_score")
	private String chemistryScore;
	@Entity(columnName = "biology_score")
	private String biologyScore;
	@Entity(columnName = "politics_score")
	private String politicsScore;
	@Entity(columnName = "history_score")
	private String historyScore;
	@Entity(columnName = "geography_score")
	private String geographyScore;
	@Entity(columnName = "it_score")
	private String itScore;
	/**
	 * Also a String, so a ranking such as "3/40" and one such as "3" are stored alike. Any
	 * ordering has to parse the text.
	 */
	@Entity(columnName = "ranking")
	private String ranking;
	@Entity(columnName = "self_evaluation")
	private String selfEvaluation;
	@Entity(columnName = "learning_target")
	private String learningTarget;
	@Entity(columnName = "target_school")
	private String targetSchool;
	@Entity(columnName = "target_major")
	private String targetMajor;
	@Entity(columnName = "special_remarks")
	private String specialRemarks;
	/**
	 * Kept as a String rather than a Date, unlike operateTime, so no date parsing or format check
	 * happens on the way in.
	 */
	@Entity(columnName = "next_learning_time")
	private String nextLearningTime;
	@Entity(columnName = "audition")
	private String audition;
	/**
	 * Boxed Integer; it is null until set, and unboxing it then throws NullPointerException.
	 */
	@Entity(columnName = "learning_type")
	private Integer learningType;
	/**
	 * The only Date field in this class; the accessors hand out and keep the same mutable object.
	 */
	@Entity(columnName = "operate_time")
	private Date operateTime;
	@Entity(columnName = "textbook_version")
	private String textbookVersion;
	
	
	
	public String getAudition() {
		return audition;
	}
	public void setAudition(String audition) {
		this.audition = audition;
	}
	public Integer getStudentIntentionId() {
		return studentIntentionId;
	}
	public String getNextLearningTime() {
		return nextLearningTime;
	}
	public void setNextLearningTime(String nextLearningTime) {
		this.nextLearningTime = nextLearningTime;
	}
	public Integer getLearningType() {
		return learningType;
	}
	public void setLearningType(Integer learningType) {
		this.learningType = learningType;
	}	
	public String getTextbookVersion() {
		return textbookVersion;
	}
	public void setTextbookVersion(String textbookVersion) {
		this.textbookVersion = textbookVersion;
	}
	public void setStudentIntentionId(Integer studentIntentionId) {
		this.studentIntentionId = studentIntentionId;
	}
	public Integer getId() {
		return Id;
	}
	/**
	 * Assigns to the capitalised field Id; the parameter named id does not shadow it.
	 */
	public void setId(Integer id) {
		Id = id;
	}
	public Integer getOperator() {
		return operator;
	}
	public void setOperator(Integer operator) {
		this.operator = operator;
	}
	public String getChineseScore() {
		return chineseScore;
	}
	public void setChineseScore(String chineseScore) {
		this.chineseScore = chineseScore;
	}
	public String getMathScore() {
		return mathScore;
	}
	public void setMathScore(String mathSocre) {
		this.mathScore = mathSocre;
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
	/**
	 * Returns the stored Date itself, so mutating the result alters this entity's operateTime.
	 */
	public Date getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}
	/**
	 * Covariant override that casts super.clone() to this class. It stays protected, so only
	 * same-package code or subclasses can call it.
	 */
	@Override
	protected TmsLearningSituation clone() throws CloneNotSupportedException {
		return (TmsLearningSituation)super.clone();
	}
}
