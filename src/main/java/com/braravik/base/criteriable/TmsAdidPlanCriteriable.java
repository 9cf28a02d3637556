/*
 * Criteria for the tms_adid_plan table. Its only extra filter is an exact equality of the
 * plan_name column with planName, so partial names do not match.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.TmsAdidPlan;

@SuppressWarnings("serial")
public class TmsAdidPlanCriteriable extends Criteriable<TmsAdidPlan> {

    @Condition("$.plan_name = ?")
    private String planName;

    @Override
    public String getTableName() {
        return "tms_adid_plan";
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
