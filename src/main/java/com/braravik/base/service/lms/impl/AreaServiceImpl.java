/*
 * Reads an area hierarchy in which findArea(id) returns the children of an area, findArea(0) the
 * provinces, and findAreaById the area itself. Each list method starts from a county, city or
 * province id and walks up parent ids to collect the sibling list at each level. It returns these
 * lists in a map keyed by level. A null or unmatched id leaves the affected lists empty rather
 * than null.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.service.lms.AreaService;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaServiceImpl implements AreaService{
	/**
	 * Created directly at construction rather than through the Bean annotation.
	 */
	private AreaDao areaDao=new AreaDaoImpl();
	

	@Override
	public List<Area> findArea() throws Exception {
		List<Area> areaList=areaDao.findArea();
		return areaList;
	}
	@Override
	public ResponseBody findAreaByParentId(Integer parentId) throws Exception {
		List<Area> areaList=areaDao.findArea(parentId);
		 // An empty result gives status 0 and a message with no data; otherwise status 1 carries
		 // the list.
		 if(areaList.size()<1){
			 return ResponseBody.createBody(0, "查询数据为空！");
		 }
		 return ResponseBody.createBody(1, "查询成功", areaList);
	}
	/*
	 * (non-Javadoc)
	 * @see com.braravik.base.service.lms.AreaService#findAreaListByCountyId(java.lang.Integer)
	 * 根据县id,查到县列表、市列表、省列表(non-Javadoc)
	 */
	@Override
	public Map<String, Object> findAreaListByCountyId(Integer countyId)
			throws Exception {
		Map<String, Object> map = new HashMap<String,Object>();
		List<Area> countyList = new ArrayList<Area>();
		List<Area> cityList = new ArrayList<Area>();
		List<Area> provinceList = new ArrayList<Area>();
		if (null != countyId) {
			List<Area> list = areaDao.findAreaById(countyId);
			// Continues only when the county exists and has a positive parent id. For example,
			// county 301 under city 30 under province 3 gives countyList = findArea(30), then a
			// lookup of area 30, cityList = findArea(3) and provinceList = findArea(0).
			if(list.size()!=0&& list.get(0).getParentId()>0){
				countyList = areaDao.findArea(list.get(0).getParentId());
				// The county list's parent id is the city id, so this fetches the city record to
				// reach its province.
				list = areaDao.findAreaById(countyList.get(0).getParentId());
				cityList = areaDao.findArea(list.get(0).getParentId());
				provinceList = areaDao.findArea(0);
			}
		}
		map.put("countyList",countyList);
		map.put("cityList",cityList);
		map.put("provinceList", provinceList);
		return map;
	}
	/*
	 * (non-Javadoc)
	 * @see com.braravik.base.service.lms.AreaService#findAreaListByCityId(java.lang.Integer)
	 * 根据市id，查询县列表、市列表和省列表(non-Javadoc)
	 */
	@Override
	public Map<String, Object> findAreaListByCityId(Integer cityId)
			throws Exception {
		Map<String, Object> map = new HashMap<String,Object>();
		List<Area> countyList = new ArrayList<Area>();
		List<Area> cityList = new ArrayList<Area>();
		List<Area> provinceList = new ArrayList<Area>();
		if(null!=cityId){
			// Counties load whenever the id is non-null. If the city lookup below finds nothing,
			// the city and province lists stay empty.
			countyList = areaDao.findArea(cityId);
			List<Area> list = areaDao.findAreaById(cityId);
			if(list.size()!=0){
				cityList = areaDao.findArea(list.get(0).getParentId());
				provinceList = areaDao.findArea(0);
			}
		}
		map.put("countyList",countyList);
		map.put("cityList",cityList);
		map.put("provinceList", provinceList);
		return map;
	}
	/*
	 * (non-Javadoc)
	 * @see com.braravik.base.service.lms.AreaService#findAreaListByProvinceId(java.lang.Integer)
	 * 根据省id，查到市列表和省列表(non-Javadoc)
	 */
	@Override
	public Map<String, Object> findAreaListByProvinceId(Integer provinceId)
			throws Exception {
		Map<String, Object> map = new HashMap<String,Object>();
		List<Area> cityList = new ArrayList<Area>();
		List<Area> provinceList = new ArrayList<Area>();
		if(null!=provinceId){
			cityList = areaDao.findArea(provinceId);
			provinceList = areaDao.findArea(0);
		}
		// No county key here, only the province's cities and all provinces.
		map.put("cityList",cityList);
		map.put("provinceList", provinceList);
		return map;
	}


}
