/*
 * Declares Activity lookups on top of AbstractDao's generic CRUD and paging: by id and name, and
 * by activity type. It also declares a paged map list filtered by a parameter map, paired with a
 * count that takes the same kind of map.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Activity;

import java.util.List;
import java.util.Map;

public interface ActivityDao extends AbstractDao<Activity>{

	/**
	 * 根据活动名称和活动ID获取活动信息
	 * */
	Activity getActivity(Integer id, String name)throws Exception;
	
	/*
	 * 根据活动分类id查询活动信息
	 * */
	List<Activity> queryActivityByActivityTypeId(Integer id) throws Exception;
	
	/*
	 * 获取活动数量
	 * */
	int queryActivityCount(Map<String, Object> paramterMap) throws Exception;
	
	/*
	 * 获取活动列表
	 * */
	List<Map<String, Object>> queryActivityList(PageResult<Map<String, Object>> result, Map<String, Object> paramterMap) throws Exception;
	
	/*
	 * 删除活动信息
	 * */
	void deleteActivity(Activity entity) throws Exception;
}
