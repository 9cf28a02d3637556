/*
 * Serves role records from the cache DAO. The map form returns the DAO's role map unchanged, the
 * single-key form fetches one role by id, and the list form returns null.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.Role;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

/**
 * 角色信息
 * @ClassName RoleProcess
 */
public class RoleProcess extends CacheProcessor<Integer,Role>{
	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	public RoleProcess() {
		super(RedisAccess.class,Integer.class,Role.class);
	}
	@Override
	public String getCode() {
		return "SYS_08";
	}

	@Override
	public Map<Integer, Role> getMapAbsolute() {
		// Stays null when getRoles throws, so callers of the map form must handle null.
		Map<Integer, Role> tmpMap =null;
		try {
			tmpMap=cd.getRoles();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpMap;
	}

	@Override
	public Role getAbsolute(Integer key) {
		// Null when the role lookup throws.
		Role tmp=null;
		try {
			tmp=cd.getRole(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmp;
	}

	@Override
	public List<Role> getListAbsolute() {
		return null;
	}
}
