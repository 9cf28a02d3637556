/*
 * Declares TmsActivity reads and insertion beyond AbstractDao, with condition-map queries
 * returning String-keyed maps and a lookup of one activity by id.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsActivity;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface TmsActivityDao extends AbstractDao<TmsActivity> {
	
	public List<Map<String, Object>> queryActivitiesByNewDate(
			Map<String, Object> condition) throws SQLException ;
	
	public List<Map<String, Object>> queryActivitiesByCondition(
			Map<String, Object> condition) throws SQLException;
	
	/**
	 * Reports the insert outcome as a boolean rather than a generated id or a row count.
	 */
	public boolean insertActivity(TmsActivity activity) throws SQLException ;
	
	public TmsActivity queryActivityById(Integer id) throws SQLException ;
	
	public List<Map<String,Object>> queryAllActivityId() throws SQLException ;
}
