/*
 * Static lookups that scan an enum's values() in declaration order and return the first constant
 * whose key or value matches. They translate between keys, values and descriptions of
 * PoolStatusType, PersonTypeEnum and IntoPoolModeType. The Integer-returning lookups and
 * getPoolStatusKeyByCode give null on empty input or no match, and the other String lookups give
 * an empty string.
 */
package com.braravik.base.util;

import com.braravik.framework.common.util.StringUtils;

public class EnumUtils {

	public static Integer getPoolStatusByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		PoolStatusType[] ps = PoolStatusType.values();
		for (PoolStatusType item : ps) {
			String _key = item.getKey();
			Integer _value = item.getValue();
			// The key match is case-sensitive, which is why getPoolStatusByCondition uppercases
			// before calling.
			if (_key.equals(key)) {
				return _value;
			}
		}
		return null;
	}

	public static String getPoolStatusKeyByCode(Integer code) {
		if (StringUtils.isEmpty(code)) {
			return null;
		}
		PoolStatusType[] ps = PoolStatusType.values();
		for (PoolStatusType item : ps) {
			String _key = item.getKey();
			Integer _value = item.getValue();
			if (_value.equals(code)) {
				return _key;
			}
		}
		return null;
	}

	public static String getPoolStatusDescByValue(Integer code) {
		if (StringUtils.isEmpty(code)) {
			return "";
		}
		PoolStatusType[] ps = PoolStatusType.values();
		for (PoolStatusType item : ps) {
			Integer _value = item.getValue();
			String _desc = item.getDesc();
			if (_value.equals(code)) {
				return _desc;
			}
		}
		return "";
	}

	public static Integer getPoolStatusByCondition(String flag, String type) {
		if (StringUtils.isEmpty(flag) || StringUtils.isEmpty(type)) {
			return null;
		}
		// Joins flag and type with an underscore and uppercases the result, so flag "in" and type
		// "pool" look up the key "IN_POOL".
		return getPoolStatusByKey((flag + "_" + type).toUpperCase());
	}

	public static String getPersonTypeByRoleCode(String roleCode) {
		if (StringUtils.isEmpty(roleCode)) {
			return "";
		}
		PersonTypeEnum[] pt = PersonTypeEnum.values();
		for (PersonTypeEnum item : pt) {
			String _key = item.getKey();
			String _value = item.getValue();
			if (_key.equals(roleCode)) {
				return _value;
			}
		}
		return "";
	}
	
	public static String getIntoPoolModeTypeValue(Integer code) {
		if (StringUtils.isEmpty(code)) {
			return "";
		}
		IntoPoolModeType[] pt = IntoPoolModeType.values();
		for (IntoPoolModeType item : pt) {
			Integer _key = item.getKey();
			String _value = item.getValue();
			if (_key.equals(code)) {
				return _value;
			}
		}
		return "";
	}
}
