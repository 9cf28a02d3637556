/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache;

public class Constants {

	/** 配置文件（classpath） */
	public static final String HLS_CONFIG_FILE = "config.properties";
}
