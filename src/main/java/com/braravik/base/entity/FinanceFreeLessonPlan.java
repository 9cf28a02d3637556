/*
 * Holds one evaluation of a free lesson: the scheduled lesson and student plan it refers to, a
 * score, the text, a status and who gave it. All fields are nullable wrappers stored and returned
 * unchanged through plain accessors, each tagged through @Entity with its column name.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 财务免费课评价
 */
public class FinanceFreeLessonPlan extends AbstractEntity implements Cloneable, Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

    /*免费课评价id*/
    @Entity(columnName = "finance_free_lesson_plan_id")
    private Integer financeFreeLessonPlanId;
    /*排课id*/
    @Entity(columnName = "lesson_plan_id")
    private Integer lessonPlanId;
    /*学生计划id*/
    @Entity(columnName = "curr_plan_id")
    private Integer currPlanId;
    /*评分*/
    @Entity(columnName = "score")
    private Integer score;
    /*评价内容*/
    @Entity(columnName = "eva_content")
    private String evaContent;
    /*评价状态*/
    @Entity(columnName = "status")
    private Integer status;
    /*评价人*/
    @Entity(columnName = "by_person")
    private Integer byPerson;

    /**
     * The key column is finance_free_lesson_plan_id rather than id, so code that assumes an id
     * column does not apply here.
     */
    public Integer getFinanceFreeLessonPlanId() {
        return financeFreeLessonPlanId;
    }

    public void setFinanceFreeLessonPlanId(Integer financeFreeLessonPlanId) {
        this.financeFreeLessonPlanId = financeFreeLessonPlanId;
    }

    public Integer getLessonPlanId() {
        return lessonPlanId;
    }

    public void setLessonPlanId(Integer lessonPlanId) {
        this.lessonPlanId = lessonPlanId;
    }

    public Integer getCurrPlanId() {
        return currPlanId;
    }

    public void setCurrPlanId(Integer currPlanId) {
        this.currPlanId = currPlanId;
    }

    /**
     * Stored as given with no range check. Null means no score was entered, and unboxing it to int
     * throws NullPointerException.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getEvaContent() {
        return evaContent;
    }

    public void setEvaContent(String evaContent) {
        this.evaContent = evaContent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getByPerson() {
        return byPerson;
    }

    public void setByPerson(Integer byPerson) {
        this.byPerson = byPerson;
    }

    /**
     * Protected, so only this package and subclasses can copy an evaluation. The result is cast
     * from the superclass clone.
     */
    @Override
    protected FinanceFreeLessonPlan clone() throws CloneNotSupportedException {
        return (FinanceFreeLessonPlan)super.clone();
    }
}
