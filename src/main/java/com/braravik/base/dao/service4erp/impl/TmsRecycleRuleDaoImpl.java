/*
 * Binds the TmsRecycleRule entity and its "id" key to the criteria-based DAO base class, adding no
 * queries of its own.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.CriteriableDaoImpl;
import com.braravik.base.dao.service4erp.TmsRecycleRuleDao;
import com.braravik.base.entity.TmsRecycleRule;

public class TmsRecycleRuleDaoImpl extends CriteriableDaoImpl<TmsRecycleRule> implements TmsRecycleRuleDao {

	@Override
	public Class<TmsRecycleRule> getMyClass() {
		return TmsRecycleRule.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

}
