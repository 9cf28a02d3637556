package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class UserCurriculumPlans extends AbstractEntity implements Cloneable, Serializable {

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** user_curriculum_plans_id <br> */
    @Entity(columnName = "user_curriculum_plans_id")
    private Integer userCurriculumPlansId;

    /** curr_plan_id <br> */
    @Entity(columnName = "curr_plan_id")
    private Integer currPlanId;

    /** property_id <br> */
    @Entity(columnName = "property_id")
    private Integer propertyId;

    /** student_id <br> */
    @Entity(columnName = "student_id")
    private Integer studentId;

    /** buy_date <br> */
    @Entity(columnName = "buy_date")
    private Date buyDate;

    /** status <br> */
    @Entity(columnName = "status")
    private Integer status;

    /** residue_hour <br> */
    @Entity(columnName = "residue_hour")
    private Integer residueHour;

    /** first_apply <br> */
    @Entity(columnName = "first_apply")
    private Integer firstApply;
    
    /** opt_user <br> */
    @Entity(columnName = "opt_user")
    private Integer optUser;

    /**
     * user_curriculum_plans_id VALUE:
     * 
     * @return the userCurriculumPlansId
     */
    public Integer getUserCurriculumPlansId() {
        return userCurriculumPlansId;
    }

    /**
     * user_curriculum_plans_id VALUE:
     * 
     * @param userCurriculumPlansId
     */
    public void setUserCurriculumPlansId(Integer userCurriculumPlansId) {
        this.userCurriculumPlansId = userCurriculumPlansId;
    }

    /**
     * curr_plan_id VALUE:
     * 
     * @return the currPlanId
     */
    public Integer getCurrPlanId() {
        return currPlanId;
    }

    /**
     * curr_plan_id VALUE:
     * 
     * @param currPlanId
     */
    public void setCurrPlanId(Integer currPlanId) {
        this.currPlanId = currPlanId;
    }

    /**
     * property_id VALUE:
     * 
     * @return the propertyId
     */
    public Integer getPropertyId() {
        return propertyId;
    }

    /**
     * property_id VALUE:
     * 
     * @param propertyId
     */
    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * student_id VALUE:
     * 
     * @return the studentId
     */
    public Integer getStudentId() {
        return studentId;
    }

    /**
     * student_id VALUE:
     * 
     * @param studentId
     */
    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    /**
     * buy_date VALUE:
     * 
     * @return the buyDate
     */
    public Date getBuyDate() {
        // Returns the stored Date object itself, so a caller that mutates it also changes this
        // entity.
        return buyDate;
    }

    /**
     * buy_date VALUE:
     * 
     * @param buyDate
     */
    public void setBuyDate(Date buyDate) {
        // Keeps the caller's Date reference. Later changes the caller makes to that Date show up
        // here.
        this.buyDate = buyDate;
    }

    /**
     * status VALUE:
     * 
     * @return the status
     */
    public Integer getStatus() {
        // May be null. Compare with equals or check for null, because unboxing a null Integer to
        // int throws NullPointerException.
        return status;
    }

    /**
     * status VALUE:
     * 
     * @param status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * residue_hour VALUE:
     * 
     * @return the residueHour
     */
    public Integer getResidueHour() {
        // Null when residue_hour was never set or loaded. Arithmetic on it unboxes and then throws
        // NullPointerException.
        return residueHour;
    }

    /**
     * residue_hour VALUE:
     * 
     * @param residueHour
     */
    public void setResidueHour(Integer residueHour) {
        this.residueHour = residueHour;
    }

    /**
     * first_apply VALUE:
     * 
     * @return the firstApply
     */
    public Integer getFirstApply() {
        return firstApply;
    }

    /**
     * first_apply VALUE:
     * 
     * @param firstApply
     */
    public void setFirstApply(Integer firstApply) {
        this.firstApply = firstApply;
    }

    @Override
    protected UserCurriculumPlans clone() throws CloneNotSupportedException {
        // The copy is shallow, so the original and the copy share one buyDate Date object.
        // Mutating it through either one changes both.
        return (UserCurriculumPlans) super.clone();
    }

    /**
     * opt_user VALUE:
     * 
     * @return the optUser
     */
    public Integer getOptUser() {
        return optUser;
    }

    /**
     * opt_user VALUE:
     * 
     * @param optUser
     */
    public void setOptUser(Integer optUser) {
        this.optUser = optUser;
    }
}
