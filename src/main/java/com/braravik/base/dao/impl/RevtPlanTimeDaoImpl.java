/*
 * Reads and soft-deletes revt_plan_time rows by plan id: the lookup matches only rows with status
 * 1, and deletion sets status to 0, so a deleted plan no longer comes back from findRevtPlanById.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.RevtPlanTimeDao;
import com.braravik.base.entity.RevtPlanTime;
import com.braravik.framework.database.dao.BaseDao;

public class RevtPlanTimeDaoImpl extends BaseDao<RevtPlanTime> implements RevtPlanTimeDao {

	@Override
	public RevtPlanTime findRevtPlanById(int revtPlanId) throws Exception {
		String sql="select * from revt_plan_time where revt_plan_id = ? and status = 1";
		return getEntity(sql, new Object[]{revtPlanId},RevtPlanTime.class);
	}

	@Override
	public void deleteRevtPlan(Integer revtPlanId) throws Exception{
		String sql="update revt_plan_time set status = 0 where revt_plan_id = ?";
		Object[] params = {revtPlanId};
		execute(sql, params);
	}

}
