/*
 * Returns a map of Integer keys to lists straight from ServerCourseSettingDao.getSubjectByLevel.
 * The list and single-key forms return null. The constructor hands the base class
 * RedisAccess.class with Integer keys and List values.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.ServerCourseSettingDao;
import com.braravik.base.dao.impl.ServerCourseSettingDaoImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

public class KnowledgeLevelProcess extends  CacheProcessor<Integer,List>  {
	
	private ServerCourseSettingDao courseDao =BeanManager.registrationClass(ServerCourseSettingDaoImpl.class);
	
	public KnowledgeLevelProcess() {
		super(RedisAccess.class,Integer.class,List.class);
	}
	@Override
	public String getCode() {
		return "SYS_13";
	}

	@Override
	public Map<Integer, List> getMapAbsolute() {
		Map<Integer, List> tmpMap=null;
		try {
			tmpMap = courseDao.getSubjectByLevel();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			// Any DAO failure is logged and the map form returns null, not an empty map.
			return null;
		}
		return tmpMap;
	}

	@Override
	public List<List> getListAbsolute() {
		return null;
	}

	@Override
	public List getAbsolute(Integer key) {
		return null;
	}
}
