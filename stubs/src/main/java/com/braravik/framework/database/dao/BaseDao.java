/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.dao;

import com.braravik.framework.beans.entity.Entity;
import com.braravik.framework.database.base.DBAccess;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.entity.ResultInfo;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * JDBC access over the thread's connection (DatabaseTools), plus a statement builder kept per
 * thread, so one shared DAO instance serves several threads.
 */
public class BaseDao<T> implements Dao<T> {
	private static final Pattern WHERE = Pattern.compile("(?i)\\bwhere\\b");

	/** SQL under construction: select list, the rest, parameters */
	private static class Builder {
		final StringBuilder cols = new StringBuilder(), body = new StringBuilder();
		final List<Object> params = new ArrayList<>();
		boolean from;
	}

	private final ThreadLocal<Builder> builder = ThreadLocal.withInitial(Builder::new);

	// ---- statement builder ----

	/** appends raw SQL; args go to parameters() */
	public void append(String sql, Object... args) {
		Builder b = builder.get();
		b.body.append(sql);
		Collections.addAll(b.params, args);
	}

	/** adds a column to the select list */
	public void select(String column) {
		StringBuilder c = builder.get().cols;
		c.append(c.length() == 0 ? "select " : ", ").append(column);
	}

	/** " from table"; a further call adds ", table" */
	public void from(String table) {
		Builder b = builder.get();
		b.body.append(b.from ? ", " : " from ").append(table).append(' ');
		b.from = true;
	}

	public void leftJoin(String join) {
		builder.get().body.append(" left join ").append(join).append(' ');
	}

	/**
	 * Adds " where cond" (or " and cond" once the SQL holds a where) and its values; skipped when
	 * any value is null or "".
	 */
	public void and(String cond, Object... values) {
		for (Object v : values) {
			if (v == null || "".equals(v)) {
				return;
			}
		}
		Builder b = builder.get();
		b.body.append(WHERE.matcher(b.body).find() ? " and " : " where ").append(cond).append(' ');
		Collections.addAll(b.params, values);
	}

	/** adds " or cond" and its values */
	public void or(String cond, Object... values) {
		Builder b = builder.get();
		b.body.append(" or ").append(cond).append(' ');
		Collections.addAll(b.params, values);
	}

	/** the built SQL; empties the SQL but keeps the parameters for parameters() */
	public String sql() {
		Builder b = builder.get();
		String sql = b.cols.toString() + b.body;
		b.cols.setLength(0);
		b.body.setLength(0);
		b.from = false;
		return sql;
	}

	/** the collected parameters; empties them */
	public Object[] parameters() {
		List<Object> p = builder.get().params;
		Object[] params = p.toArray();
		p.clear();
		return params;
	}

	public String sqlCount() {
		return "select count(*) from (" + sql() + ") t";
	}

	/** pageNo counts from 1 */
	public String sqlPagination(int pageNo, int pageSize) {
		return sql() + " limit " + Math.max(pageNo - 1, 0) * pageSize + "," + pageSize;
	}

	public String sqlPaginationFromMySql(int pageNo, int pageSize) {
		return sqlPagination(pageNo, pageSize);
	}

	/** appends the MySQL limit of the page to sb; pageNo counts from 1 */
	public void getPagingSqlToString(StringBuffer sb, int pageNo, int pageSize) {
		sb.append(" limit ").append(Math.max(pageNo - 1, 0) * pageSize).append(',').append(pageSize);
	}

	// ---- queries ----

	private static ResultInfo query(String sql, Object[] params) throws SQLException {
		return DatabaseTools.getDBAccess().executeQuery(sql, params);
	}

	@Override
	public List<Object[]> getList(String sql, Object... params) throws SQLException {
		return query(sql, params).getData();
	}

	@Override
	public <E> List<E> getList(String sql, Class<E> clazz) throws SQLException {
		return getList(sql, null, clazz);
	}

	@Override
	public <E> List<E> getList(String sql, Object[] params, Class<E> clazz) throws SQLException {
		ResultInfo result = query(sql, params);
		Map<String, Field> fields = fields(clazz);
		List<E> list = new ArrayList<>();
		try {
			for (Object[] row : result.getData()) {
				E bean = clazz.getDeclaredConstructor().newInstance();
				for (int i = 0; i < row.length; i++) {
					Field f = fields.get(key(result.getColumns()[i]));
					if (f != null && row[i] != null) {
						f.set(bean, convert(row[i], f.getType()));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new SQLException(e);
		}
		return list;
	}

	@Override
	public <E> List<E> getreadOnlygetList(String sql, Object[] params, Class<E> clazz) throws SQLException {
		return getList(sql, params, clazz);
	}

	@Override
	public List<Map<String, Object>> getMaps(String sql, Object... params) throws SQLException {
		ResultInfo result = query(sql, params);
		List<Map<String, Object>> maps = new ArrayList<>();
		for (Object[] row : result.getData()) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (int i = 0; i < row.length; i++) {
				map.put(result.getColumns()[i], row[i]);
			}
			maps.add(map);
		}
		return maps;
	}

	@Override
	public List<Map<String, Object>> getreadOnlyMaps(String sql, Object... params) throws SQLException {
		return getMaps(sql, params);
	}

	@Override
	public Map<String, Object> getMap(String sql, Object... params) throws SQLException {
		List<Map<String, Object>> maps = getMaps(sql, params);
		return maps.isEmpty() ? new LinkedHashMap<>() : maps.get(0);
	}

	@Override
	public <E> E getEntity(String sql, Class<E> clazz) throws SQLException {
		return getEntity(sql, null, clazz);
	}

	@Override
	public <E> E getEntity(String sql, Object[] params, Class<E> clazz) throws SQLException {
		List<E> list = getList(sql, params, clazz);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Object getSingleValue(String sql, Object... params) throws SQLException {
		List<Object[]> rows = getList(sql, params);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	@Override
	public Object[] getValues(String sql, Object... params) throws SQLException {
		List<Object> values = new ArrayList<>();
		for (Object[] row : getList(sql, params)) {
			Collections.addAll(values, row);
		}
		return values.isEmpty() ? null : values.toArray();
	}

	@Override
	public List<Object> getFristColumn(String sql, Object... params) throws SQLException {
		List<Object> column = new ArrayList<>();
		for (Object[] row : getList(sql, params)) {
			column.add(row[0]);
		}
		return column;
	}

	// ---- updates ----

	@Override
	public boolean execute(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DBAccess.prepare(sql, params, false)) {
			return ps.execute();
		}
	}

	@Override
	public int executeUpdate(String sql, Object... params) throws SQLException {
		return DatabaseTools.getDBAccess().executeSql(sql, params);
	}

	@Override
	public int executeAndReturnId(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DBAccess.prepare(sql, params, true)) {
			int rows = ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				return keys.next() ? keys.getInt(1) : rows;
			}
		}
	}

	@Override
	public int[] executeBatch(String sql, List<Object[]> params) throws SQLException {
		try (PreparedStatement ps = batch(sql, params, false)) {
			return ps.executeBatch();
		}
	}

	@Override
	public int[] executeBatchReturnId(String sql, List<Object[]> params) throws SQLException {
		try (PreparedStatement ps = batch(sql, params, true)) {
			ps.executeBatch();
			List<Integer> ids = new ArrayList<>();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				while (keys.next()) {
					ids.add(keys.getInt(1));
				}
			}
			return ids.stream().mapToInt(Integer::intValue).toArray();
		}
	}

	private static PreparedStatement batch(String sql, List<Object[]> rows, boolean keys) throws SQLException {
		PreparedStatement ps = DBAccess.prepare(sql, null, keys);
		for (Object[] row : rows) {
			DBAccess.bind(ps, row);
			ps.addBatch();
		}
		return ps;
	}

	@Override
	public boolean executeCall(String sql, Object... params) throws SQLException {
		try (CallableStatement cs = DatabaseTools.getConnection().prepareCall(sql)) {
			DBAccess.bind(cs, params);
			return cs.execute();
		}
	}

	// ---- entities ----

	@Override
	public int insertEntity(T t) throws SQLException {
		return insert(t, false);
	}

	@Override
	public int insertEntityAndReturnId(T t) throws SQLException {
		return insert(t, true);
	}

	private int insert(T t, boolean returnId) throws SQLException {
		Map<String, Object> values = columnValues(t);
		String sql = "insert into " + tableName(t.getClass()) + " (`" + String.join("`,`", values.keySet())
				+ "`) values (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
		Object[] params = values.values().toArray();
		return returnId ? executeAndReturnId(sql, params) : executeUpdate(sql, params);
	}

	@Override
	public int updateEntity(T t, Map<String, Object> whereColumns) throws SQLException {
		Map<String, Object> values = columnValues(t);
		List<Object> params = new ArrayList<>(values.values());
		StringBuilder sql = new StringBuilder("update ").append(tableName(t.getClass())).append(" set `")
				.append(String.join("`=?,`", values.keySet())).append("`=?");
		Map<String, Field> fields = fields(t.getClass());
		String glue = " where ";
		for (Map.Entry<String, Object> e : whereColumns.entrySet()) {
			Field f = fields.get(key(e.getKey()));
			Entity column = f == null ? null : f.getAnnotation(Entity.class);
			sql.append(glue).append('`').append(column == null ? e.getKey() : column.columnName()).append("`=?");
			params.add(e.getValue());
			glue = " and ";
		}
		return executeUpdate(sql.toString(), params.toArray());
	}

	/** TmsCallLog -> tms_call_log */
	public static String tableName(Class<?> clazz) {
		return clazz.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2")
				.replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
	}

	/** column -> value of the non-null @Entity fields */
	public static Map<String, Object> columnValues(Object entity) throws SQLException {
		Map<String, Object> values = new LinkedHashMap<>();
		try {
			for (Class<?> c = entity.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					Entity column = f.getAnnotation(Entity.class);
					if (column != null) {
						f.setAccessible(true);
						if (f.get(entity) != null) {
							values.put(column.columnName(), f.get(entity));
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		}
		return values;
	}

	/** instance fields by key() of their @Entity column and of their name; the column wins */
	private static Map<String, Field> fields(Class<?> clazz) {
		Map<String, Field> fields = new HashMap<>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				fields.putIfAbsent(key(f.getName()), f);
				Entity column = f.getAnnotation(Entity.class);
				if (column != null) {
					fields.put(key(column.columnName()), f);
				}
			}
		}
		return fields;
	}

	/** student_intention_id, studentIntentionId -> studentintentionid */
	private static String key(String name) {
		return name.replace("_", "").toLowerCase();
	}

	/** a JDBC value as the field type */
	private static Object convert(Object v, Class<?> type) {
		type = MethodType.methodType(type).wrap().returnType();
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof Boolean b) {
			v = b ? 1 : 0;
		} else if (v instanceof LocalDateTime d) {
			v = Timestamp.valueOf(d);
		} else if (v instanceof LocalDate d) {
			v = java.sql.Date.valueOf(d);
		}
		if (type.isInstance(v)) {
			return v;
		}
		if (type == String.class) {
			return v instanceof byte[] bytes ? new String(bytes, StandardCharsets.UTF_8)
					: v instanceof Timestamp ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v) : v.toString();
		}
		if (type == Boolean.class) {
			return v instanceof Number n ? n.intValue() != 0 : Boolean.valueOf(v.toString());
		}
		if (Number.class.isAssignableFrom(type)) {
			BigDecimal n = new BigDecimal(v.toString());
			if (type == Integer.class) return n.intValue();
			if (type == Long.class) return n.longValue();
			if (type == Double.class) return n.doubleValue();
			if (type == Float.class) return n.floatValue();
			if (type == Short.class) return n.shortValue();
			if (type == Byte.class) return n.byteValue();
			if (type == BigDecimal.class) return n;
		}
		return v;
	}
}
