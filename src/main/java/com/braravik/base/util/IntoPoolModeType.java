package com.braravik.base.util;

/**
 * 客户转入客户池的方式（tms_pool_exchange_log.mode）
 */
public enum IntoPoolModeType {

	/**
	 * 1 and 2 as TmsToplimitConfigureDaoImpl counts them, 3 as TmsPoolExchangeLog notes, 9 the mode
	 * StudentDaoImpl.getAppliable looks for.
	 */
	AUTO_DISTRIBUTE(1, "自动分配"), SELF_APPLY(2, "自主申请"), MANUAL_DISTRIBUTE(3, "手动分配"), AUTO_RECYCLE(9, "自动回收");

	Integer key;

	String value;

	IntoPoolModeType(Integer key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * @return key
	 */
	public Integer getKey() {
		return key;
	}

	/**
	 * @return value
	 */
	public String getValue() {
		return value;
	}

}
