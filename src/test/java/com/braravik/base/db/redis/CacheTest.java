/*
 * Checks the Cache helper on live Redis: strings, hash fields holding JSON or raw text, expiry,
 * lists and sorted sets. All keys share one prefix and are deleted before each test, so runs never
 * mix.
 */
package com.braravik.base.db.redis;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import redis.clients.jedis.ShardedJedis;

public class CacheTest {

	static final String K = "bt_other:cache:";

	@Before
	public void clean() {
		try (ShardedJedis conn = Cache.getConnection()) {
			for (String key : new String[] { "s", "h", "l", "z" }) {
				conn.del(K + key);
			}
		}
	}

	@Test
	public void stringsAndHashes() {
		Cache.set(K + "s", "v1");
		assertEquals("v1", Cache.get(K + "s"));
		assertTrue(Cache.has(K + "s"));
		Cache.set(K + "h", "a", JSONObject.parseObject("{\"n\":1}"));
		// Field b holds raw text, so getJSON returns null for it, while getAll still returns the
		// text.
		Cache.set(K + "h", "b", "not json");
		assertTrue(Cache.has(K + "h", "a"));
		assertFalse(Cache.has(K + "h", "c"));
		assertEquals(2, Cache.len(K + "h"));
		assertEquals(1, Cache.getJSON(K + "h", "a").getIntValue("n"));
		// a value that is not JSON reads as null
		assertNull(Cache.getJSON(K + "h", "b"));
		assertEquals("not json", Cache.getAll(K + "h").getString("b"));
		Cache.setExpire(K + "s", 1);
		try (ShardedJedis conn = Cache.getConnection()) {
			assertTrue(conn.ttl(K + "s") > 0);
		}
	}

	@Test
	public void listsAreFifoAndSortedSetsByScore() {
		Cache.lpush(K + "l", "first");
		Cache.lpush(K + "l", JSONObject.parseObject("{\"n\":2}"));
		Cache.lpush(K + "l", "third");
		assertEquals(3, Cache.llen(K + "l"));
		// lpop returns the earliest lpush first, so together they give first-in, first-out order.
		assertEquals("first", Cache.lpop(K + "l"));
		assertEquals(2, Cache.lpopJSON(K + "l").getIntValue("n"));
		assertEquals(Arrays.asList("third"), Cache.lrange(K + "l", 0, -1));
		Cache.zadd(K + "z", 2, "{\"n\":2}");
		Cache.zadd(K + "z", 1, "{\"n\":1}");
		assertEquals(2, Cache.zcard(K + "z"));
		// zrange orders members by score, so the score-1 member comes first although it was added
		// second.
		assertEquals(Arrays.asList("{\"n\":1}", "{\"n\":2}"), Cache.zrange(K + "z", 0, -1).stream().toList());
		assertEquals(1, Cache.zrangeWithJSON(K + "z", 0, 0).iterator().next().getIntValue("n"));
	}
}
