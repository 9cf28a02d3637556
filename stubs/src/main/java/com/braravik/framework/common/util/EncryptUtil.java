/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/** 摘要与编码 */
public class EncryptUtil {

	/** 32位小写md5 */
	public static String md5(String str) {
		return DigestUtils.md5Hex(str);
	}

	/** 40位小写sha1 */
	public static String sha(String str) {
		return DigestUtils.sha1Hex(str);
	}

	public static byte[] base64Decrypt(byte[] bytes) {
		return Base64.decodeBase64(bytes);
	}
}
