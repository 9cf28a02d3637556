/*
 * Groups every DDIC entry by type into a two-level map: the outer TreeMap is keyed by type, and
 * each inner TreeMap holds that type's entries keyed by code. Lookup of one type's map goes to the
 * DAO directly. The list form returns null.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.DDIC;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * DDLC_DDIC缓存，按类别存放的
 * @ClassName DDICTypeProcess
 */
public class DDICTypeProcess extends CacheProcessor<String, Map>{
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	public DDICTypeProcess() {
		super(RedisAccess.class,String.class,Map.class);
	}
	@Override
	public String getCode() {
		return "SYS_01";
	}

	@Override
	public Map<String, Map> getMapAbsolute() {
		Map<String,Map>reMap=new TreeMap<>();
		try {
			List<DDIC> tmpList=cd.getDDICAllList();
			for (int i = 0; i < tmpList.size(); i++) {
				DDIC ddic=tmpList.get(i);
				Map tmpMap=reMap.get(ddic.getType());
				// The inner map is created the first time a type is seen and reused for later
				// entries of that type.
				if(tmpMap==null){
					tmpMap=new TreeMap<Integer,DDIC>();
				}
				tmpMap.put(ddic.getCode(), ddic);
				// Re-putting the same inner map reference each iteration is harmless. Entries
				// (SEX, 1), (SEX, 2) and (AGE, 1) give {AGE: {1}, SEX: {1, 2}}. A failure mid-loop
				// returns the groups built so far.
				reMap.put(ddic.getType(), tmpMap);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		return reMap;
	}

	@Override
	public Map getAbsolute(String key) {
		Map map =null;
		try {
			map=cd.getDDICFromTypeToMap(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		return map;
	}

	@Override
	public List<Map> getListAbsolute() {
		return null;
	}

}
