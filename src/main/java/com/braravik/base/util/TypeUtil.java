package com.braravik.base.util;

import com.alibaba.fastjson.util.TypeUtils;

/**
 * 类型转换工具
 */
public class TypeUtil {

	/** 把值转换为指定类型，如 "12" 转 Integer 12；null 仍为 null */
	public static <T> T cast(Class<T> type, Object value) {
		return TypeUtils.castToJavaBean(value, type);
	}
}
