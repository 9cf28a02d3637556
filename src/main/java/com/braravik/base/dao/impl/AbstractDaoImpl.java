/*
 * Implements the generic DAO operations on BaseDao by building SQL from the subclass's getMyClass
 * and getMyId. table() derives the table name from the class, and idField() finds the @Entity
 * field whose column matches the key, so ids can be read from entities and written back. Query
 * helpers turn an entity's non-null columns into equality filters. The pagination path runs a
 * count and then a page query, writing both into the caller's PageResult.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.framework.beans.entity.Entity;
import com.braravik.framework.database.dao.BaseDao;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AbstractDao 的通用实现: 表名取实体类名转下划线(TmsCallLog -> tms_call_log), 主键列取 getMyId()。
 */
public abstract class AbstractDaoImpl<T> extends BaseDao<T> implements AbstractDao<T> {

	/**
	 * Recomputed from getMyClass on every call, with nothing cached.
	 */
	private String table() {
		return tableName(getMyClass());
	}

	/**
	 * 主键列对应的实体字段(列名不分大小写)
	 */
	private Field idField() {
		// Only fields declared directly on the entity class are searched, not inherited ones. When
		// none matches, the method returns null.
		for (Field field : getMyClass().getDeclaredFields()) {
			Entity entity = field.getAnnotation(Entity.class);
			if (entity != null && entity.columnName().equalsIgnoreCase(getMyId())) {
				// setAccessible lets get and set reach the private entity field.
				field.setAccessible(true);
				return field;
			}
		}
		return null;
	}

	private Object idOf(T t) throws IllegalAccessException {
		return idField().get(t);
	}

	@Override
	public T getById(Integer id) throws Exception {
		return getEntity("select * from " + table() + " where " + getMyId() + " = ?", new Object[] { id }, getMyClass());
	}

	@Override
	public T getByIdAndDeleteFlag(Integer id) throws Exception {
		// Rows whose delete_flag is not 0 are treated as absent.
		return getEntity("select * from " + table() + " where " + getMyId() + " = ? and delete_flag = 0", new Object[] { id }, getMyClass());
	}

	/**
	 * 按 name 列取一条, deleteFlagName 为删除标记列名, 只取其值为 0 的
	 */
	@Override
	public T getByName(String name, String deleteFlagName) throws Exception {
		// deleteFlagName is placed into the SQL text as a column name rather than bound as a
		// value, so it must name a real column.
		return getEntity("select * from " + table() + " where name = ? and " + deleteFlagName + " = 0", new Object[] { name }, getMyClass());
	}

	/**
	 * 插入非空字段; 主键为空时把新记录的ID写回实体
	 */
	@Override
	public void insert(T t) throws Exception {
		// The row is inserted first, and a key already on the entity is kept. For example, with a
		// null key and a returned id of 42, the field becomes 42. The id is boxed as an Integer,
		// so the key field must accept one.
		int id = insertEntityAndReturnId(t);
		Field idField = idField();
		if (idField != null && idField.get(t) == null) {
			idField.set(t, id);
		}
	}

	/**
	 * 按主键更新非空字段
	 */
	@Override
	public int update(T t) throws Exception {
		// Only rows whose key column equals the entity's current key value are updated.
		return updateEntity(t, Collections.singletonMap(getMyId(), idOf(t)));
	}

	@Override
	public int logicalDelete(Integer id) throws Exception {
		return executeUpdate("update " + table() + " set delete_flag = 1 where " + getMyId() + " = ?", id);
	}

	@Override
	public int delete(Integer id) throws Exception {
		return executeUpdate("delete from " + table() + " where " + getMyId() + " = ?", id);
	}

	/**
	 * 按实体的主键删除
	 */
	@Override
	public int delete(T t) throws Exception {
		// The key value is cast to Integer, so the key field must hold an Integer.
		return delete((Integer) idOf(t));
	}

	/**
	 * " from 表 where 非空字段 = ?", 参数放入 params
	 */
	private String fromWhere(T t, List<Object> params) throws SQLException {
		// Starting with 1=1 lets every column be joined with " and ". An entity with no non-null
		// columns therefore matches every row of the table.
		StringBuilder sql = new StringBuilder(" from " + table() + " where 1=1");
		for (Map.Entry<String, Object> column : columnValues(t).entrySet()) {
			sql.append(" and ").append(column.getKey()).append(" = ?");
			// Placeholders and params come from the same loop, so they stay in the same order.
			params.add(column.getValue());
		}
		return sql.toString();
	}

	/**
	 * 取与实体各非空字段都相等的记录
	 */
	@Override
	public List<T> getList(T t) throws Exception {
		List<Object> params = new ArrayList<>();
		String fromWhere = fromWhere(t, params);
		return getList("select *" + fromWhere, params.toArray(), getMyClass());
	}

	@Override
	public int getListCount(T entity) throws Exception {
		List<Object> params = new ArrayList<>();
		String fromWhere = fromWhere(entity, params);
		// count(*) can come back as any numeric type, so it is read through Number.
		return ((Number) getSingleValue("select count(*)" + fromWhere, params.toArray())).intValue();
	}

	/**
	 * 按 pageResult 的页码取一页: 先把总条数写入 pageResult, 返回当页的 SQL
	 */
	private String pageSql(String sql, Object[] params, PageResult<?> pageResult) throws SQLException {
		append(sql);
		// The count runs first and sets dataCount, so pageCount is ready before the page is read.
		// pageSize must already hold its final value for setDataCount to derive pageCount.
		pageResult.setDataCount(((Number) getSingleValue(sqlCount(), params)).intValue());
		append(sql);
		return sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize());
	}

	/**
	 * 调用方传入的是查询 SQL(参数名沿用 methodName)及其参数; 当页内容同时放入 pageResult
	 */
	@Override
	public List<T> getPaginationList(String methodName, Object[] obj, PageResult<T> pageResult) throws SQLException {
		// pageSql must run before getList, because it fills the count into pageResult and returns
		// the page SQL that the same params bind.
		List<T> list = getList(pageSql(methodName, obj, pageResult), obj, getMyClass());
		pageResult.setContent(list);
		return list;
	}

	@Override
	public List<Map<String, Object>> getPaginationMapList(String methodName, Object[] obj, PageResult<Map<String, Object>> pageResult) throws SQLException {
		List<Map<String, Object>> list = getMaps(pageSql(methodName, obj, pageResult), obj);
		pageResult.setContent(list);
		return list;
	}

	/**
	 * 按主键更新实体的每个字段, 空字段写为 NULL
	 */
	@Override
	public int updateEntityEveryColumn(T entity) throws Exception {
		// Every annotated field is written, so null fields overwrite their columns with NULL,
		// unlike update.
		return updateEntityEveryColumn(entity, Collections.singletonMap(getMyId(), idOf(entity)));
	}

	/**
	 * 按 indexColumn 中的列和值更新实体的每个字段, 空字段写为 NULL
	 */
	@Override
	public int updateEntityEveryColumn(T entity, Map<String, Object> indexColumn) throws SQLException {
		List<Object> params = new ArrayList<>();
		StringBuilder sql = new StringBuilder("update " + table() + " set ");
		try {
			for (Field field : getMyClass().getDeclaredFields()) {
				Entity entityColumn = field.getAnnotation(Entity.class);
				if (entityColumn != null) {
					field.setAccessible(true);
					// No comma is written while params is still empty, so the first column gets
					// none. For example, fields a and b give "set a = ?, b = ?". Null values are
					// still added.
					sql.append(params.isEmpty() ? "" : ", ").append(entityColumn.columnName()).append(" = ?");
					params.add(field.get(entity));
				}
			}
		} catch (IllegalAccessException e) {
			// Reflection failures are rethrown as SQLException so the method keeps its declared
			// exception type.
			throw new SQLException(e);
		}
		// glue becomes " and " after the first key column. An empty indexColumn adds no where
		// clause, so the update applies to every row.
		String glue = " where ";
		for (Map.Entry<String, Object> column : indexColumn.entrySet()) {
			sql.append(glue).append(column.getKey()).append(" = ?");
			params.add(column.getValue());
			glue = " and ";
		}
		return executeUpdate(sql.toString(), params.toArray());
	}

	@Override
	public int insertEntityEveryColumnAndReturnId(T entity) throws SQLException {
		// Calls insertEntityAndReturnId, the same call insert uses, but does not write the id
		// back.
		return insertEntityAndReturnId(entity);
	}

	@Override
	public int insertEntityEveryColumn(T entity) throws SQLException {
		// Calls insertEntity directly and returns its result.
		return insertEntity(entity);
	}
}
