/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.logging;

import org.slf4j.Logger;

/** 日志：交给slf4j */
public class LoggerFactory {

	public static Logger getLogger(Class<?> type) {
		return org.slf4j.LoggerFactory.getLogger(type);
	}
}
