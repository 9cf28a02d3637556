/*
 * Declares a single paged call-log search for TmsCallLog beyond AbstractDao.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsCallLog;

import java.util.Map;

public interface TmsCallLogDao extends AbstractDao<TmsCallLog> {
	/**
	 * Returns one map rather than a list, and takes the date range as Strings plus caller and
	 * callee filters.
	 */
	Map<String,Object> findTmsCallLog(String startDate,String endDate, String caller, String callee,
			 PageResult<Map<String, Object>> page ) throws Exception;

}
