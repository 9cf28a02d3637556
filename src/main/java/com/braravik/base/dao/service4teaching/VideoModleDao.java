/*
 * Declares lookups, a paged list and a delete for VideoModle records, plus the generic AbstractDao
 * operations.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.VideoModle;

import java.util.List;
import java.util.Map;

public interface VideoModleDao extends AbstractDao<VideoModle>{

	/**
	 * The parameters are a String title followed by an Integer named location.
	 */
	VideoModle getVideoModleByModleIdAndTitle(String title,Integer location)throws Exception;

	/**
	 * Filters by one keyword and fills the given page, and returns the rows as maps.
	 */
	List<Map<String, Object>> getVideoModleList(String keyword,PageResult<Map<String, Object>> page)throws Exception;

	int deleteVideoModle(Integer id)throws Exception;
	
	Map<String, Object> getVideoModleById(Integer id)throws Exception;
}
