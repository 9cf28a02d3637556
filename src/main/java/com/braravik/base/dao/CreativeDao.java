package com.braravik.base.dao;

import com.braravik.base.entity.Creative;

import java.util.List;
import java.util.Map;

/**
 * queryCreativeDataByPaging takes rows before page, and swapping them still compiles because both
 * are int. queryCountByCondtion gives the total for a condition map.
 */
public interface CreativeDao extends AbstractDao<Creative>{

	/**
	 * Lists every creative under a plan; queryCreativesByNamePlanId and
	 * queryCreativesByNameAndNotId narrow the same plan by name.
	 */
	public List<Creative> queryCreativeByPlanId(Integer planId) throws Exception;
	
	/**
	 * 按条件获取创意信息
	 * @param param
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryCreativeDatasByCondtion(Map<String, Object> param) throws Exception;
	/**
	 * 按创意ID获取创意Adid信息
	 * @param creativeId
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryCreativeDatasByLogId(int creativeId) throws Exception;
	/**
	 * 按条件查询，分页获取创意信息
	 * @param resultMap
	 * @param rows
	 * @param page
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryCreativeDataByPaging( Map<String, Object> resultMap,int rows, int page) throws Exception;
	/**
	 * 按条件获取创意数量信息
	 * @param param
	 * @return
	 * @throws Exception
	 */
	int queryCountByCondtion(Map<String, Object> param) throws Exception;
	/**
	 * 通过非creativeId和计划ID获取创意信息
	 * @param creativeName
	 * @param planId
	 * @param creativeId
	 * @return
	 * @throws Exception
	 */
	List<Creative> queryCreativesByNameAndNotId(String creativeName, Integer planId, Integer creativeId) throws Exception;
	/**
	 * 通过名称和计划ID获取创意信息
	 * @param creativeName
	 * @param planId 
	 * @return
	 * @throws Exception
	 */
	List<Creative> queryCreativesByNamePlanId(String creativeName, Integer planId) throws Exception;
	/**
	 * 删除创意信息
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	boolean deleteCreativeById(Creative entity) throws Exception;
	
	/**
	 * 日志信息时，创意信息查询，用于界面展示
	 * @param creativeId
	 * @return
	 * @throws Exception
	 */
	List<Creative> queryCreativeByAdidAndCreativeId(Integer creativeId) throws Exception;
}
