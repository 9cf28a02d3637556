/*
 * Provides curriculum plan properties only as a list loaded from the cache DAO. The map and
 * single-key forms return null. The constructor hands the base class RedisAccess.class with
 * Integer keys and property values.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

public class CurriculumPlansPropertyProcess extends CacheProcessor<Integer,CurriculumPlansProperty> {
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	public CurriculumPlansPropertyProcess() {
		super(RedisAccess.class,Integer.class,CurriculumPlansProperty.class);
	}
	@Override
	public String getCode() {
		return "SYS_4";
	}

	@Override
	public Map<Integer, CurriculumPlansProperty> getMapAbsolute() {
		// No map form: callers of this processor must use the list.
		return null;
	}

	@Override
	public List<CurriculumPlansProperty> getListAbsolute() {
		// Stays null if the DAO throws, so the list form returns null on failure.
		List<CurriculumPlansProperty> tmpList=null;
		try {// SYS_4
			tmpList=cd.getCurriculumPlansPropertyList();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpList;
	}
	@Override
	public CurriculumPlansProperty getAbsolute(Integer key) {
		return null;
	}
}
