/*
 * Serves role-to-resource-URL sets from the cache DAO. The map form copies the DAO's String-to-Set
 * map into a new HashMap typed with raw Set values, and the single-key form fetches one key's set.
 * The list form returns null.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 角色-资源路径信息
 * @ClassName RoleSourceUrlsProcess
 */
public class RoleSourceUrlsProcess extends CacheProcessor<String,Set>{
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	public RoleSourceUrlsProcess() {
		super(RedisAccess.class,String.class,Set.class);
	}

	@Override
	public String getCode() {
		return "SYS_05";
	}

	@Override
	public Map<String, Set> getMapAbsolute() {
		Map<String, Set> tmpMap =new HashMap<>();
		try {
			Map<String, Set<Integer>> tmp=cd.getRoleSourceUrls();
			// Copies key by key. Each value set is the same object the DAO returned, only the
			// outer map is new.
			Iterator<String> iterator = tmp.keySet().iterator();
			while(iterator.hasNext()){
				String key=iterator.next();
				tmpMap.put(key, tmp.get(key));
			}
		} catch (Exception e) {
			// A null DAO result or a mid-loop failure is logged, and the map returned holds
			// whatever was copied before the failure, possibly nothing.
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}

	@Override
	public Set getAbsolute(String key) {
		Set tmp =null;
		try {
			tmp=cd.getRoleSourceUrl(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmp;
	}

	@Override
	public List<Set> getListAbsolute() {
		return null;
	}

}
