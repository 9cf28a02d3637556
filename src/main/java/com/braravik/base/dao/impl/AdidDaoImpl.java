/*
 * Reads rows of the adid table by adid_no or adid_id, either as Adid entities or as column maps,
 * and joins ddic rows of type TP016 whose code equals adid_type to attach dictionary data. Lookups
 * by adid_no keep only status 1 rows, while the lookup by id alone accepts any status. One method
 * sets status to 0 on the adid rows linked to a given creative.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AdidDao;
import com.braravik.base.entity.Adid;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Adid数据库DAO实现
 *
 */
public class AdidDaoImpl extends BaseDao<Adid> implements AdidDao {
	@Override
	public Adid findAdidByAdidNo(String adidNo) throws Exception {
		// When several status 1 rows share the same adid_no, ordering by adid_id descending with
		// limit 1 returns the one with the largest id.
		String sql = " select * from adid where adid_no = ? and status=1 order by adid_id desc limit 1 ";
		return (Adid) getEntity(sql, new Object[] { adidNo }, Adid.class);
	}

	@Override
	public Map<String, Object> findAdidIdByAdidNo(String adidNo) throws Exception {
		// Same row choice as findAdidByAdidNo, but only the adid_id column comes back, as a map.
		String sql = " select adid_id from adid where adid_no = ? and status=1 order by adid_id desc limit 1 ";
		return getMap(sql, new Object[] { adidNo });
	}

	@Override
	public Adid findAdidByAdidId(Integer AdidId) throws Exception {
		// No status filter here, so a row with status 0 is still returned.
		String sql = " select * from adid where adid_Id = ? ";
		return (Adid) getEntity(sql, new Object[] { AdidId }, Adid.class);
	}

	@Override
	public List<Map<String, Object>> getKnowOriginByNo(String adidNo) throws SQLException {
		// The join keeps only adids whose adid_type has a ddic row of type TP016; neither table's
		// status is checked, so every matching row is listed.
		String sql = " select * from adid a, ddic d where d.type='TP016' and d.code = a.adid_type and  adid_no = ? ";
		return getMaps(sql,new Object[]{adidNo});
	}

	@Override
	public boolean deleteAdidByCreativeId(Integer creativeId) throws Exception {
		// The update joins adid to creative on adid_id and sets status from 1 to 0 for the rows
		// reached through the given creative_id; the result is whatever execute reports.
		append(" update  adid a,creative b set status=0 where a.adid_id = b.adid_id and creative_id=? and status=1");
		Object[] param = {creativeId};
		return execute(sql(), param);
	}

	@Override
	public Map<String, Object> queryAdidByAdidNo(String adidNo) throws Exception{
		// There is no order by, so if several status 1 rows share adid_no, the query does not fix
		// which one is returned.
		String sql = " select * from adid where adid_no =? and status=1 limit 1 ";
		return getMap(sql, new Object[]{ adidNo} );
	}

	@Override
	public Map<String, Object> queryById(String id)  throws Exception{
		String sql = " select * from adid where status=1 and adid_Id=? limit 1";
		return getMap(sql, new Object[]{id});
	}

	@Override
	public Map<String, Object> queryChannelDdicByAdidNo(String adidNo) throws Exception {
		// Both the adid row and its ddic row must have status 1, unlike getKnowOriginByNo.
		String sql = " select * from adid a,ddic d where d.type='TP016' and d.code = a.adid_type and a.adid_no = ? and a.status=1 and d.status=1 limit 1 ";
		return getMap(sql, new Object[]{ adidNo} );
	}

}
