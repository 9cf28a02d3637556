/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 * The message bus behind it is replaced by Redis lists: a consumer pops the messages (JSON) from
 * the list named for the code ("sms", "sms_taobao").
 */
package com.braravik.framework.message;

import com.alibaba.fastjson.JSON;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework3rd.cache.RedisAccess;

import java.io.Serializable;

import redis.clients.jedis.Jedis;

/** 消息总线 */
public class ESBAccess {

	public static ESBAccess init() {
		return new ESBAccess();
	}

	/** 消息以json追加到以code命名的redis列表；成功时result为列表长度 */
	public AccessResult<Long> send(Serializable message, String code) {
		try (Jedis jedis = RedisAccess.getJedis()) {
			AccessResult<Long> accessResult = new AccessResult<>();
			accessResult.setResult(jedis.rpush(code, JSON.toJSONString(message)));
			accessResult.setSuccess(true);
			return accessResult;
		}
	}
}
