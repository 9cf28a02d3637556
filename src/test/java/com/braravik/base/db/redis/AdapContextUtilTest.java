/*
 * Round-trips fastjson objects through a Redis hash with AdapContextUtil, checking reads, key and
 * value listings, and reads after a field is deleted.
 */
package com.braravik.base.db.redis;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;

public class AdapContextUtilTest {

	@Test
	public void hashOfJsonObjects() throws Exception {
		String key = "bt_other:adap";
		// Deleting both fields first keeps leftovers from earlier runs out of the counts below.
		AdapContextUtil.hdel(key, "u1");
		AdapContextUtil.hdel(key, "u2");
		AdapContextUtil.hset(key, "u1", JSONObject.parseObject("{\"name\":\"Li\"}"));
		AdapContextUtil.hset(key, "u2", JSONObject.parseObject("{\"name\":\"Wang\"}"));
		assertEquals("Li", AdapContextUtil.hget(key, "u1").getString("name"));
		assertEquals("Wang", AdapContextUtil.hmset(key, "u2").getString("name"));
		assertEquals(2, AdapContextUtil.hkeys(key).size());
		assertEquals(2, AdapContextUtil.hVals(key).size());
		AdapContextUtil.hdel(key, "u2");
		// absent fields
		assertNull(AdapContextUtil.hget(key, "u2"));
		assertEquals(Arrays.asList("u1"), AdapContextUtil.hkeys(key));
		assertEquals(1, AdapContextUtil.hmget(key, "u1").size());
		// hmget on a deleted field gives an empty result, not null.
		assertTrue(AdapContextUtil.hmget(key, "u2").isEmpty());
	}
}
