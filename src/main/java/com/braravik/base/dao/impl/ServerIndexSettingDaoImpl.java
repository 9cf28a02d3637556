/*
 * Reads and edits trotting_horse rows, returning them as TrottingHorse entities even though the
 * DAO is typed on Object. The two list queries differ only in the type they select, 1 or 2, and
 * the update rewrites a row's url and to_page_url by its id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ServerIndexSettingDao;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class ServerIndexSettingDaoImpl extends BaseDao<Object> implements ServerIndexSettingDao {

	@Override
	public List<?> findFirstTrottingHorse() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from trotting_horse  where type=1");
		return getList(sql.toString(), TrottingHorse.class);
	}

	@Override
	public int updateTrottingHorse(String trottingHorseId, String url, String toPageUrl) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" update trotting_horse set ");
		sql.append(" url = ?, to_page_url = ?  ");
		sql.append(" where trotting_horse_id = ? ");
		// Parameter order must follow the placeholders: url, then toPageUrl, then the id used in
		// the where clause.
		Object[] params = { url, toPageUrl, trottingHorseId };
		return executeUpdate(sql.toString(), params);
	}

	@Override
	public List<?> findFreeTrottingHorse() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from trotting_horse  where type=2");
		return getList(sql.toString(), TrottingHorse.class);
	}

}
