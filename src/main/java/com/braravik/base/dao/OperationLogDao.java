/*
 * Adds to AbstractDao a findPage taking caller-built query text in a StringBuffer, a page and
 * positional parameters, and returning a PageResult of maps.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.OperationLog;

import java.util.Map;

public interface OperationLogDao extends AbstractDao<OperationLog> {
	
	public PageResult<Map<String, Object>> findPage(StringBuffer hql, PageResult<Map<String, Object>> pager, Object[] params) throws Exception;
}
