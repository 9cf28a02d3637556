/*
 * Holds one quiz item attached to a lesson plan or homework. It stores the question, four option
 * texts, the answer and its explanation, knowledge-point data, difficulty and type codes, the
 * student's chosen answer and an ordering value. Each field maps to the column named in its
 * @Entity annotation. The accessors only read and assign, so nothing compares stuAnswer with
 * answer or checks that an option exists. Every field is null until set, and clone() returns a
 * copy from super.clone() without further copying.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * Cloneable lets super.clone() in clone() copy the item, instead of throwing
 * CloneNotSupportedException, when it reaches Object.clone.
 */
public class LessonPlanQuiz  extends AbstractEntity  implements Cloneable ,Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as Double, so a position can be fractional, for example 1.5 between 1 and 2, and null
	 * means no position has been set.
	 */
	@Entity(columnName="order_index")
	private Double orderIndex;

	/**
	 * 试题id
	 */
	@Entity(columnName="quiz_id")
	private Integer quizId;

	/**
	 * 知识点id
	 */
	@Entity(columnName="knowledge_id")
	private Integer knowledgeId;

	/**
	 * 知识点名称
	 */
	@Entity(columnName="knowledge_name")
	private String knowledgeName;

	/**
	 * 试题来源
	 */
	@Entity(columnName="quiz_source")
	private String quizSource;

	/**
	 * 题目
	 */
	@Entity(columnName="question")
	private String question;

	/**
	 * A选项
	 */
	@Entity(columnName="ans_A")
	private String ansA;

	/**
	 * B选项
	 */
	@Entity(columnName="ans_B")
	private String ansB;

	/**
	 * C选项
	 */
	@Entity(columnName="ans_C")
	private String ansC;

	/**
	 * D选项
	 */
	@Entity(columnName="ans_D")
	private String ansD;

	/**
	 * 答案
	 */
	@Entity(columnName="answer")
	private String answer;

	/**
	 * 答案详情
	 */
	@Entity(columnName="answer_detail")
	private String answerDetail;

	/**
	 * 适用场景
	 */
	@Entity(columnName="apply_occasion")
	private Integer applyOccasion;

	/**
	 * 难度系数
	 */
	@Entity(columnName="difficult_factor")
	private Integer difficultFactor;

	/**
	 * 试题类型
	 */
	@Entity(columnName="quiz_type")
	private Integer quizType;

	/**
	 * 学生所选答案
	 */
	@Entity(columnName="stu_answer")
	private String stuAnswer;

	/**
	 * 作业ID
	 */
	@Entity(columnName="homework_id")
	private Integer homeworkId;

	/**
	 * 试题类型
	 */
	@Entity(columnName="type")
	private Integer type;

	/**
	 * 课程回顾id
	 */
	@Entity(columnName="lesson_plan_id")
	private Integer lessonPlanId;

	/**
	 * 试题标号
	 */
	@Entity(columnName="quizNo")
	private String quizNo;

	public Double getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(Double orderIndex) {
		this.orderIndex = orderIndex;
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

	/**
	 * Each option has its own field and column, ans_A to ans_D; the column names keep their
	 * upper-case letter exactly as written in the annotation.
	 */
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

	/**
	 * The answer is free text; no check ties it to one of the four options.
	 */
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

	/**
	 * quizType and type are separate Integer fields mapped to quiz_type and type; setting one
	 * leaves the other unchanged.
	 */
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

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public String getQuizNo() {
		return quizNo;
	}

	/**
	 * The annotation spells this column quizNo in camel case, unlike the other snake-case column
	 * names here.
	 */
	public void setQuizNo(String quizNo) {
		this.quizNo = quizNo;
	}

	
	/**
	 * Protected, so only code in this package or subclasses can clone a quiz item.
	 */
	@Override
	protected LessonPlanQuiz clone() throws CloneNotSupportedException {
		// All fields are String, Integer or Double, which are immutable, so after a field-by-field
		// copy a setter on either object never affects the other.
		LessonPlanQuiz result = (LessonPlanQuiz) super.clone();
		return result;
	}
	
}
