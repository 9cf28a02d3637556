/*
 * Serves the full area table in three forms, all read straight from AreaDao: a map keyed by area
 * id, the raw list, or a single area fetched by id.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaCacheProcess extends CacheProcessor<Integer, Area> {
	private AreaDao areaDao = BeanManager.registrationClass(AreaDaoImpl.class);

	@Override
	public String getCode() {
		return "SYS_22";
	}

	@Override
	public Map<Integer, Area> getMapAbsolute() {
		Map<Integer,Area> reMap=new HashMap<Integer,Area>();
		try {
			List<Area> tmpList = areaDao.getAllAreaList();
			// A null list throws inside the try and is caught, giving an empty map. A repeated id
			// keeps the last area in the list.
			for (int i = 0; i < tmpList.size(); i++) {
				Area area = tmpList.get(i);
				reMap.put(area.getId(),area);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return reMap;
	}

	@Override
	public List<Area> getListAbsolute() {
		try {
			return areaDao.getAllAreaList();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// On failure the list and single-key forms return null rather than an empty value.
			return null;
		}
	}

	@Override
	public Area getAbsolute(Integer key) {
		try {
			return areaDao.getAreaById(key);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}
}
