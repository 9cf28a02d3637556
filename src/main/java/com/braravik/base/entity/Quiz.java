/*
 * Holds one quiz row: a question, an answer and four fixed answer slots A to D, each paired with a
 * _p twin column, plus an options string and an answer detail. Around these it keeps
 * classification codes (apply occasion, difficulty factor, quiz type, type, category), several
 * status codes, a knowledge id and name, two image strings, test paper and record data, and fields
 * for who added or updated it. All thirty-eight fields map to columns through @Entity and are
 * reached only by getters and setters with no checks, so keeping the _p twins and status codes
 * consistent is up to callers.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 试题 */
public class Quiz extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "quiz_id")
	private Integer quizId;

	@Entity(columnName = "question")
	private String question;

	/**
	 * Each text column (question, answer, ans_A to ans_D, answer_detail) has a twin whose column
	 * name adds _p, while the field name appends P instead, so ans_A_p maps to ansAP.
	 */
	@Entity(columnName = "question_p")
	private String questionP;

	@Entity(columnName = "answer")
	private String answer;

	@Entity(columnName = "answer_p")
	private String answerP;

	/**
	 * Answer slots are fixed at four, A to D; there is no field for a fifth choice, and any unused
	 * slot simply stays null.
	 */
	@Entity(columnName = "ans_A")
	private String ansA;

	@Entity(columnName = "ans_A_p")
	private String ansAP;

	@Entity(columnName = "ans_B")
	private String ansB;

	@Entity(columnName = "ans_B_p")
	private String ansBP;

	@Entity(columnName = "ans_C")
	private String ansC;

	@Entity(columnName = "ans_C_p")
	private String ansCP;

	@Entity(columnName = "ans_D")
	private String ansD;

	@Entity(columnName = "ans_D_p")
	private String ansDP;

	/**
	 * options is a separate free String alongside the four slots; this class does not derive it
	 * from ansA to ansD or check that the two agree.
	 */
	@Entity(columnName = "options")
	private String options;

	@Entity(columnName = "answer_detail")
	private String answerDetail;

	@Entity(columnName = "answer_detail_p")
	private String answerDetailP;

	@Entity(columnName = "apply_occasion")
	private Integer applyOccasion;

	/**
	 * difficultFactor is an Integer with no range enforced here; any value, including zero,
	 * negative or null, is stored as given.
	 */
	@Entity(columnName = "difficult_factor")
	private Integer difficultFactor;

	@Entity(columnName = "quiz_source")
	private String quizSource;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	/**
	 * knowledgeName sits next to knowledgeId in the same row, so the stored name does not follow
	 * later changes to the knowledge it points to unless it is rewritten; nothing here keeps the
	 * two in step.
	 */
	@Entity(columnName = "knowledge_name")
	private String knowledgeName;

	@Entity(columnName = "teach_image")
	private String teachImage;

	@Entity(columnName = "stu_image")
	private String stuImage;

	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "test_paper_no")
	private String testPaperNo;

	/**
	 * recordDate and updateTime store the caller's Date reference without copying it, so later
	 * changes to that Date object show through this entity.
	 */
	@Entity(columnName = "record_date")
	private Date recordDate;

	/**
	 * recordType is a String, while the other type codes on this class are Integers.
	 */
	@Entity(columnName = "record_type")
	private String recordType;

	@Entity(columnName = "quiz_type")
	private Integer quizType;

	/**
	 * quizType, type and category are three separate Integer codes; nothing here relates them or
	 * restricts their values.
	 */
	@Entity(columnName = "type")
	private Integer type;

	@Entity(columnName = "category")
	private Integer category;

	/**
	 * status, operateStatus, showStatus and rebuildStatus are four independent nullable Integers;
	 * setting one does not change the others.
	 */
	@Entity(columnName = "operate_status")
	private Integer operateStatus;

	@Entity(columnName = "show_status")
	private Integer showStatus;

	/**
	 * The column name isInfoComplete is camelCase while the field is all lower case as
	 * isinfocomplete, so the accessors are getIsinfocomplete and setIsinfocomplete; renaming must
	 * keep the column string exact.
	 */
	@Entity(columnName = "isInfoComplete")
	private Integer isinfocomplete;

	/**
	 * addUserid records who added the row, but there is no add time field; only updateUserid has a
	 * matching updateTime.
	 */
	@Entity(columnName = "add_userid")
	private Integer addUserid;

	@Entity(columnName = "update_userid")
	private Integer updateUserid;

	@Entity(columnName = "update_time")
	private Date updateTime;

	@Entity(columnName = "rebuild_status")
	private Integer rebuildStatus;

	/**
	 * wrongCount starts as null on a new instance, not 0, so incrementing it needs a null check
	 * first.
	 */
	@Entity(columnName = "wrong_count")
	private Integer wrongCount;

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionP() {
		return questionP;
	}

	public void setQuestionP(String questionP) {
		this.questionP = questionP;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerP() {
		return answerP;
	}

	public void setAnswerP(String answerP) {
		this.answerP = answerP;
	}

	public String getAnsA() {
		return ansA;
	}

	public void setAnsA(String ansA) {
		this.ansA = ansA;
	}

	public String getAnsAP() {
		return ansAP;
	}

	public void setAnsAP(String ansAP) {
		this.ansAP = ansAP;
	}

	public String getAnsB() {
		return ansB;
	}

	public void setAnsB(String ansB) {
		this.ansB = ansB;
	}

	public String getAnsBP() {
		return ansBP;
	}

	public void setAnsBP(String ansBP) {
		this.ansBP = ansBP;
	}

	public String getAnsC() {
		return ansC;
	}

	public void setAnsC(String ansC) {
		this.ansC = ansC;
	}

	public String getAnsCP() {
		return ansCP;
	}

	public void setAnsCP(String ansCP) {
		this.ansCP = ansCP;
	}

	public String getAnsD() {
		return ansD;
	}

	public void setAnsD(String ansD) {
		this.ansD = ansD;
	}

	public String getAnsDP() {
		return ansDP;
	}

	public void setAnsDP(String ansDP) {
		this.ansDP = ansDP;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getAnswerDetail() {
		return answerDetail;
	}

	public void setAnswerDetail(String answerDetail) {
		this.answerDetail = answerDetail;
	}

	public String getAnswerDetailP() {
		return answerDetailP;
	}

	public void setAnswerDetailP(String answerDetailP) {
		this.answerDetailP = answerDetailP;
	}

	public Integer getApplyOccasion() {
		return applyOccasion;
	}

	public void setApplyOccasion(Integer applyOccasion) {
		this.applyOccasion = applyOccasion;
	}

	public Integer getDifficultFactor() {
		return difficultFactor;
	}

	public void setDifficultFactor(Integer difficultFactor) {
		this.difficultFactor = difficultFactor;
	}

	public String getQuizSource() {
		return quizSource;
	}

	public void setQuizSource(String quizSource) {
		this.quizSource = quizSource;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	public String getTeachImage() {
		return teachImage;
	}

	public void setTeachImage(String teachImage) {
		this.teachImage = teachImage;
	}

	public String getStuImage() {
		return stuImage;
	}

	public void setStuImage(String stuImage) {
		this.stuImage = stuImage;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getTestPaperNo() {
		return testPaperNo;
	}

	public void setTestPaperNo(String testPaperNo) {
		this.testPaperNo = testPaperNo;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public Integer getQuizType() {
		return quizType;
	}

	public void setQuizType(Integer quizType) {
		this.quizType = quizType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Integer getOperateStatus() {
		return operateStatus;
	}

	public void setOperateStatus(Integer operateStatus) {
		this.operateStatus = operateStatus;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	public Integer getIsinfocomplete() {
		return isinfocomplete;
	}

	public void setIsinfocomplete(Integer isinfocomplete) {
		this.isinfocomplete = isinfocomplete;
	}

	public Integer getAddUserid() {
		return addUserid;
	}

	public void setAddUserid(Integer addUserid) {
		this.addUserid = addUserid;
	}

	public Integer getUpdateUserid() {
		return updateUserid;
	}

	public void setUpdateUserid(Integer updateUserid) {
		this.updateUserid = updateUserid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getRebuildStatus() {
		return rebuildStatus;
	}

	public void setRebuildStatus(Integer rebuildStatus) {
		this.rebuildStatus = rebuildStatus;
	}

	public Integer getWrongCount() {
		return wrongCount;
	}

	public void setWrongCount(Integer wrongCount) {
		this.wrongCount = wrongCount;
	}
}
