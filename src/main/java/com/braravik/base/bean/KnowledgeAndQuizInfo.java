/*
 * Adds no fields to LessonPlanQuiz and only gives the same row data a separate type.
 */
package com.braravik.base.bean;

import com.braravik.base.entity.LessonPlanQuiz;

/**
 * 课堂的知识点与题目信息, 字段同 lesson_plan_quiz 一行
 */
public class KnowledgeAndQuizInfo extends LessonPlanQuiz {

	private static final long serialVersionUID = 1L;
}
