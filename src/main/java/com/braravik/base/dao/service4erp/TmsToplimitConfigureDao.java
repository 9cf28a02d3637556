/*
 * Declares TmsToplimitConfigure queries on top of CriteriableDao: one user's configuration, the
 * limits for a year-month, usage counts over a date range or a month, and a paged user search by
 * department and name.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.CriteriableDao;
import com.braravik.base.entity.TmsToplimitConfigure;

import java.util.List;
import java.util.Map;

public interface TmsToplimitConfigureDao extends CriteriableDao<TmsToplimitConfigure>{

	public TmsToplimitConfigure queryByUserId(Integer userId) throws Exception ;
	
	public List<TmsToplimitConfigure> queryTopLimit(String yearMonth) throws Exception ;

	public List<Map<String, Object>> queryUsedApplyCount(String startDate, String endDate)throws Exception ;

	/**
	 * Takes the same String date range as queryUsedApplyCount, with an extra Integer strategy
	 * filter.
	 */
	public List<Map<String, Object>> queryUsedAutoDistributeCount(String startDate, String endDate,Integer strategy)throws Exception ;

	public List<Map<String, Object>> queryUsedTotalLine(String yearMonth)throws Exception ;

	public List<Map<String, Object>> queryUsedProtectLine(String yearMonth)throws Exception ;
	
	public List<Map<String,Object>> queryUsers(Integer deptId,String name,PageResult<Map<String, Object>> pageResult) throws Exception;
}
