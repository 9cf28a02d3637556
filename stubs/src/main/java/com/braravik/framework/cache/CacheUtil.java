/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.cache;

/** 取得缓存访问实例 */
public class CacheUtil {

	public static <K, V> CacheAccess<K, V> getCacheAccess(Class<? extends CacheAccess> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <K, V> CacheAccess<K, V> getCacheAccess(Class<? extends CacheAccess> type, Class<K> keyType, Class<V> valueType) {
		return getCacheAccess(type);
	}
}
