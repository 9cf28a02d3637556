/*
 * Supplies the TmsLessonPlanHistory entity class and its key column name, history_id, to the
 * AbstractDaoImpl hooks; no queries are added here.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsLessonPlanHistoryDao;
import com.braravik.base.entity.TmsLessonPlanHistory;

public class TmsLessonPlanHistoryDaoImpl extends AbstractDaoImpl<TmsLessonPlanHistory> implements TmsLessonPlanHistoryDao{

	@Override
	public Class<TmsLessonPlanHistory> getMyClass() {
		return TmsLessonPlanHistory.class;
	}

	@Override
	public String getMyId() {
		return "history_id";
	}
}
