package com.braravik.base.dao;

import java.util.List;
import java.util.Map;

/**
 * Paging uses offset and limit directly. Pass queryCountByCondition the same condition map so the
 * total matches the pages.
 */
public interface ChannelSourceDao {
	/**
	 * 通过条件分页查询
	 * @param condition
	 * @param offset
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Map<String,Object>> pagingQueryData(Map<String, Object> condition,int offset, int limit) throws Exception ;
	/**
	 * 通过条件查询总数
	 * @param condition
	 * @return
	 * @throws Exception
	 */
	public int queryCountByCondition(Map<String, Object> condition) throws Exception ;
	/**
	 * 通过条件查询数据
	 * @param condition
	 * @return
	 * @throws Exception
	 */
	public List<Map<String,Object>> queryDataByCondition(Map<String, Object> condition) throws Exception ;
}
