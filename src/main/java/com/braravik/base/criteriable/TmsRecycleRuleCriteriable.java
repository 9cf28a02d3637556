/*
 * Criteria for tms_recycle_rule in which each field is an exact-equality filter on one column,
 * with results ordered by priority_level through the class-level @Order. Every field except
 * deleteFlag starts null. deleteFlag starts at 0, so a fresh instance already carries a
 * delete_flag = 0 value, and callers who want other rows must change it.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.Order;
import com.braravik.base.entity.TmsRecycleRule;

@Order("$.priority_level")
@SuppressWarnings("serial")
public class TmsRecycleRuleCriteriable extends Criteriable<TmsRecycleRule> {

    /**
     * This is the only field given an initial value. Setting it to another number switches the
     * filter to rows with that flag.
     */
    @Condition("$.delete_flag = ?")
    private Integer deleteFlag = 0;
    
    @Condition("$.type = ?")
    private Integer type;
    
    @Condition("$.person_type = ?")
    private Integer personType;

    /**
     * priorityLevel filters on the same column the results are sorted by. When it is set, every
     * returned row shares one level, so the ordering has no effect among them.
     */
    @Condition("$.priority_level = ?")
    private Integer priorityLevel;

    /**
     * hourTime is a String, while every other filter here is an Integer, so its value reaches the
     * comparison as text.
     */
    @Condition("$.hour_time = ?")
    private String hourTime;

    @Condition("$.intention_status = ?")
    private Integer intentionStatus;
    
    @Condition("$.pool_status = ?")
    private Integer poolStatus;
    
    @Condition("$.is_enabled = ?")
    private Integer isEnabled;
    
    @Condition("$.nums = ?")
    private Integer nums;
    
    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPersonType() {
        return personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public Integer getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(Integer priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public String getHourTime() {
        return hourTime;
    }

    public void setHourTime(String hourTime) {
        this.hourTime = hourTime;
    }

    public Integer getIntentionStatus() {
        return intentionStatus;
    }

    public void setIntentionStatus(Integer intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public Integer getPoolStatus() {
        return poolStatus;
    }

    public void setPoolStatus(Integer poolStatus) {
        this.poolStatus = poolStatus;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    @Override
    public String getTableName() {
        return "tms_recycle_rule";
    }
}
