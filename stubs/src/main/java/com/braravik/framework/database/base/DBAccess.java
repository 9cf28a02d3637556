/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.base;

import com.braravik.framework.database.entity.ResultInfo;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Plain statements on the thread's connection (see DatabaseTools). */
public class DBAccess {

	public ResultInfo executeQuery(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(sql, params, false); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			String[] columns = new String[md.getColumnCount()];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = md.getColumnLabel(i + 1);
			}
			List<Object[]> rows = new ArrayList<>();
			while (rs.next()) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getObject(i + 1);
					// BLOB columns as byte[], as the callers cast them
					if (row[i] instanceof Blob) {
						row[i] = rs.getBytes(i + 1);
					}
				}
				rows.add(row);
			}
			return new ResultInfo(columns, rows);
		}
	}

	/** affected rows */
	public int executeSql(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(sql, params, false)) {
			return ps.executeUpdate();
		}
	}

	public static PreparedStatement prepare(String sql, Object[] params, boolean keys) throws SQLException {
		PreparedStatement ps = DatabaseTools.getConnection().prepareStatement(sql,
				keys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
		bind(ps, params);
		return ps;
	}

	/** binds params in order; a java.util.Date goes in as a Timestamp */
	public static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; params != null && i < params.length; i++) {
			Object p = params[i];
			ps.setObject(i + 1, p != null && p.getClass() == Date.class ? new Timestamp(((Date) p).getTime()) : p);
		}
	}
}
