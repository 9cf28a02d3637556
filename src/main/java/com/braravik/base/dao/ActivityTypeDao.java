/*
 * Declares ActivityType queries beyond AbstractDao's generic CRUD: lookup by name, deletion that
 * reports a boolean, a paged map list with a matching count driven by a parameter map, and a full
 * list. queryActivityTypesByNameAndNotId finds types with a name while excluding one id.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.ActivityType;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface ActivityTypeDao extends AbstractDao<ActivityType>{

	/**
	 * 根据活动分类名称获取活动分类信息
	 * */
	ActivityType getActivityTypeByName(String name) throws Exception;
	
	/*
	 * 根据活动分类ID删除对应活动分类
	 * */
	boolean deleteActivityTypeById(ActivityType entity) throws Exception;
	
	/*
	 * 获取活动分类统计数量
	 * */
	int queryActivityTypeCount(Map<String, Object> paramterMap) throws Exception; 
	
	/*
	 * 获取活动分类列表
	 * */
	List<Map<String, Object>> queryActivityTypeList(PageResult<Map<String, Object>> result, Map<String, Object> paramterMap) throws SQLException;
	
	/*
	 * 获取所有活动分类
	 * */
	List<Map<String, Object>> queryAllActivityType() throws SQLException;
	
	/*
	 * 查询活动分类
	 * */
	List<ActivityType> queryActivityTypesByNameAndNotId(String name, Integer activityTypeId) throws SQLException;
}
