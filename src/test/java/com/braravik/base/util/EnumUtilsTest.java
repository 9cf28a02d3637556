/*
 * Checks EnumUtils lookups in each direction: key to code, code to key, and value to description.
 * It also checks each on empty or unknown input: the status lookups give null and the text lookups
 * give an empty string.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnumUtilsTest {

	@Test
	public void poolStatusLookups() {
		assertEquals(Integer.valueOf(6), EnumUtils.getPoolStatusByKey("XS_WAIT"));
		assertEquals("KF_DROP", EnumUtils.getPoolStatusKeyByCode(4));
		assertEquals("客服公共池", EnumUtils.getPoolStatusDescByValue(3));
		// Condition "kf" with "pri" maps to status 1, while a null second part gives null.
		assertEquals(Integer.valueOf(1), EnumUtils.getPoolStatusByCondition("kf", "pri"));
		// empty or unknown values
		assertNull(EnumUtils.getPoolStatusByKey(""));
		assertNull(EnumUtils.getPoolStatusByKey("XS_NONE"));
		assertNull(EnumUtils.getPoolStatusByCondition("kf", null));
		assertEquals("", EnumUtils.getPoolStatusDescByValue(99));
	}

	@Test
	public void personTypeAndIntoPoolMode() {
		assertEquals("销售组长", EnumUtils.getPersonTypeByRoleCode("XS-ZZ"));
		assertEquals("", EnumUtils.getPersonTypeByRoleCode("XX"));
		assertEquals("自动回收", EnumUtils.getIntoPoolModeTypeValue(9));
		assertEquals("", EnumUtils.getIntoPoolModeTypeValue(null));
	}
}
