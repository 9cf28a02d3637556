/*
 * Lists the eight customer pool states, with KF (service) pools numbered 1 to 4 and XS (sales)
 * pools 5 to 8. Each has a key equal to its constant name, a numeric value and a display label.
 */
package com.braravik.base.util;

/**
 * 客服销售客户池状态类型
 */
public enum PoolStatusType {

	KF_PRI("KF_PRI", 1, "客服个人池"), KF_WAIT("KF_WAIT", 2, "客服待分池"), KF_PUB("KF_PUB", 3, "客服公共池"), KF_DROP("KF_DROP", 4,
			"客服废单池"), XS_PRI("XS_PRI", 5, "销售个人池 "), XS_WAIT("XS_WAIT", 6, "销售待分池"), XS_PUB("XS_PUB", 7,
					"销售公共池"), XS_DROP("XS_DROP", 8, "销售废单池");

	String key;

	/**
	 * Runs 1 to 8 in declaration order, so it matches ordinal() plus one only while that order
	 * stays unchanged.
	 */
	Integer value;

	String desc;

	PoolStatusType(String key, Integer value, String desc) {
		this.key = key;
		this.value = value;
		this.desc = desc;

	}

	/**
	 * @return key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return value
	 */
	public Integer getValue() {
		return value;
	}

	/**
	 * @return desc
	 */
	public String getDesc() {
		return desc;
	}

}
