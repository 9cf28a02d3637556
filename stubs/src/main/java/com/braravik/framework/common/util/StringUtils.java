/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

/** 字符串工具 */
public class StringUtils {

	/** null或toString()为空串 */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/** 依次拼接各部分 */
	public static String unite(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/** 以分隔符拼接，如 {1,2,3} 与 ',' 得 "1,2,3" */
	public static String unite(Object[] parts, char separator) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(sb.length() > 0 ? String.valueOf(separator) : "").append(part);
		}
		return sb.toString();
	}

	/** 首字母大写 */
	public static String makeStrFirstToUp(String str) {
		return str.isEmpty() ? str : Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}
}
