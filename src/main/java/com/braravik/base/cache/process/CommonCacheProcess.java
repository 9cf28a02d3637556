/*
 * Derives area hierarchy lookups from the area cache and returns them together in one map. Three
 * builders each read the area list through the shared areaCache and add their own key. Parent
 * chains run top-down from the area whose parent id is 0, child lists hold an area and all its
 * descendants, and top-level areas are also indexed by name. Each walk is recursive over parent
 * ids.
 */
package com.braravik.base.cache.process;

import com.braravik.base.entity.Area;
import com.braravik.framework.cache.CacheProcess;
import com.braravik.framework.cache.CacheProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理共有数据
 * @ClassName CommonCacheProcess
 */
public class CommonCacheProcess extends CacheProcessor<String, Object> {
	/**
	 * Private AreaCacheProcess instance; every builder here reads areas through its getCacheList
	 * and getCacheMap methods.
	 */
	private CacheProcess<Integer,Area> areaCache = new AreaCacheProcess();
	
	@Override
	public String getCode() {
		return "SYS_23";
	}

	@Override
	public Map<String, Object> getMapAbsolute() {
		Map<String, Object> resMap = new HashMap<>();
		// The builders run in this order. If one throws, the later ones are skipped, but keys
		// already put by earlier ones stay in resMap.
		try {
			//获取上级区域信息
			setParentAreaInfoMap(resMap);
			//获取省信息(按名称)
			setProvincesInfoByName(resMap);
			//获取下级区域信息
			setChildAreaInfoMap(resMap);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return resMap;
	}


	@Override
	public List<Object> getListAbsolute() {
		return null;
	}

	@Override
	public Object getAbsolute(String key) {
		return null;
	}
	
	/**
	 * 设置所有下级地区列表
	 * @param paramMap
	 */
	public void setChildAreaInfoMap(Map<String, Object> paramMap) throws Exception{
		//获取所有的地区
		List<Area>allAreaList	=	areaCache.getCacheList();
		// Maps each area id to that area plus all of its descendants.
		Map<Integer,List<Area>>	resultMap	=	new HashMap<Integer,List<Area>>();
		for (Area area : allAreaList) {
			Integer	areaId	=	area.getId();
			//下级地区
			List<Area>	childList	=	new ArrayList<Area>();
			//获取下级地区列表
			getChildAreaList(areaId,childList,allAreaList);
			//存放在最终结果map中
			resultMap.put(areaId, childList);
		}
		//放入map中
		paramMap.put("ChildAreaInfoMap",resultMap);
	}
	
	/**
	 * 根据地区id查询出其下级地区(包含自身)
	 * @param id
	 * @param childList
	 * @param allAreaList
	 */
	public void getChildAreaList(Integer id,List<Area>childList,List<Area>allAreaList) {
		// Scans the whole list at each level: it adds the area whose id matches, then recurses
		// into every area whose parent id is id. With areas 1 (parent 0), 2 (parent 1) and 3
		// (parent 2) listed in that order, id 1 gives [1, 2, 3]. The order follows the list order,
		// depth first.
		for (int i = 0; i < allAreaList.size(); i++) {
			Area area = allAreaList.get(i);
			if (area.getId().equals(id)) {	
				childList.add(area);
			}
			// 如果找到该地区下的其他地区
			if (area.getParentId().equals(id)) {
				// 递归找到该下级地区的子地区
				getChildAreaList(area.getId(), childList, allAreaList);
			}
		}
	}
	
	/**
	 * 设置所有地区的上级地区列表，和按从上到下顺序地区名
	 * @param paramMap
	 */
	public void setParentAreaInfoMap(Map<String, Object> paramMap) throws Exception{
		//获取所有的地区
		List<Area>allAreaList	=	areaCache.getCacheList();
		//放入的缓存map
		Map<Integer,Area>allAreaMap= areaCache.getCacheMap();
		// resultMap holds each area's chain from the top level down to itself. areaNameMap holds
		// the names of that chain joined with no separator.
		Map<Integer,List<Area>>	resultMap	=	new HashMap<Integer,List<Area>>();
		Map<Integer,String>	areaNameMap	=	new HashMap<Integer,String>();
		for (Area area : allAreaList) {
			Integer	areaId	=	area.getId();
			//上级地区
			List<Area> parentList	=	new ArrayList<Area>();
			//按顺序的地区名字符串
			StringBuffer areaNameStr	=	new StringBuffer();
			//获取上级地区列表
			setParentAreaList(areaId,allAreaMap,parentList,areaNameStr);
			//存放在最终结果map中
			resultMap.put(areaId, parentList);
			//存放按从上到下顺序地区名
			areaNameMap.put(areaId,areaNameStr.toString());
		}
		//放入map中
		paramMap.put("ParentAreaInfoMap",resultMap);
		paramMap.put("ParentAreaNameStr",areaNameMap);
	}
	/**
	 * 根据地区id查询出其合格上级地区
	 * @param id
	 * @param allAreaMap
	 */
	public void setParentAreaList(Integer id,Map<Integer,Area>allAreaMap,List<Area>parentList,StringBuffer areaNameStr) {
		//获取地区信息
		Area area	=	allAreaMap.get(id);
		//获取该地区父id
		Integer parentId	=	area.getParentId();
		// Recursing before appending puts ancestors first. For 3 → 2 → 1 → 0 with names A, B, C
		// for areas 1, 2, 3, id 3 yields the list [1, 2, 3] and the string "ABC". Every id on the
		// chain must be present in allAreaMap.
		if(parentId	!=	0) {
			setParentAreaList(parentId,allAreaMap,parentList,areaNameStr);
		}
		areaNameStr.append(area.getAreaName());
		parentList.add(area);
	}
	
	/**
	 * 设置省份信息按名称
	 * @param paramMap
	 */
	public void setProvincesInfoByName(Map<String, Object> paramMap) throws Exception{
		//获取所有的地区
		List<Area>allAreaList	=	areaCache.getCacheList();
		Map<String,Area> areaNameMap	=	new HashMap<String,Area>();
		for (Area area : allAreaList) {
			//地区名字
			String	areaName	=	area.getAreaName();
			//上级地区
			Integer	parentId	=	area.getParentId();
			// Only top-level areas (parent id 0) are indexed. Two such areas with the same name
			// keep the later one.
			if(parentId ==	0)
			{
				areaNameMap.put(areaName,area);
			}
		}
		//放入map中
		paramMap.put("ProvinceByProvinceName",areaNameMap);
	}
	
	/**
	 * 设置省份信息按区域id
	 * @param paramMap
	 * @throws Exception
	 */
	public void setProvincesInfoByAreaId(Map<String, Object> paramMap) throws Exception{
		
		//获取所有的地区
		List<Area>allAreaList	=	areaCache.getCacheList();
		//放入的缓存map
		Map<Integer,Area> allAreaMap = areaCache.getCacheMap();
		// Maps each area id to its top-level ancestor; a top-level area maps to itself.
		Map<Integer,Area> areaIdMap	=	new HashMap<Integer,Area>();
		for (Area area : allAreaList) {
			//区域id
			Integer	id	=	area.getId();
			//上级地区
			Integer	parentId	=	area.getParentId();
			//获取省级地区信息
			areaIdMap.put(id, getParentAreaById(id,allAreaMap));

		}
		//放入map中
		paramMap.put("ProvinceByAreaId",areaIdMap);
	}
	
	
	/**
	 * 根据地区id查询上级地区，并确定是否是省份
	 * @param id
	 * @param allAreaMap
	 * @return
	 */
	public Area getParentAreaById(Integer id,Map<Integer,Area>allAreaMap) {
		//获取地区信息
		Area area	=	allAreaMap.get(id);
		//获取该地区父id
		Integer parentId	=	area.getParentId();
		//未到顶级地区时继续向上查找
		if(parentId	!=	0) {
			// Climbs one parent per call until parent id 0, then returns that top-level area.
			return getParentAreaById(parentId,allAreaMap);
		}
		else  {
			return area;
		}
	}
}
