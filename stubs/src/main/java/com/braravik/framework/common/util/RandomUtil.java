/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.security.SecureRandom;

/** 随机串 */
public class RandomUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** 指定位数的随机数字串 */
	public static String getRanText(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
