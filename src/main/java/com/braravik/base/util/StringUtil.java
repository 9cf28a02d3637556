/*
 * Small helpers for string emptiness checks and concatenation.
 */
package com.braravik.base.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null或长度为0 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as not empty.
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 依次拼接各对象的字符串值，如 {"user", "#hash"} 得到 "user#hash" */
	public static String unite(Object[] objs) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : objs) {
			// append(Object) writes a null element as "null", and no separator is added between
			// items.
			sb.append(obj);
		}
		return sb.toString();
	}
}
