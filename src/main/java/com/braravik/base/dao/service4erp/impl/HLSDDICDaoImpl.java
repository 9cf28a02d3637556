/*
 * Reads and writes hls_ddic dictionary entries, which are identified by a type together with a
 * code. Queries are assembled with the inherited select, from and and calls, then run with sql()
 * and parameters(). Updates pass a type-and-code match map to updateEntity.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.HLSDDICDao;
import com.braravik.base.entity.HlsDdic;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HLSDDICDaoImpl extends AbstractDaoImpl<HlsDdic> implements HLSDDICDao{

	@Override
	public Class<HlsDdic> getMyClass() {
		return HlsDdic.class;
	}

	@Override
	public String getMyId() {
		return "hls_ddic_id";
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public List<HlsDdic> queryHlsDdicsByCondition(Map<String, Object> condition)
			throws SQLException {
		
		// condition must be non-null, and the type filter is always added, even when type is
		// absent. The code and status filters are added only when isNotEmpty accepts their values.
		select("*");
		from(" hls_ddic ");
		and(" type=? ",new Object[]{condition.get("type")});
		if(StringUtils.isNotEmpty(condition.get("code"))){
			and(" code=? ", new Object[]{condition.get("code")});
		}
		if(StringUtils.isNotEmpty(condition.get("status"))){
			and(" status=? ", new Object[]{condition.get("status")});
		}
		return getList(sql(), parameters(),HlsDdic.class);
	}

	@Override
	public int updateHlsDdic( String type, Integer code, HlsDdic hlsDdic) throws SQLException {
		Map<String, Object> condition = new HashMap<String, Object>(2);
		condition.put("type", type);
		condition.put("code", code);
		return updateEntity(hlsDdic, condition);
	}
 

	@Override
	public Integer getMaxCode(String type) throws SQLException {
		
		// MAX gives NULL when the type has no rows.
		select("MAX(code)");
		from(" hls_ddic ");
		and(" type=? ",new Object[]{type});
		return (Integer) getSingleValue(sql(), parameters());
	}

}
