/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** classpath资源 */
public class LocalResourcesUtil {

	/** 读取classpath上的properties文件（UTF-8），不存在时为空；文件中的键可由同名系统属性覆盖 */
	public static Properties getProperties(String name) {
		Properties properties = new Properties();
		try (InputStream in = LocalResourcesUtil.class.getClassLoader().getResourceAsStream(name)) {
			if (in != null) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// 同名的系统属性优先（如 -DlmsServerName=...）
		for (String key : properties.stringPropertyNames()) {
			properties.setProperty(key, System.getProperty(key, properties.getProperty(key)));
		}
		return properties;
	}
}
