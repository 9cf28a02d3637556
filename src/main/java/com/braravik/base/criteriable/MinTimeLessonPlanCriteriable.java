/*
 * Query criteria over a derived table holding each student's earliest upcoming lesson plan,
 * filtered by a range on that earliest start time.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.LessonPlan;

public class MinTimeLessonPlanCriteriable extends Criteriable<LessonPlan>{

    @Override
    public String getTableName() {
        // The subquery keeps future plans with lesson_type at most 1 and non-zero status, then
        // groups by student_id so each student contributes one row with the minimum
        // plan_start_time.
        return "(select student_id, min(plan_start_time) as plan_start_time from lesson_plan where plan_start_time>now() and lesson_type <=1 and status<>0 group by student_id)";
    }

    @Condition("$.plan_start_time>?")
    private String nextPlanTimeStart ;

    @Condition("to_days($.plan_start_time)<=to_days(?)")
    private String nextPlanTimeEnd ;

    public String getNextPlanTimeStart() {
        return nextPlanTimeStart;
    }

    public void setNextPlanTimeStart(String nextPlanTimeStart) {
        this.nextPlanTimeStart = nextPlanTimeStart;
    }

    public String getNextPlanTimeEnd() {
        return nextPlanTimeEnd;
    }

    public void setNextPlanTimeEnd(String nextPlanTimeEnd) {
        this.nextPlanTimeEnd = nextPlanTimeEnd;
    }
}
