/*
 * Provides a cached subject id-and-name list, with string keys and raw List values stored through
 * RedisAccess. The single-key loader is the only one that reads data.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

public class SubjectIdAndNameProcess extends CacheProcessor<String,List>{

	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public SubjectIdAndNameProcess() {
		super(RedisAccess.class, String.class, List.class);
	}

	public String getCode() {
		return "SYS_11";
	}

	public Map<String,List> getMapAbsolute() {
		return null;
	}

	public List<List> getListAbsolute() {
		return null;
	}

	@Override
	public List getAbsolute(String key) {
		List list=null;
		try {
			// The key is not passed on, so every key yields the same DAO list, or null if the DAO
			// call throws.
			list=cd.getSubjectIdAndName();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return list;
	}

}
