/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache.collection;

import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** 以code为名保存在redis中的map，每次读写都直接访问redis */
@SuppressWarnings("unchecked")
public class CacheMap<K, V> extends AbstractMap<K, V> {

	private final CacheAccess<K, V> access = CacheUtil.getCacheAccess(RedisAccess.class);

	private final String code;

	public CacheMap(String code) {
		this.code = code;
	}

	@Override
	public V get(Object key) {
		return access.getMapValue(code, (K) key);
	}

	@Override
	public boolean containsKey(Object key) {
		return get(key) != null;
	}

	@Override
	public V put(K key, V value) {
		V old = get(key);
		access.setMapValue(code, key, value);
		return old;
	}

	@Override
	public V remove(Object key) {
		V old = get(key);
		access.removeMapKey(code, (K) key);
		return old;
	}

	/** 当前内容的快照 */
	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return access.getMap(code).entrySet();
	}
}
