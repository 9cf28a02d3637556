/*
 * Maps eight constants to integer codes; the declaration order does not follow the values, so
 * ordinal() and getValue() differ (NOTHING has ordinal 0 and value 11).
 */
package com.braravik.base.util;

public enum FirstCallIntentionType {

	NOTHING(11),
	NO_CONFIRMED(10),
	NO_CONNECT(0),
	INVALID_DATA(6),
	NO_INTENTION(3),
	LOW_INTENTION(2),
	HIGH_INTENTION(1),
	STRONG_INTENTION(8);

	
	private Integer value;
	
	private FirstCallIntentionType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
	
	
}
