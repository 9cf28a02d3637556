/*
 * Loads every DDIC entry and indexes it by a composite key of its type and code joined with "#".
 * Entries are held in a TreeMap, so keys iterate in string order. Single entries are fetched by
 * key from the DAO, and the list form returns null.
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
 * DDLC_DDIC缓存
 * @ClassName DDICProcess
 */
public class DDICProcess extends CacheProcessor<String,DDIC>{
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	public DDICProcess() {
		super(RedisAccess.class,String.class,DDIC.class);
	}
	@Override
	public String getCode() {
		return "SYS_01";
	}

	@Override
	public Map<String, DDIC> getMapAbsolute() {
		Map<String,DDIC>reMap=new TreeMap<>();
		
		try {
			List<DDIC> tmpList=cd.getDDICAllList();
			StringBuilder sb=new StringBuilder();
			for (int i = 0; i < tmpList.size(); i++) {
				// One StringBuilder is reused across iterations, so it is cleared before each key
				// is built.
				sb.delete(0, sb.length());
				sb.append(tmpList.get(i).getType())
						.append("#").append(tmpList.get(i).getCode());
				// An entry of type SEX with code 1 is stored under "SEX#1". A repeated type and
				// code pair keeps the later entry. An exception mid-loop returns the entries added
				// so far.
				reMap.put(sb.toString(), tmpList.get(i));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		return reMap;
	}

	@Override
	public DDIC getAbsolute(String key) {
		DDIC ddic =null;
		try {
			ddic=cd.getDDICSingle(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		return ddic;
	}

	@Override
	public List<DDIC> getListAbsolute() {
		return null;
	}

}
