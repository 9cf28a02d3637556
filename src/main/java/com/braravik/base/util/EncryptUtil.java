/*
 * Delegates md5 to the framework's EncryptUtil, which is written out in full because this class
 * has the same simple name.
 */
package com.braravik.base.util;

/**
 * 加密工具，交给框架的EncryptUtil
 */
public class EncryptUtil {

	public static String md5(String str) {
		return com.braravik.framework.common.util.EncryptUtil.md5(str);
	}
}
