/*
 * Thin static wrapper over log4j-api. info and the two-argument error write to this class's
 * logger, while the name-taking methods look up a logger by that name on each call.
 */
package com.braravik.base.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 日志: 交给 log4j-api; 带 name 的方法记到以 name 命名的 logger
 */
public class Log {

	private static final Logger LOGGER = LogManager.getLogger(Log.class);

	public static Logger getLogger(String name) {
		return LogManager.getLogger(name);
	}

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void error(String message, Throwable t) {
		LOGGER.error(message, t);
	}

	public static void error(String name, String message, Throwable t) {
		LogManager.getLogger(name).error(message, t);
	}

	public static void warn(String name, String message, Throwable t) {
		LogManager.getLogger(name).warn(message, t);
	}
}
