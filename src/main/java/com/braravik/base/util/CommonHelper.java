/*
 * Follows an exception's cause chain down to the deepest cause.
 */
package com.braravik.base.util;

/**
 * 通用帮助类
 */
public class CommonHelper {

	/** 取异常链最底层的原因，即真正抛出的异常 */
	public static Throwable getRealException(Exception e) {
		Throwable t = e;
		// Stopping when a cause is the throwable itself keeps a self-referencing cause from
		// looping forever.
		while (t.getCause() != null && t.getCause() != t) {
			t = t.getCause();
		}
		return t;
	}
}
