/*
 * Checks whether a curriculum plan has big_type_id 2.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.CurriculumPlansDao;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.database.dao.BaseDao;

public class CurriculumPlansDaoImpl extends BaseDao<CurriculumPlans> implements CurriculumPlansDao {

	/**
	 * Returns true when a plan with this id and big_type_id 2 exists, and false when it is missing
	 * or has any other big type.
	 */
	@Override
	public boolean checkIsNotUpgrade(Integer currPlanId) throws Exception {
		String sql = " select curr_plan_id from curriculum_plans where curr_plan_id=? and big_type_id=? ";
		Object[] params = {currPlanId, 2};
		Object obj = this.getSingleValue(sql, params);
		if(obj != null) return true;
		return false;
	}

}
