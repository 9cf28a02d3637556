/*
 * Links one order to a user curriculum plan and stores four Integer values named cycle, rate, num
 * and period, a start time, a teacher id and allowBigClass. Each of the ten fields maps to a
 * column named in its @Entity annotation and is accessed through plain getters and setters.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 订单所含课程 */
public class OrderCurriculum extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "order_curriculum_id")
	private Integer orderCurriculumId;

	@Entity(columnName = "order_id")
	private Integer orderId;

	@Entity(columnName = "user_curriculum_plans_id")
	private Integer userCurriculumPlansId;

	@Entity(columnName = "cycle")
	private Integer cycle;

	/**
	 * cycle, rate, num and period carry no unit or range checks here; zero or negative values are
	 * stored as given.
	 */
	@Entity(columnName = "rate")
	private Integer rate;

	@Entity(columnName = "num")
	private Integer num;

	@Entity(columnName = "period")
	private Integer period;

	/**
	 * startTime keeps the caller's Date reference without copying it.
	 */
	@Entity(columnName = "start_time")
	private Date startTime;

	@Entity(columnName = "teacher_id")
	private Integer teacherId;

	/**
	 * allowBigClass is an Integer, not a Boolean, so it can hold any integer or null; nothing here
	 * restricts it to two values.
	 */
	@Entity(columnName = "allow_big_class")
	private Integer allowBigClass;

	public Integer getOrderCurriculumId() {
		return orderCurriculumId;
	}

	public void setOrderCurriculumId(Integer orderCurriculumId) {
		this.orderCurriculumId = orderCurriculumId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getUserCurriculumPlansId() {
		return userCurriculumPlansId;
	}

	public void setUserCurriculumPlansId(Integer userCurriculumPlansId) {
		this.userCurriculumPlansId = userCurriculumPlansId;
	}

	public Integer getCycle() {
		return cycle;
	}

	public void setCycle(Integer cycle) {
		this.cycle = cycle;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public Integer getAllowBigClass() {
		return allowBigClass;
	}

	public void setAllowBigClass(Integer allowBigClass) {
		this.allowBigClass = allowBigClass;
	}
}
