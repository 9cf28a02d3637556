/*
 * Generates random numeric codes with SecureRandom.
 */
package com.braravik.base.util;

import java.security.SecureRandom;

/**
 * 安全相关工具
 */
public class SecurityUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** 8位随机数字串，首位不为0 */
	public static String rand8Num() {
		// nextInt(90000000) gives 0 to 89999999, and adding 10000000 gives 10000000 to 99999999,
		// which is always eight digits.
		return String.valueOf(10000000 + RANDOM.nextInt(90000000));
	}
}
