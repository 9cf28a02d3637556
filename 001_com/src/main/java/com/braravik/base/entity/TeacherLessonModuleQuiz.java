package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 教师课程模块题目
 */
public class TeacherLessonModuleQuiz extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "teacher_module_id")
	private Integer teacherModuleId;
	@Entity(columnName = "quiz_id")
	private Integer quizId;
	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;
	@Entity(columnName = "knowledge_name")
	private String knowledgeName;
	@Entity(columnName = "quiz_source")
	private String quizSource;
	@Entity(columnName = "question")
	private String question;
	@Entity(columnName = "ans_A")
	private String ansA;
	@Entity(columnName = "ans_B")
	private String ansB;
	@Entity(columnName = "ans_C")
	private String ansC;
	@Entity(columnName = "ans_D")
	private String ansD;
	@Entity(columnName = "answer")
	private String answer;
	@Entity(columnName = "answer_detail")
	private String answerDetail;
	@Entity(columnName = "apply_occasion")
	private Integer applyOccasion;
	@Entity(columnName = "difficult_factor")
	private Integer difficultFactor;
	@Entity(columnName = "quiz_type")
	private Integer quizType;
	@Entity(columnName = "stu_answer")
	private String stuAnswer;
	@Entity(columnName = "homework_id")
	private Integer homeworkId;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "quizNo")
	private String quizNo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTeacherModuleId() {
		return teacherModuleId;
	}

	public void setTeacherModuleId(Integer teacherModuleId) {
		this.teacherModuleId = teacherModuleId;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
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

	public String getQuizSource() {
		return quizSource;
	}

	public void setQuizSource(String quizSource) {
		this.quizSource = quizSource;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnsA() {
		return ansA;
	}

	public void setAnsA(String ansA) {
		this.ansA = ansA;
	}

	public String getAnsB() {
		return ansB;
	}

	public void setAnsB(String ansB) {
		this.ansB = ansB;
	}

	public String getAnsC() {
		return ansC;
	}

	public void setAnsC(String ansC) {
		this.ansC = ansC;
	}

	public String getAnsD() {
		return ansD;
	}

	public void setAnsD(String ansD) {
		this.ansD = ansD;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerDetail() {
		return answerDetail;
	}

	public void setAnswerDetail(String answerDetail) {
		this.answerDetail = answerDetail;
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

	public Integer getQuizType() {
		return quizType;
	}

	public void setQuizType(Integer quizType) {
		this.quizType = quizType;
	}

	public String getStuAnswer() {
		return stuAnswer;
	}

	public void setStuAnswer(String stuAnswer) {
		this.stuAnswer = stuAnswer;
	}

	public Integer getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(Integer homeworkId) {
		this.homeworkId = homeworkId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getQuizNo() {
		return quizNo;
	}

	public void setQuizNo(String quizNo) {
		this.quizNo = quizNo;
	}
}
