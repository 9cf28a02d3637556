/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** Queries for the read-only database, here the same database. */
public class ReadOnlyDB {
	private static final BaseDao<Object> DAO = new BaseDao<>();

	public static List<Map<String, Object>> getMap(String sql, Object[] params) throws SQLException {
		return DAO.getMaps(sql, params);
	}
}
