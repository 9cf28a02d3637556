/*
 * Declares TmsLandingFormResult queries beyond AbstractDao: per-phone counts for the current day,
 * condition-map searches with a matching count, a paged list, and a lookup by a String of ids.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsLandingFormResult;

import java.util.List;
import java.util.Map;

public interface TmsLandingFormResultDao extends AbstractDao<TmsLandingFormResult>{
	public Integer getPhoneNumToday(String phone) throws Exception ;
	
	public Integer getPhoneKnowOriginNumToday(String phone,Integer knowOrigin) throws Exception ;
	
	public List<Map<String, Object>> queryFormResultBycondition(Map<String,Object> condition) throws Exception ;

	public long queryFormResultCountBycondition(Map<String,Object> condition) throws Exception ;

	public List<Map<String, Object>> getList(Map<String, Object> condition,PageResult<Map<String, Object>> pageResult)
			throws Exception ;

	/**
	 * Both filters are Strings, and tsmFormResultIds carries the result ids in one String value.
	 */
	public List<TmsLandingFormResult> queryFormResultByIds(String tsmFormResultIds,String contentId) throws Exception ;


}
