/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache;

import java.util.List;
import java.util.Map;

/** 缓存访问：单值按key存取，列表与map按code存取 */
public interface CacheAccess<K, V> {

	V get(K key);

	boolean set(K key, V value);

	boolean remove(K key);

	boolean setTimeOut(K key, int seconds);

	List<V> getList(String code);

	/** 整个替换code下的列表 */
	boolean setList(String code, List<V> list);

	boolean removeList(String code);

	Map<K, V> getMap(String code);

	/** 整个替换code下的map */
	boolean setMap(String code, Map<K, V> map);

	V getMapValue(String code, K key);

	boolean setMapValue(String code, K key, V value);

	boolean removeMapKey(String code, K key);
}
