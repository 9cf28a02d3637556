/*
 * Serves the public resource strings from the cache DAO as a list. The map and single-key forms
 * always return null. The constructor hands the base class RedisAccess.class with Integer keys and
 * String values.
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
 * 公有资源
 * @ClassName PublicSourceProcess
 */
public class PublicSourceProcess extends CacheProcessor<Integer,String>{
	private  CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public PublicSourceProcess() {
		super(RedisAccess.class,Integer.class,String.class);
	}

	@Override
	public String getCode() {
		return "SYS_06";
	}

	@Override
	public Map<Integer, String> getMapAbsolute() {
		// No map form; only getListAbsolute returns data.
		Map<Integer, String> reMap=null;
		return reMap;
	}

	@Override
	public String getAbsolute(Integer key) {
		String tmp=null;
		return tmp;
	}

	@Override
	public List<String> getListAbsolute() {
		List<String> ls=new ArrayList<>();
		try {
			// The DAO result is copied into a new list. If the DAO throws or returns null, addAll
			// fails, the error is logged, and an empty list comes back rather than null.
			ls.addAll(cd.getPublicSource());
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return ls;
	}
}
