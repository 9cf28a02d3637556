/*
 * Binds the generic DAO to EvrSpecialtyAdmissionScore and adds a paging helper that runs a
 * caller's query first as a count and then as one page of maps.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.EvrSpecialtyAdmissionScoreDao;
import com.braravik.base.entity.EvrSpecialtyAdmissionScore;

import java.util.List;
import java.util.Map;

public class EvrSpecialtyAdmissionScoreDaoImpl extends AbstractDaoImpl<EvrSpecialtyAdmissionScore> implements EvrSpecialtyAdmissionScoreDao{

	@Override
	public Class<EvrSpecialtyAdmissionScore> getMyClass() {
		
		return EvrSpecialtyAdmissionScore.class;
	}

	
	@Override
	public String getMyId() {
		
		return "id";
	}


	@Override
	public PageResult<Map<String, Object>> findPage(StringBuffer sql, PageResult<Map<String, Object>> pageResult,Object[] prams) throws Exception {
		   // The caller's statement is appended once for the count and again before sqlPagination,
		   // and the same prams bind both, so the count and the page use identical filters.
		   append(sql.toString());
		   int count = ((Long)getSingleValue(sqlCount(),prams)).intValue();
		   pageResult.setDataCount(count);
		   append(sql.toString());
		   List<Map<String,Object>> maps = getMaps(sqlPagination(pageResult.getPageNo(), pageResult.getPageSize()),prams);
		   pageResult.setContent(maps);
		   return pageResult;
	}

}
