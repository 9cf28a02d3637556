/*
 * Days of the week, each with a display text and a numeric value, where Sunday is 0 and Monday to
 * Saturday are 1 to 6; getWeeks lists them as text/value maps.
 */
package com.braravik.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Title Week.java
 * @Package com.braravik.base.util
 * @Description 周
 *
 */
public enum Week {

	Monday("每周一", 1),

	Tuesday("每周二", 2),

	Wednesday("每周三", 3),

	Thursday("每周四", 4),

	Friday("每周五", 5),

	Saturday("每周六", 6),

	Sunday("每周日", 0),
    ;

	private Integer value;

	private String text;

	private Week(String text, Integer value) {
		this.text = text;
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * Each constant is a single shared instance, so this setter changes the value that every user
	 * of that constant sees.
	 */
	public void setValue(Integer value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Map<String, Object> getMap() {
		Map<String, Object> map = new HashMap<>(2);
		map.put("text", text);
		map.put("value", value);
		return map;
	}

	public static List<Map<String, Object>> getWeeks() {
		List<Map<String, Object>> weeks = new ArrayList<>(7);
		// Iteration follows declaration order, so Sunday comes last even though its value is 0.
		for (Week week: Week.values()) {
			weeks.add(week.getMap());
		}
		return weeks;
	}
}
