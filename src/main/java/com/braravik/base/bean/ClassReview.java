/*
 * Extends a page's QuizInfo with what a class review shows for each quiz: the question text, four
 * option strings, the correct answer and its explanation, three numeric classifications, and the
 * student's own answer. No field has a mapping annotation, so every value arrives through the
 * setters. The class does not compare stuAnswer with answer; that is left to callers.
 */
package com.braravik.base.bean;

import java.util.Map;

/**
 * 课堂回顾: 一页的 QuizInfo 加上题目内容、学生答案及知识点信息
 */
public class ClassReview extends QuizInfo {

	private static final long serialVersionUID = 1L;

	private String quizSource;

	private String question;

	/**
	 * Each option is a separate string, and nothing here requires all four to be set.
	 */
	private String ansA;

	private String ansB;

	private String ansC;

	private String ansD;

	private String answer;

	private String answerDetail;

	private Integer applyOccasion;

	private Integer difficultFactor;

	private Integer quizType;

	private String stuAnswer;//学生答案

	/**
	 * Other entries in the same list leave this null, so readers take it from the first item.
	 */
	private Map<String, Object> knowledgeMap;//课堂的知识点与题目, 只放在列表第一条上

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

	public Map<String, Object> getKnowledgeMap() {
		return knowledgeMap;
	}

	/**
	 * The caller's map is stored by reference, so later changes the caller makes to it show
	 * through this object.
	 */
	public void setKnowledgeMap(Map<String, Object> knowledgeMap) {
		this.knowledgeMap = knowledgeMap;
	}
}
