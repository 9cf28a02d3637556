/*
 * Serves curriculum plans from the cache DAO. The map form returns the DAO's map of plans as it
 * is, and the single-key form fetches one plan by id. The list form returns null.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

/**
 * 课程计划
 * @ClassName CurriculumPlansProcess
 */
public class CurriculumPlansProcess extends CacheProcessor<Integer,CurriculumPlans>{
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	/**
	 * Unlike processors built with the default constructor, this one hands the base class
	 * RedisAccess.class plus its Integer key and CurriculumPlans value types.
	 */
	public CurriculumPlansProcess() {
		super(RedisAccess.class,Integer.class,CurriculumPlans.class);
	}
	@Override
	public String getCode() {
		return "SYS_03";
	}

	@Override
	public Map<Integer, CurriculumPlans> getMapAbsolute() {
		// Starts as null, so a DAO failure makes the map form return null rather than an empty
		// map.
		Map<Integer, CurriculumPlans> tmpMap =null;
		try {
			tmpMap=cd.getCurrPLanMap();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}

	@Override
	public CurriculumPlans getAbsolute(Integer key) {
		// Likewise null when the single lookup throws.
		CurriculumPlans tmp=null;
		try {
			tmp=cd.getCurrPLan(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmp;
	}

	@Override
	public List<CurriculumPlans> getListAbsolute() {
		return null;
	}
}
