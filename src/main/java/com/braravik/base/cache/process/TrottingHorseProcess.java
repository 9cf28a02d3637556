/*
 * Loads trotting-horse records, keyed by integer, for a RedisAccess cache processor. Only the
 * full-map loader reads from the shared CacheDao; it logs any exception and returns null, so the
 * caller gets null on failure.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

/**
 * 走马灯数据
 */
public class TrottingHorseProcess  extends CacheProcessor<Integer, TrottingHorse>{

	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public TrottingHorseProcess(){
		super(RedisAccess.class, Integer.class, TrottingHorse.class);
	}
	
	public Map<Integer, TrottingHorse> getMapAbsolute() {
		Map<Integer, TrottingHorse> tmpMap = null;
		try {
			// The map and its keys come straight from the DAO; no filtering or reshaping happens
			// here.
			tmpMap = cd.getTrottingHorse();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}

	public String getCode() {
		return "SYS_9";
	}

	public List<TrottingHorse> getListAbsolute() {
		List<TrottingHorse> tmpList = null;
		return tmpList;
	}

	@Override
	public TrottingHorse getAbsolute(Integer key) {
		TrottingHorse tmp = null;
		return tmp;
	}
}
