/*
 * Defines staff person types and their finer roles, each with a short code key, a display label
 * and an isType flag. Five constants are top-level types (isType true) and the other fourteen are
 * roles under them. getRoleCodes turns the roles into option maps.
 */
package com.braravik.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PersonTypeEnum {
	CUSTOMER_PERSON_TYPE("KF", "客服", true), 
	SALES_PERSON_TYPE("XS", "销售", true),
	ASSISTANT_PERSON_TYPE("ZJ", "班主任", true),
	TEACHING_AFFAIRS_PERSON_TYPE("JW", "教务", true), 
	QC_TYPE("ZLJC", "质检", true), 
	QC_ZY("ZLJC_ZY", "质检", false), 
	KFXS_ZJ("KFXS-ZJ", "客户关系总监", false),
	KF_JL("KF-JL", "客服经理", false),
	KF_ZZ("KF-ZZ", "客服组长", false),
	KF_ZY("KF-ZY", "客服组员", false), 
	XS_JL("XS-JL", "销售经理", false), 
	XS_ZZ("XS-ZZ", "销售组长", false),
	XS_ZY("XS-ZY", "销售组员", false), 
	ZJ_JL("ZJ-JL", "班主任经理", false), 
	ZJ_ZZ("ZJ-ZZ", "班主任组长", false),
	ZJ_ZY("ZJ-ZY", "班主任组员", false), 
	JW_JL("JW-JL", "教务经理", false), 
	JW_ZZ("JW-ZZ", "教务组长", false),
	JW_ZY("JW-ZY", "教务组员", false); 

	String key;
	String value;
	/**
	 * Marks whether the constant is a top-level type (true) or a role (false); every constant sets
	 * it, so unboxing it in getRoleCodes cannot meet null.
	 */
	Boolean isType;

	PersonTypeEnum(String key, String value, Boolean isType) {
		this.key = key;
		this.value = value;
		this.isType = isType;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public Boolean getIsType() {
		return isType;
	}

	/**
	 * Builds one map per role in declaration order, skipping the five isType constants; for
	 * example, KF_JL yields text set to its label and value set to "KF-JL", and QC_ZY is the first
	 * entry of the fourteen returned.
	 */
	public static List<Map<String, Object>> getRoleCodes() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (PersonTypeEnum personType : PersonTypeEnum.values()) {
			if (!personType.getIsType()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("text", personType.getValue());
				map.put("value", personType.getKey());
				list.add(map);
			}
		}
		return list;
	}

}
