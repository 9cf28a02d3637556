/*
 * Reads the code and value pairs of one ddic dictionary type as a list of maps, keeping only
 * entries whose status is 1.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TeachingCenterDao;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class TeachingCenterDaoImpl extends BaseDao<Object> implements TeachingCenterDao {

	@Override
	public List<Map<String, Object>> findTeaToDoType(String type) throws Exception {
		String sql ="select code,value from ddic where type=? and status=1 ";
		Object[] params= {type};
		List<Map<String, Object>> maps = getMaps(sql,params);
		return maps;
	}

}
