/*
 * Declares the reads of Area data. The lookup by parent id wraps its result in the framework
 * ResponseBody, the county, city and province lookups return plain string-keyed maps, and findArea
 * returns a list of Area entities.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.Area;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

public interface AreaService {
	/**
	 * 
	 * @interfaceName: AreaService
	 * @Description: 地域联动Service层
	 *
	 */
	ResponseBody findAreaByParentId(Integer areaId) throws Exception;
	
	Map<String, Object> findAreaListByCountyId(Integer id) throws Exception;

	List<Area> findArea() throws Exception;

	Map<String, Object> findAreaListByCityId(Integer id) throws Exception;

	Map<String, Object> findAreaListByProvinceId(Integer id) throws Exception;

}
