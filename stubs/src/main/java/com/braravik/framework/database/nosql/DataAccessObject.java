/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.nosql;

import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.Map;

/** Entity queries by Condition on the table named after T (see BaseDao.tableName). */
public class DataAccessObject<T> {
	private final Class<T> clazz;

	public DataAccessObject(Class<T> clazz) {
		this.clazz = clazz;
	}

	/** first matching row, or null */
	public T selectFirst(Condition condition) throws SQLException {
		BaseDao<T> dao = new BaseDao<>();
		dao.select("*");
		dao.from(BaseDao.tableName(clazz));
		for (Map.Entry<String, Object> e : BaseDao.columnValues(condition.getExample()).entrySet()) {
			dao.and("`" + e.getKey() + "` = ?", e.getValue());
		}
		return dao.getEntity(dao.sql() + " limit 1", dao.parameters(), clazz);
	}
}
