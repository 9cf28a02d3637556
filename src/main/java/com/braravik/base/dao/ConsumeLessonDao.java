package com.braravik.base.dao;

import java.util.List;
import java.util.Map;

/**
 * Not a Dao subtype. Give the paged query and queryConsumeLessonCount the same condition map so
 * the total matches.
 */
public interface ConsumeLessonDao {
	/**
	 * 通过条件分页查询
	 * @param condition
	 * @param offset
	 * @param limit
	 * @return
	 */
	public List<Map<String,Object>> queryConsumeLessonByPaging(Map<String,Object> condition,int offset,int limit) throws Exception ;
	/**
	 * 查询总数
	 * @param condition
	 * @return
	 */
	public int queryConsumeLessonCount(Map<String,Object> condition) throws Exception ;
	/**
	 * 通过条件查询数据
	 * @param condition
	 * @return
	 */
	public List<Map<String,Object>> queryConsumeLessonByCondition(Map<String, Object> condition) throws Exception ;
}
