/*
 * Exposes only the CriteriableDao operations, typed to TmsRecycleRule, rather than AbstractDao.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.CriteriableDao;
import com.braravik.base.entity.TmsRecycleRule;

public interface TmsRecycleRuleDao extends CriteriableDao<TmsRecycleRule>{
}
