/*
 * Generic query helper on the framework Dao typed on Object: joins over courses and reports, plus
 * counts and paged queries over caller-supplied SQL that return either beans of a given Class or
 * maps.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface PublicDao extends Dao<Object>{
	
	/** 作用描述：联合查询courses表和report表 */
	List<Map<String, Object>> getReportInfoFromCourse(String condition, String beginDate, String endDate) throws Exception;

	/**
	 * Returns raw Object[] rows for a condition string, while getReportInfoFromCourse also takes a
	 * date range and returns maps.
	 */
	List<Object[]> getCoursesReport(String condition) throws Exception;

	/** 作用描述：联合查询courses表和report表的数量 */
	int getCount(String sql) throws Exception;

	/** 作用描述：分页查询全局SQL , 返回JavaBean */
	<T> List<T> getPageList(String sql, PageResult<T> page, Object[] params, Class<T> clazz) throws Exception;

	/**
	 * Overload of getCount that passes positional params with the SQL, in the same array form that
	 * getPageList and getPageMaps take.
	 */
	int getCount(String sql, Object[] params) throws Exception;
	
	/** 作用描述：分页查询全局SQL , 返回Map<String,Object> */
	List<Map<String, Object>> getPageMaps(String sql, PageResult<Map<String, Object>> page, Object[] params) throws Exception;
}
