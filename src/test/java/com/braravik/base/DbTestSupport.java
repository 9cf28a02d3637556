package com.braravik.base;

import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** Test helper: puts rows into the test database and reads them back through the framework's connection. */
public abstract class DbTestSupport {
	private static final BaseDao<Object> DB = new BaseDao<Object>();

	protected static int exec(String sql, Object... params) throws SQLException {
		return DatabaseTools.getDBAccess().executeSql(sql, params);
	}

	protected static List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
		return DB.getMaps(sql, params);
	}

	protected static Object value(String sql, Object... params) throws SQLException {
		return DB.getSingleValue(sql, params);
	}

	/** empties the tables a test fills */
	protected static void clear(String... tables) throws SQLException {
		for (String table : tables) {
			exec("delete from " + table);
		}
	}
}
