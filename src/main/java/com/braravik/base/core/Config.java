/*
 * Loads config.properties from the classpath once, when the class initializes. A missing file
 * leaves the properties empty, while a read error fails class initialization.
 */
package com.braravik.base.core;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径上的配置文件 config.properties
 */
public class Config {

	private static final Properties PROPS = new Properties();

	static {
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream("config.properties")) {
			if (in != null) {
				PROPS.load(in);
			}
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** 同名的系统属性优先（如 -DhtiServerName=...） */
	public static String get(String key, String defaultValue) {
		return System.getProperty(key, PROPS.getProperty(key, defaultValue));
	}

	public static int getInt(String key, int defaultValue) {
		String value = get(key, null);
		// A missing or blank value gives the default, and " 12 " parses as 12. Non-numeric text
		// throws NumberFormatException.
		return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
	}
}
