/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** Query and update calls of BaseDao; T is the entity type of insertEntity/updateEntity. */
public interface Dao<T> {
	/** rows as Object[] in select order */
	List<Object[]> getList(String sql, Object... params) throws SQLException;

	<E> List<E> getList(String sql, Class<E> clazz) throws SQLException;

	<E> List<E> getList(String sql, Object[] params, Class<E> clazz) throws SQLException;

	<E> List<E> getreadOnlygetList(String sql, Object[] params, Class<E> clazz) throws SQLException;

	/** rows as maps keyed by column label */
	List<Map<String, Object>> getMaps(String sql, Object... params) throws SQLException;

	List<Map<String, Object>> getreadOnlyMaps(String sql, Object... params) throws SQLException;

	/** first row, or an empty map */
	Map<String, Object> getMap(String sql, Object... params) throws SQLException;

	<E> E getEntity(String sql, Class<E> clazz) throws SQLException;

	/** first row as an entity, or null */
	<E> E getEntity(String sql, Object[] params, Class<E> clazz) throws SQLException;

	/** first column of the first row, or null; count(*) gives a Long */
	Object getSingleValue(String sql, Object... params) throws SQLException;

	/** every value of the result, row after row; null when there is no row */
	Object[] getValues(String sql, Object... params) throws SQLException;

	/** first column of every row */
	List<Object> getFristColumn(String sql, Object... params) throws SQLException;

	/** PreparedStatement.execute: true when the statement gave a result set */
	boolean execute(String sql, Object... params) throws SQLException;

	/** affected rows */
	int executeUpdate(String sql, Object... params) throws SQLException;

	/** generated key, or the affected rows when the statement generated none */
	int executeAndReturnId(String sql, Object... params) throws SQLException;

	int[] executeBatch(String sql, List<Object[]> params) throws SQLException;

	/** generated keys of the batch */
	int[] executeBatchReturnId(String sql, List<Object[]> params) throws SQLException;

	/** stored procedure call, e.g. "{call p(?,?)}" */
	boolean executeCall(String sql, Object... params) throws SQLException;

	/** inserts the non-null @Entity fields into the table named after the class (TmsCallLog -> tms_call_log) */
	int insertEntity(T t) throws SQLException;

	int insertEntityAndReturnId(T t) throws SQLException;

	/** sets the non-null @Entity fields where every key (column or field name) equals its value */
	int updateEntity(T t, Map<String, Object> whereColumns) throws SQLException;
}
