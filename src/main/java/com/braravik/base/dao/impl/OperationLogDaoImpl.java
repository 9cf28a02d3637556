/*
 * Gives AbstractDaoImpl the OperationLog class and its id column. It also pages caller-built SQL
 * into maps, filling both the total count and the content of a PageResult.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.OperationLogDao;
import com.braravik.base.entity.OperationLog;

import java.util.List;
import java.util.Map;

public class OperationLogDaoImpl extends AbstractDaoImpl<OperationLog>  implements OperationLogDao{

	@Override
	public Class<OperationLog> getMyClass() {
		return OperationLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}
	
	
	@Override
	public PageResult<Map<String, Object>> findPage(StringBuffer strSql, PageResult<Map<String, Object>> pageResult, Object[] prams) throws Exception {
		
		//1.查询总记录数
		append(strSql.toString());
		// The statement is appended separately before the count and before the page query, and the
		// same prams are bound to both queries.
		int count = (int) ((Long) getSingleValue(sqlCount(),prams)).longValue();
		pageResult.setDataCount(count);
		
		//2.查出pageCount
		int pageCount=pageResult.getPageCount();
		//3.获得用户选中的当前页
		int pageNo=pageResult.getPageNo();
		// A page beyond the last one, for example page 5 when only 3 exist, falls back to page 1.
		if(pageNo>pageCount){
			pageResult.setPageNo(1);
		}
		
		//4.执行查询语句
		append(strSql.toString());
		List<Map<String, Object>> contentMapList=getMaps(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()),prams);
		pageResult.setContent(contentMapList);
		
		return pageResult;
	}

}
