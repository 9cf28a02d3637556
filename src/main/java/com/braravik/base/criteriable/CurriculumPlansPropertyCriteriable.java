/*
 * Query criteria over curriculum_plans_property that can link to subject criteria on subject_id
 * and to curriculum-plan criteria on curr_plan_id, each On template pairing the same column on
 * both sides. A status condition starting at 1 is included too.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.On;
import com.braravik.base.entity.CurriculumPlansProperty;

public class CurriculumPlansPropertyCriteriable extends Criteriable<CurriculumPlansProperty>{
	
	@Override
    public String getTableName() {
        return "curriculum_plans_property";
    }

    @On("$.subject_id=#.subject_id")
    private SubjectCriteriable subjectCriteriable;
    
    /**
     * The nested CurriculumPlansCriteriable carries its own status default of 1, so attaching it
     * brings a plan-side status value as well.
     */
    @On("$.curr_plan_id=#.curr_plan_id")
    private CurriculumPlansCriteriable curriculumPlansCriteriable;

    @Condition("$.status=?")
    private Integer status = 1;

	public SubjectCriteriable getSubjectCriteriable() {
		return subjectCriteriable;
	}

	public void setSubjectCriteriable(SubjectCriteriable subjectCriteriable) {
		this.subjectCriteriable = subjectCriteriable;
	}

	public CurriculumPlansCriteriable getCurriculumPlansCriteriable() {
		return curriculumPlansCriteriable;
	}

	public void setCurriculumPlansCriteriable(CurriculumPlansCriteriable curriculumPlansCriteriable) {
		this.curriculumPlansCriteriable = curriculumPlansCriteriable;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
    
    
}
