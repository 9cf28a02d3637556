/*
 * Entity for an advisor performance record. It holds counts of new buyers, deals and referrals,
 * booked lesson counts and fees, and a creation date. Each field is bound to its column by an
 * Entity annotation, and clone returns the superclass copy cast to this type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 顾问绩效表
 *
 * @类名: AdvisorPerform
 */
public class AdvisorPerform extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /*顾问绩效表*/
    @Entity(columnName = "advisor_perform_id")
    private Integer advisorPerformId; // 顾问绩效主键

    @Entity(columnName = "advisor_id")
    private Integer advisorId; // 顾问id

    @Entity(columnName = "new_inc_num")
    private Integer newIncNum; // 新增购人数

    /**
     * Stored as given; nothing in this class derives it from newIncNum or oldNum.
     */
    @Entity(columnName = "deal_num")
    private Integer dealNum; // 当前成交人数（老带新后）

    /**
     * A Double amount, so sums across records follow floating point rounding.
     */
    @Entity(columnName = "deal_money")
    private Double dealMoney; // 当前成交金额（老带新后）

    @Entity(columnName = "old_num")
    private Integer oldNum; // 老带新人数

    /**
     * A count kept apart from orderCourseFee; the class does not compute one from the other.
     */
    @Entity(columnName = "order_course_num")
    private Integer orderCourseNum; // 预约课时数

    @Entity(columnName = "order_course_fee")
    private Double orderCourseFee; // 预约课时费

    /**
     * The getter returns the held Date, so a caller who changes it changes the record too.
     */
    @Entity(columnName = "create_date")
    private Date createDate; // 创建时间

    public Integer getAdvisorPerformId() {
        return advisorPerformId;
    }

    public void setAdvisorPerformId(Integer advisorPerformId) {
        this.advisorPerformId = advisorPerformId;
    }

    public Integer getAdvisorId() {
        return advisorId;
    }

    public void setAdvisorId(Integer advisorId) {
        this.advisorId = advisorId;
    }

    public Integer getNewIncNum() {
        return newIncNum;
    }

    public void setNewIncNum(Integer newIncNum) {
        this.newIncNum = newIncNum;
    }

    public Integer getDealNum() {
        return dealNum;
    }

    public void setDealNum(Integer dealNum) {
        this.dealNum = dealNum;
    }

    public Double getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(Double dealMoney) {
        this.dealMoney = dealMoney;
    }

    public Integer getOldNum() {
        return oldNum;
    }

    public void setOldNum(Integer oldNum) {
        this.oldNum = oldNum;
    }

    public Integer getOrderCourseNum() {
        return orderCourseNum;
    }

    public void setOrderCourseNum(Integer orderCourseNum) {
        this.orderCourseNum = orderCourseNum;
    }

    public Double getOrderCourseFee() {
        return orderCourseFee;
    }

    public void setOrderCourseFee(Double orderCourseFee) {
        this.orderCourseFee = orderCourseFee;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Protected, so only the package or subclasses can call it.
     */
    @Override
    protected AdvisorPerform clone() throws CloneNotSupportedException {
        return (AdvisorPerform) super.clone();
    }
}
