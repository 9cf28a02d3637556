/*
 * Checks that SendSMSMessage puts each SMS on the Redis list "sms" as a JSON array: the template
 * code, then its parameters. take finds this test's own entry by phone and removes one copy with
 * LREM, leaving other entries on the shared list alone.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class SendSMSMessageTest {

	/** takes this test's message (by its phone) off the ESB list */
	public static String take(String code, String phone) {
		// try-with-resources closes the Jedis connection on every path, including the early
		// return.
		try (Jedis jedis = RedisAccess.getJedis()) {
			for (String msg : jedis.lrange(code, 0, -1)) {
				if (msg.contains(phone)) {
					jedis.lrem(code, 1, msg);
					return msg;
				}
			}
		}
		// Null when no entry holds the phone, and the callers' assertions then fail.
		return null;
	}

	@Test
	public void templatesGoToEsbInOrder() {
		assertTrue(SendSMSMessage.sendMessage("19900000101", "hello"));
		assertEquals(Arrays.asList("SMS_0", "19900000101", "hello"), JSON.parseArray(take("sms", "19900000101"), String.class));
		// SMS_9 sends the phone again as the login account
		assertTrue(SendSMSMessage.sendPassword("19900000102", "Li", "pw"));
		List<String> msg = JSON.parseArray(take("sms", "19900000102"), String.class);
		assertEquals(Arrays.asList("SMS_9", "19900000102", "Li", "19900000102", "pw"), msg);
	}
}
