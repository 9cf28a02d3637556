/*
 * Flattens an object into a map of property name to string by writing it to JSON with a fixed date
 * format and parsing that JSON back with fastjson.
 */
package com.braravik.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 实体工具
 */
public class BeanUtils {

	/** 实体的非空属性转为 属性名→字符串值，日期为 yyyy-MM-dd HH:mm:ss */
	public static Map<String, String> entityToMap(Object entity) {
		return JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd HH:mm:ss"),
				new TypeReference<Map<String, String>>() {});
	}
}
