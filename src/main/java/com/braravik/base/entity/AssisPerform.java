/*
 * Holds one performance record for a class assistant: a download total, the count and amount of
 * booked formal courses, the lesson time consumed, an introduction amount and a creation date.
 * Each field is paired with a snake_case column name by its @Entity annotation. The class does no
 * arithmetic itself; getters and setters only store and return values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class AssisPerform extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="assistant_perform_id")
	private Integer assistantPerformId ;// 主键id
	
	@Entity(columnName="assis_id")
	private Integer assisId ;// 班级助理id

	@Entity(columnName="data_total")
	private Integer dataTotal ;// 资料下载总数

	@Entity(columnName="order_course_num")
	private Integer orderCourseNum ;// 约课正式课数量
	
	/**
	 * Money amounts are boxed Double values, that is binary floating point: adding 0.1 and 0.2
	 * yields 0.30000000000000004, so any rounding is left to callers.
	 */
	@Entity(columnName="order_course_money")
	private Double orderCourseMoney ;// 约课正式课金额
	
	/**
	 * Stored as a whole Integer; this class sets no unit, so every reader must use the same unit
	 * as whatever writes it.
	 */
	@Entity(columnName="consume_course_time")
	private Integer consumeCourseTime ;// 消耗课时时间

	@Entity(columnName="intro_new_bill_money")
	private Double introNewBillMoney ;// 介绍单金额

	@Entity(columnName="create_date")
	private Date createDate ;// 创建时间

	public AssisPerform() {
	} 
	
	
	public Integer getAssistantPerformId() {
		return this.assistantPerformId;
	} 

	public void setAssistantPerformId(Integer assistantPerformId) {
		this.assistantPerformId = assistantPerformId;
	}

	
	public Integer getAssisId() {
		return this.assisId;
	} 

	public void setAssisId(Integer assisId) {
		this.assisId = assisId;
	}

	
	public Integer getDataTotal() {
		return this.dataTotal;
	} 

	public void setDataTotal(Integer dataTotal) {
		this.dataTotal = dataTotal;
	}

	
	public Integer getOrderCourseNum() {
		return this.orderCourseNum;
	} 

	public void setOrderCourseNum(Integer orderCourseNum) {
		this.orderCourseNum = orderCourseNum;
	}

	
	public Double getOrderCourseMoney() {
		return orderCourseMoney;
	}


	public void setOrderCourseMoney(Double orderCourseMoney) {
		this.orderCourseMoney = orderCourseMoney;
	}


	public Integer getConsumeCourseTime() {
		return consumeCourseTime;
	}


	public void setConsumeCourseTime(Integer consumeCourseTime) {
		this.consumeCourseTime = consumeCourseTime;
	}


	public Double getIntroNewBillMoney() {
		return this.introNewBillMoney;
	} 

	public void setIntroNewBillMoney(Double introNewBillMoney) {
		this.introNewBillMoney = introNewBillMoney;
	}

	
	public Date getCreateDate() {
		return this.createDate;
	} 

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Protected, so only this package and subclasses can copy a record; the result is typed as
	 * AssisPerform.
	 */
	@Override
	protected AssisPerform clone() throws CloneNotSupportedException {
		return (AssisPerform) super.clone();	
	}

}
