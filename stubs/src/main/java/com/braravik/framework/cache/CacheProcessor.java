/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache;

import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 缓存处理基类：map形式存于getCode()下的哈希，列表形式存于getCode()下的列表；
 * 缓存为空时通过子类的getMapAbsolute/getListAbsolute/getAbsolute加载。
 */
public abstract class CacheProcessor<K, V> implements CacheProcess<K, V> {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	private final CacheAccess<K, V> access;

	public CacheProcessor() {
		this(RedisAccess.class, null, null);
	}

	public CacheProcessor(Class<? extends CacheAccess> accessType, Class<K> keyType, Class<V> valueType) {
		access = CacheUtil.getCacheAccess(accessType, keyType, valueType);
	}

	/** 缓存code */
	public abstract String getCode();

	public abstract Map<K, V> getMapAbsolute();

	public abstract List<V> getListAbsolute();

	public abstract V getAbsolute(K key);

	@Override
	public V getCache(K key) {
		V value = access.getMapValue(getCode(), key);
		if (value == null) {
			Map<K, V> map = getCacheMap();
			value = map == null ? null : map.get(key);
		}
		// map中没有时按单个key加载
		if (value == null && (value = getAbsolute(key)) != null) {
			access.setMapValue(getCode(), key, value);
		}
		return value;
	}

	@Override
	public List<V> getCacheList() {
		List<V> list = access.getList(getCode());
		if (list.isEmpty()) {
			list = getListAbsolute();
			if (list != null) {
				access.setList(getCode(), list);
			} else {
				// 没有列表形式时取map的值
				Map<K, V> map = getCacheMap();
				list = map == null ? null : new ArrayList<>(map.values());
			}
		}
		return list;
	}

	@Override
	public Map<K, V> getCacheMap() {
		Map<K, V> map = access.getMap(getCode());
		if (map.isEmpty() && (map = getMapAbsolute()) != null) {
			putAll(map);
		}
		return map;
	}

	@Override
	public boolean initCache() {
		Map<K, V> map = getMapAbsolute();
		List<V> list = getListAbsolute();
		if (map != null) {
			putAll(map);
		}
		if (list != null) {
			access.setList(getCode(), list);
		}
		return map != null || list != null;
	}

	@Override
	public boolean initCacheSingle(K key) {
		V value = getAbsolute(key);
		if (value == null) {
			access.removeMapKey(getCode(), key);
			return false;
		}
		return access.setMapValue(getCode(), key, value);
	}

	/** 逐个写入，不清除同一code下其它处理类写入的key（如DDIC与DDIC类型共用SYS_01） */
	private void putAll(Map<K, V> map) {
		map.forEach((k, v) -> access.setMapValue(getCode(), k, v));
	}
}
