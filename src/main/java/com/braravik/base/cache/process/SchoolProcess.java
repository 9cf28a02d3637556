/*
 * Loads school records, keyed by integer id, for a cache processor backed by RedisAccess. Both
 * loaders delegate to the CacheDao taken from BeanManager and log any exception, returning null
 * instead, so a failed lookup and a missing school look the same to the caller.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.School;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

/**
 * 学校缓存处理类
 */
public class SchoolProcess extends CacheProcessor<Integer, School> {

	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public SchoolProcess(){
		super(RedisAccess.class, Integer.class, School.class);
	}
	
	public String getCode() {
		return "SYS_07";
	}

	public Map<Integer, School> getMapAbsolute() {
		Map<Integer, School> tmpMap = null;
		try {
			tmpMap = cd.getSchools();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}
	
	@Override
	public School getAbsolute(Integer key) {
		School tmp = null;
		try {
			// Single-entry load for one requested key; the result is null when the DAO call
			// throws.
			tmp = cd.getSchool(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmp;
	}

	public List<School> getListAbsolute() {
		return null;
	}

}
