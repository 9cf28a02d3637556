/*
 * Loads subject records keyed by integer id for a RedisAccess cache processor. The full-map,
 * single-subject and full-list loaders all delegate to the shared CacheDao, log any exception and
 * then return null, so null can mean either failure or no data.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.Subject;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;

/**
 * 缓存处理类-科目
 */
public class SubjectProcess extends CacheProcessor<Integer,Subject>{

	private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
	
	public SubjectProcess(){
		super(RedisAccess.class,Integer.class,Subject.class);
	}
	
	public String getCode() {
		return "SYS_02";
	}

	public Map<Integer, Subject> getMapAbsolute() {
		Map<Integer, Subject> reMap = null;
		try {
			reMap = cd.getSubjectMap();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return reMap;
	}
	
	@Override
	public Subject getAbsolute(Integer key) {
		Subject tmp = null;
		try {
			tmp = cd.getSubject(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmp;
	}

	public List<Subject> getListAbsolute() {
		List<Subject> tmpList = null;
		try {
			// The list comes from its own DAO method rather than from the map's values, so the two
			// are read by separate calls.
			tmpList = cd.getAllSubjectList();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return tmpList;
	}
}
