/*
 * Lists statistics dimensions, each pairing a display text with a stored value, and getList turns
 * them into text/value maps.
 */
package com.braravik.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 统计维度
 *
 */
public enum StatisDimensionTypeEnum {

	CHANNEL_ORIGIN("渠道来源", "channel_origin"),
	COIL_IN("进线方式", "coil_in"),;

	StatisDimensionTypeEnum(String text, String value) {
		this.text = text;
		this.value = value;
	}

	String text;

	String value;

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 拼装list数据
	 */
	public static List<Map<String, String>> getList() {
		// values() yields constants in declaration order, so the list holds CHANNEL_ORIGIN then
		// COIL_IN, with one fresh map per constant under the keys "text" and "value".
		StatisDimensionTypeEnum[] enums = StatisDimensionTypeEnum.values();
		List<Map<String, String>> resList = new ArrayList<Map<String, String>>();
		for (StatisDimensionTypeEnum e : enums) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", e.text);
			map.put("value", e.value);
			resList.add(map);
		}
		return resList;
	}
}
