/*
 * Query criteria over curriculum_plans, filtering by a set of big-type ids through find_in_set and
 * by status.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.CurriculumPlans;

public class CurriculumPlansCriteriable  extends Criteriable<CurriculumPlans>{

    @Override
    public String getTableName() {
        return "curriculum_plans";
    }
    
    @Condition("find_in_set($.big_type_id, ?)")
    private Integer[] bigType;

    /**
     * Starts at 1, so a fresh criteria object already carries a status value without any setter
     * call.
     */
    @Condition("$.status=?")
    private Integer status = 1;

	public Integer[] getBigType() {
		return bigType;
	}

	public void setBigType(Integer[] bigType) {
		this.bigType = bigType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
