/*
 * Caches a list of security-source strings for a processor with integer keys and string values
 * stored through RedisAccess. Only the list loader reads from the shared CacheDao.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * redis缓存数据
 */
public class SecuritySourceProcess  extends CacheProcessor<Integer, String>{

	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public SecuritySourceProcess(){
		super(RedisAccess.class, Integer.class, String.class);
	}
	
	public Map<Integer, String> getMapAbsolute() {
		Map<Integer, String> tmpMap = null;
		try {
			tmpMap = null;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}

	public String getCode() {
		return "SYS_10";
	}

	public List<String> getListAbsolute() {
		// Starting from an empty list means a DAO failure yields an empty list, not null; addAll
		// also throws on a null DAO result, and the catch logs that too.
		List<String> ls = new ArrayList<String>();
		try {
			ls.addAll(cd.getSecuritySource());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return ls;
	}

	@Override
	public String getAbsolute(Integer key) {
		String tmp = null;
		return tmp;
	}
}
