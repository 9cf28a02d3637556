package com.braravik.base.util;

/**
 * 
 * @Title StudentDealType.java
 * @Package com.braravik.base.util
 * @Description 分配类型 0：没有分配；1：录入销售分配；2：申请报名分配
 *
 */
public enum StudentDealType {
	
	/**
	 * Codes 0, 1 and 2 follow the mapping in the type comment above.
	 */
	NO(0),
	YES(1),
	SIGN_UP(2);
	
	private Integer type;
	
	private StudentDealType(Integer type) {
		this.type=type;
	}
	
	public Integer getType() {
		return type;
	}
}
