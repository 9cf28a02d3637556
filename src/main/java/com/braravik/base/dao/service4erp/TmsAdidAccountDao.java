/*
 * Declares reads for TmsAdidAccount beyond AbstractDao: every row, a condition-map filter
 * returning entities, and a paged list returning String-keyed maps.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsAdidAccount;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface TmsAdidAccountDao extends  AbstractDao<TmsAdidAccount>{
	
	public List<TmsAdidAccount> queryAll() throws SQLException ;
	
	public List<TmsAdidAccount> queryAdidAccountBycondition(Map<String,Object> condition) throws SQLException ;
	
	/**
	 * The paged variant takes a PageResult before the condition map.
	 */
	public List<Map<String, Object>> queryPageList( PageResult<Map<String,Object>> pageResult,
			Map<String, Object> condition) throws SQLException ;


}
