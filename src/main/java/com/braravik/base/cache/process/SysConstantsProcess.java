/*
 * Builds a two-level dictionary of system constants for a RedisAccess cache processor: each
 * constant's code maps to an inner map from codeKey to the SysConstants row. Only the full-map
 * loader returns data.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.SysConstants;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 缓存处理类-字典常量
 */
public class SysConstantsProcess extends CacheProcessor<String, Map>{
	
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
    public SysConstantsProcess() {
    	super(RedisAccess.class, String.class, Map.class);
    }

	public Map<String, Map> getMapAbsolute() {
		Map parentMap = new TreeMap();
		Map<String,SysConstants> sysConstantsKeyMap = new HashMap<String,SysConstants>();
		
		try {
			List<SysConstants> tmpList = cd.getSysConstantsAllList();
			//创建双层Map      parentMap：顶级key+二级Map（子Map）
			for(int  i = 0 ; i < tmpList.size(); i++) {
				if(tmpList.get(i).getCode() != null) {
					sysConstantsKeyMap = new HashMap<String,SysConstants>();
					parentMap.put(tmpList.get(i).getCode(), sysConstantsKeyMap);
				}
			}
			//组装数据放入双层Map      sysConstantsKeyMap：子Map
			for(int  i = 0 ; i < tmpList.size(); i++) {
				if(tmpList.get(i).getCode() != null) {
					sysConstantsKeyMap = (Map<String, SysConstants>) parentMap.get(tmpList.get(i).getCode());
					sysConstantsKeyMap.put(tmpList.get(i).getCodeKey(), tmpList.get(i));
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return parentMap;
	}

	public String getCode() {
		return "SYS_21";
	}

	public List<Map> getListAbsolute() {
		return null;
	}

	@Override
	public Map getAbsolute(String key) {
		return null;
	}
}
