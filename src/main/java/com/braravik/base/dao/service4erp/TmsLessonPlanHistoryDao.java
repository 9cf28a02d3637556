/*
 * Adds nothing beyond the generic AbstractDao operations, typed to TmsLessonPlanHistory.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsLessonPlanHistory;

public interface TmsLessonPlanHistoryDao extends AbstractDao<TmsLessonPlanHistory>{

}
