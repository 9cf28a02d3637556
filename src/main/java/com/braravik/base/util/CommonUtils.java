/*
 * Joins array elements into one delimited string.
 */
package com.braravik.base.util;

/**
 * 通用工具
 */
public class CommonUtils {

	/** 以分隔符连接数组，如 {1,2,3} 和 ',' 得到 "1,2,3"，可用于find_in_set */
	public static String unite(Object[] objs, char separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < objs.length; i++) {
			// The separator goes before every element except the first, so an empty array gives
			// "".
			sb.append(i == 0 ? "" : separator).append(objs[i]);
		}
		return sb.toString();
	}
}
