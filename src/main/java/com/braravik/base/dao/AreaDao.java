package com.braravik.base.dao;

import com.braravik.base.entity.Area;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

/**
 * findArea(int), findAreaById(int) and findAreasByParentId(int) all take a parent ID and return a
 * List<Area>.
 */
public interface AreaDao extends Dao<Area> {

	/**
	 * 获取一级地区
	 * 
	 * @return
	 * @throws Exception
	 */
	List<Area> findArea() throws Exception;
	
	/**
	 * 获取二级地区
	 * 
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<Area> findArea(int parentId) throws Exception;

	/**
	 * Single-area lookup by its own ID, unlike findAreaById, which takes a parent ID and returns a
	 * list.
	 */
	Area getAreaById(int areaId) throws Exception;
	
	/**
	 * 查找地区编号
	 * @param name
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> findAreaId(String name)throws Exception;
	
	/**
	 * 获取地区id{省,市，县}
	 * @param id
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> getAreaInfoByCountyId(Integer id)throws Exception;
	
	/**
	 * 获取地区列表
	 * @param areaParentId
	 * @return
	 * @throws Exception
	 */
	public List<Area> findAreaById(int areaParentId) throws Exception;
	
	/**
	 * 根据名称查找地区id
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public Integer findAreaByName(String name)throws Exception;
	
	/**
	 * 获取所有地区
	 * @return
	 * @throws Exception
	 */
	public List<Area> getAllAreaList() throws Exception ;

	/**
	 * 根据名称获取省份
	 * @param provinceName
	 * @return
	 * @throws Exception
	 */
	Area getProvinceByName(String provinceName) throws Exception;
	
	/**
	 * 获取父地区列表
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<Area> findAreasByParentId(int parentId)throws Exception;
	
	
}
