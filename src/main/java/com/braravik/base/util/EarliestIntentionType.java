/*
 * Maps seven constants to fixed integer codes that skip 4, 5 and 7, so ordinal() and getValue()
 * differ from INVALID_DATA onward (ordinal 4, value 6).
 */
package com.braravik.base.util;

public enum EarliestIntentionType {

	NO_CONNECT(0), // 未接通
	HIGH_INTENTION(1), // 高意向
	LOW_INTENTION(2), // 低意向
	NO_INTENTION(3), // 无意向
	INVALID_DATA(6), // 无效资源
	STRONG_INTENTION(8), // 强意向
	NO_CONFIRMED(9); // 待确认

	private Integer value;

	private EarliestIntentionType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

}
