/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework3rd.cache;

import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.common.util.LocalResourcesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Transaction;

/**
 * redis缓存访问（jedis）。key、哈希字段和值都以java序列化后的字节保存，读出时类型不变；
 * map存于 code+"#hash" 下，列表存于 code 下。
 */
public class RedisAccess<K, V> implements CacheAccess<K, V> {

	private static final JedisPool POOL;

	static {
		Properties config = LocalResourcesUtil.getProperties("config.properties");
		POOL = new JedisPool(config.getProperty("REDIS_HOST", "127.0.0.1"),
				Integer.parseInt(config.getProperty("REDIS_PORT", "6379")));
	}

	/** 从连接池取连接，用完close归还 */
	public static Jedis getJedis() {
		return POOL.getResource();
	}

	@Override
	public V get(K key) {
		try (Jedis jedis = getJedis()) {
			return object(jedis.get(bytes(key)));
		}
	}

	@Override
	public boolean set(K key, V value) {
		try (Jedis jedis = getJedis()) {
			return "OK".equals(jedis.set(bytes(key), bytes(value)));
		}
	}

	@Override
	public boolean remove(K key) {
		try (Jedis jedis = getJedis()) {
			return jedis.del(bytes(key)) > 0;
		}
	}

	@Override
	public boolean setTimeOut(K key, int seconds) {
		try (Jedis jedis = getJedis()) {
			return jedis.expire(bytes(key), seconds) == 1;
		}
	}

	@Override
	public List<V> getList(String code) {
		try (Jedis jedis = getJedis()) {
			List<V> list = new ArrayList<>();
			for (byte[] value : jedis.lrange(bytes(code), 0, -1)) {
				list.add(object(value));
			}
			return list;
		}
	}

	@Override
	public boolean setList(String code, List<V> list) {
		try (Jedis jedis = getJedis()) {
			Transaction t = jedis.multi();
			t.del(bytes(code));
			for (V value : list) {
				t.rpush(bytes(code), bytes(value));
			}
			t.exec();
			return true;
		}
	}

	@Override
	public boolean removeList(String code) {
		try (Jedis jedis = getJedis()) {
			return jedis.del(bytes(code)) > 0;
		}
	}

	@Override
	public Map<K, V> getMap(String code) {
		try (Jedis jedis = getJedis()) {
			Map<K, V> map = new HashMap<>();
			jedis.hgetAll(hash(code)).forEach((k, v) -> map.put(object(k), object(v)));
			return map;
		}
	}

	@Override
	public boolean setMap(String code, Map<K, V> map) {
		try (Jedis jedis = getJedis()) {
			Map<byte[], byte[]> values = new HashMap<>();
			map.forEach((k, v) -> values.put(bytes(k), bytes(v)));
			Transaction t = jedis.multi();
			t.del(hash(code));
			if (!values.isEmpty()) {
				t.hmset(hash(code), values);
			}
			t.exec();
			return true;
		}
	}

	@Override
	public V getMapValue(String code, K key) {
		try (Jedis jedis = getJedis()) {
			return object(jedis.hget(hash(code), bytes(key)));
		}
	}

	@Override
	public boolean setMapValue(String code, K key, V value) {
		try (Jedis jedis = getJedis()) {
			jedis.hset(hash(code), bytes(key), bytes(value));
			return true;
		}
	}

	@Override
	public boolean removeMapKey(String code, K key) {
		try (Jedis jedis = getJedis()) {
			return jedis.hdel(hash(code), bytes(key)) > 0;
		}
	}

	private static byte[] hash(String code) {
		return bytes(code + "#hash");
	}

	private static byte[] bytes(Object value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
			oos.writeObject(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static <T> T object(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return (T) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
