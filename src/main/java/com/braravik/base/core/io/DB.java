package com.braravik.base.core.io;

import java.util.List;

/**
 * SQL 拼接帮助
 */
public class DB {

	/**
	 * 把值拼成 in 子句的括号列表, 如 [1,2] 得 "(1,2)"; 非数字的值加引号并转义
	 */
	public static String in(List<Object> values) {
		StringBuilder sb = new StringBuilder("(");
		for (Object value : values) {
			if (sb.length() > 1) {
				sb.append(",");
			}
			// Numbers go in bare. Anything else, null included, is quoted with backslashes and
			// single quotes doubled, so null becomes 'null' and it's becomes 'it''s'. An empty
			// list gives "()".
			sb.append(value instanceof Number ? value : "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'");
		}
		return sb.append(")").toString();
	}
}
