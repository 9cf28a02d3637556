/*
 * Declares TmsAdidPlan reads and bulk writes beyond AbstractDao: every row, a condition-map
 * filter, a paged list, batch insertion of raw Object[] rows and a code update.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsAdidPlan;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface TmsAdidPlanDao extends AbstractDao<TmsAdidPlan> {
	
	public List<TmsAdidPlan> queryAll() throws SQLException ;
	
	public List<TmsAdidPlan> queryAdidPlanBycondition(Map<String,Object> condition) throws SQLException ;
	
	public List<Map<String, Object>> queryPageList( PageResult<Map<String,Object>> pageResult,
			Map<String, Object> condition) throws SQLException ;
	
	public int[] batchInsert(List<Object[]> list) throws Exception;
	
	/**
	 * Takes no arguments, so no batch number or id passed in narrows its scope.
	 */
	public int batchUpdateCode() throws Exception;


}
