/*
 * Criteria for user_curriculum_plans, which StudentCriteriable joins by student_id. It can further
 * join a curriculum plans property table and filter by purchase date and status. status starts at
 * 1, so a fresh instance carries status = 1 unless the caller changes it.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.On;
import com.braravik.base.entity.UserCurriculumPlans;

@SuppressWarnings("serial")
public class UserCurriculumPlansCriteriable extends Criteriable<UserCurriculumPlans> {

	/**
	 * This joins property_id of this table to curr_plan_property_id of the nested property
	 * criteria.
	 */
	@On("$.property_id = #.curr_plan_property_id")
    private CurriculumPlansPropertyCriteriable curriculumPlansPropertyCriteriable;
	
	/**
	 * The start bound is strict (>), so a buy_date equal to it is excluded. The end bound below
	 * compares whole days with to_days, so any time on the end day still matches.
	 */
	@Condition("$.buy_date>?")
	private String buyDateStart;
	
	@Condition("to_days($.buy_date)<=to_days(?)")
	private String buyDateEnd;
	
	@Override
    public String getTableName() {
		return "user_curriculum_plans";
	}

	@Condition("$.status=?")
	private Integer status = 1;

	public CurriculumPlansPropertyCriteriable getCurriculumPlansPropertyCriteriable() {
		return curriculumPlansPropertyCriteriable;
	}

	public void setCurriculumPlansPropertyCriteriable(CurriculumPlansPropertyCriteriable curriculumPlansPropertyCriteriable) {
		this.curriculumPlansPropertyCriteriable = curriculumPlansPropertyCriteriable;
	}

	public String getBuyDateStart() {
		return buyDateStart;
	}

	public void setBuyDateStart(String buyDateStart) {
		this.buyDateStart = buyDateStart;
	}

	public String getBuyDateEnd() {
		return buyDateEnd;
	}

	public void setBuyDateEnd(String buyDateEnd) {
		this.buyDateEnd = buyDateEnd;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
