/*
 * Holds one feedback row tied to a lesson plan: a quiz id, student and teacher image values, a
 * homework id, a knowledge point id and name, a student answer and a type code. Each field is
 * paired with a column name by its @Entity annotation. Plain getters and setters store values
 * unchanged; nothing here checks which fields apply to a given type code.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class ClassKnowledgeAndHomework extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="quiz_id")
	private Integer quizId ;// 随堂检测

	@Entity(columnName="stu_image")
	private String stuImage ;// 学员答疑图片

	/**
	 * The field teaImage maps to column teach_image, and homeworkId below maps to home_work_id;
	 * the annotation carries the column text, not the field name.
	 */
	@Entity(columnName="teach_image")
	private String teaImage ;// 老师批复图片
	
	@Entity(columnName="home_work_id")
	private Integer homeworkId ;// 作业ID

	@Entity(columnName="knowledge_id")
	private Integer knowledgeId ;// 知识点关联 

	@Entity(columnName="knowledge_name")
	private String knowledgeName ;// 知识点名称

	@Entity(columnName="student_answer")
	private String studentAnswer ;// 学员答案

	/**
	 * Any Integer or null is accepted; the code values are not validated.
	 */
	@Entity(columnName="type")
	private Integer type ;// 反馈类型（0表答疑；1表批复；2表学员答案；3表布置作业）
	
	@Entity(columnName="lesson_plan_id")
	private Integer lessonPlanId ;// 关联课程计划表

	public ClassKnowledgeAndHomework() {
	} 
	
	
	public Integer getQuizId() {
		return this.quizId;
	} 

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}

	
	public String getStuImage() {
		return this.stuImage;
	} 

	public void setStuImage(String stuImage) {
		this.stuImage = stuImage;
	}

	
	public String getTeaImage() {
		return this.teaImage;
	} 

	public void setTeaImage(String teaImage) {
		this.teaImage = teaImage;
	}

	
	public Integer getKnowledgeId() {
		return this.knowledgeId;
	}


	public Integer getHomeworkId() {
		return homeworkId;
	}


	public void setHomeworkId(Integer homeworkId) {
		this.homeworkId = homeworkId;
	}


	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	
	public String getKnowledgeName() {
		return this.knowledgeName;
	} 

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	
	public String getStudentAnswer() {
		return this.studentAnswer;
	} 

	public void setStudentAnswer(String studentAnswer) {
		this.studentAnswer = studentAnswer;
	}

	
	public Integer getType() {
		return this.type;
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


	/**
	 * Protected clone typed as this class, reachable only from this package and from subclasses.
	 */
	@Override
	protected ClassKnowledgeAndHomework clone() throws CloneNotSupportedException {
		return (ClassKnowledgeAndHomework) super.clone();	
	}

}
