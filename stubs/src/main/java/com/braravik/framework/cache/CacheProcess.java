/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache;

import java.util.List;
import java.util.Map;

/** 缓存处理：先读缓存，缓存没有时从数据源加载并放入缓存 */
public interface CacheProcess<K, V> {

	V getCache(K key);

	List<V> getCacheList();

	Map<K, V> getCacheMap();

	/** 从数据源重新加载全部数据 */
	boolean initCache();

	/** 从数据源重新加载单个key */
	boolean initCacheSingle(K key);
}
