/*
 * Wraps Redis behind static helpers that share one ShardedJedisPool, built lazily from Config on
 * the first getConnection call and kept for the life of the class. Each helper except getRedis
 * borrows a connection in try-with-resources, runs one command, returns the connection to the
 * pool, and passes its elapsed time to recordRedisLog, which logs only slow calls. The JSON
 * variants write with fastjson toJSONString and read through JSONUtil, turning a JSONException
 * into null or an empty object. LOCAL_REDIS and getRedis instead keep one borrowed connection per
 * thread until remove is called on LOCAL_REDIS.
 */
package com.braravik.base.db.redis;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.braravik.base.core.Config;
import com.braravik.base.core.Log;
import com.braravik.base.util.JSONUtil;
import com.braravik.base.util.StringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.logging.log4j.Logger;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.util.JedisURIHelper;

/**
 * 缓存数据
 */
public class Cache {
	/**
	 * Created once under the Cache.class lock and never reset or rebuilt, so pool and shard
	 * settings are read from Config only on first use.
	 */
	private static ShardedJedisPool _POOL = null;


	/**
	 * Receives only the slow-call lines written by recordRedisLog.
	 */
	private static Logger REDIS_RECORD = Log.getLogger("com.braravik.redis.record");
	/**
	 * 初始化连接池
	 * @return
	 * @throws JedisConnectionException
	 */
	public static ShardedJedis getConnection() throws JedisConnectionException {
		// The lock ensures that threads racing on the first call build just one pool; the later
		// getResource call runs outside it.
		synchronized (Cache.class) {
			if (_POOL == null) {
				JedisPoolConfig config = new JedisPoolConfig();
				// 最大连接数
				config.setMaxTotal(Config.getInt("REDIS_MAX_TOTAL", 10000));
				// 最小闲置数
				config.setMinIdle(Config.getInt("REDIS_MIN_IDLE", 5));
				// 最大闲置数
				config.setMaxIdle(Config.getInt("REDIS_MAX_IDLE", 10));
				// 最长等待时间
				config.setMaxWaitMillis(Config.getInt("REDIS_MAX_WAIT", 10000));
				// 创建时检测连接可用性
				config.setTestOnCreate(true);
				// 获取时检测连接可用性
				config.setTestOnBorrow(true);

				List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
				// URI shards come first: the list is split on commas, a URI that
				// JedisURIHelper.isValid rejects is skipped without a log, and a parse exception
				// is logged and skipped, so one bad entry never stops the others.
				if (StringUtil.isNotEmpty(Config.get("REDIS_URI", "").trim())) {
                    String[] urls = Config.get("REDIS_URI", "").trim().split(",");
                    for (String url : urls) {
                        try {
                            URI uri = URI.create(url);
                            if (JedisURIHelper.isValid(uri)) {
                                JedisShardInfo shard = new JedisShardInfo(url);
                                shards.add(shard);
                            }
                        } catch (Exception e) {
                            Log.error(e.getMessage(), e);
                        }
                    }
                }
				String[] hosts = Config.get("REDIS_HOST", "127.0.0.1").trim().split(",");
				String[] ports = Config.get("REDIS_PORT", "6379").trim().split(",");
				String[] passwords = Config.get("REDIS_PASSWORD", "").trim().split(",");
				String[] names = Config.get("REDIS_NAME", "").trim().split(",");
				String host, password = "", name = "";
				Integer port;
				int index = 0;
				// Ports, passwords and names are matched to hosts by position, and a missing entry
				// falls back to 6379, no password and no name. Example: REDIS_HOST "a,b" with
				// REDIS_PORT "7000" gives a:7000 and b:6379. Entries are not trimmed one by one,
				// so a port such as " 7001" makes parseInt throw NumberFormatException out of
				// getConnection and leaves _POOL null.
				for (String h : hosts) {
					host = h;
					port = 6379;
					password = "";
					name = "";
					if (ports.length >= index + 1) {
						port = Integer.parseInt(ports[index]);
					}
					if (passwords.length >= index + 1) {
						password = passwords[index];
					}
					if (names.length >= index + 1) {
						name = names[index];
					}
					JedisShardInfo shard = null;
					// The named constructor is used only when a non-empty name is configured for
					// this position.
					if (StringUtil.isNotEmpty(name)) {
						shard = new JedisShardInfo(host, port, name);
					} else {
						shard = new JedisShardInfo(host, port);
					}
					// An empty REDIS_PASSWORD splits into one empty string, which this check
					// skips, so no password is set.
					if (StringUtil.isNotEmpty(password)) {
						shard.setPassword(password);
					}
					shards.add(shard);
					index++;
				}
				// The shard list is never empty here, because the host loop always adds at least
				// one entry.
				_POOL = new ShardedJedisPool(config, shards);
			}
		}
		// Each call borrows a separate connection that the caller must close; every helper below
		// does so through try-with-resources, which returns it to the pool.
		return _POOL.getResource();
	}

	/**
	 * 设置过期时间
	 * @param key
	 * @param seconds
	 * @throws JedisConnectionException
	 */
	public static void setExpire(String key, int seconds) throws JedisConnectionException {
	    // The start time is taken before borrowing, so the logged duration includes any pool wait
	    // of up to REDIS_MAX_WAIT; when a command throws, recordRedisLog is skipped and nothing is
	    // logged.
	    long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.expire(key, seconds);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "setExpire(String key, int seconds)", key);
		}
	}

    /**
     * 设置过期时间
     * @param key
     * @param time
     * @throws JedisConnectionException
     */
    public static void setExpireAt(String key, long time) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
        try (ShardedJedis conn = getConnection()) {
            // Uses EXPIREAT, so time is an absolute Unix timestamp in seconds, not a duration.
            conn.expireAt(key, time);
            long end_time = System.currentTimeMillis();
            recordRedisLog(start_time, end_time, "setExpireAt(String key, long time)", key);
        }
    }

	/**
	 * Writes one field of the hash stored at key.
	 */
	public static void set(String key, String field, String value) throws JedisConnectionException {
	    long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.hset(key, field, value);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "set(String key, String field, String value)", key);
		}
	}

	public static void set(String key, String value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.set(key, value);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "set(String key, String value)", key);
		}
	}

	/**
	 * A null value throws NullPointerException after the connection is borrowed but before
	 * anything is written.
	 */
	public static void set(String key, String field, JSONObject value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.hset(key, field, value.toJSONString());
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "set(String key, String field, JSONObject value)", key);
		}
	}

	public static void set(String key, JSONObject value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.set(key, value.toJSONString());
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "set(String key, JSONObject value)", key);
		}
	}

	public static Boolean has(String key, String field) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
		    // HEXISTS reports whether the field is present in the hash at key.
		    Boolean fhas = conn.hexists(key, field);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "has(String key, String field)", key);
			return fhas;
		}
	}

    public static Boolean has(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
        try (ShardedJedis conn = getConnection()) {
            Boolean fhas = conn.exists(key);
            long end_time = System.currentTimeMillis();
            recordRedisLog(start_time, end_time, "has(String key)", key);
            return fhas;
        }
    }

	public static String get(String key, String field) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			String str = conn.hget(key, field);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "get(String key, String field)", key);
			return str;
		}
	}

	/**
	 * Reads every field and value of the hash and converts the map through JSONUtil.
	 */
	public static JSONObject getAll(String key) throws JedisConnectionException {
		long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			JSONObject obj = JSONUtil.toJSONObject(conn.hgetAll(key));
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "getAll(String key)", key);
			return obj;
		}
	}
	public static String get(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			String str = conn.get(key);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "get(String key)", key);
			return str;
		}
	}

	/**
	 * The outer try catches a JSONException from JSONUtil and returns null; by then the inner try
	 * has already closed the connection, and no slow-call line is written.
	 */
	public static JSONObject getJSON(String key, String field) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try {
			try (ShardedJedis conn = getConnection()) {
				JSONObject obj = JSONUtil.toJSONObject(conn.hget(key, field));
				long end_time = System.currentTimeMillis();
				recordRedisLog(start_time, end_time, "getJSON(String key, String field)", key);
				return obj;
			}
		} catch (JSONException ex) {
			return null;
		}

	}
	/**
	 * Same as the hash variant, but parses the plain string value stored at key.
	 */
	public static JSONObject getJSON(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try {
			try (ShardedJedis conn = getConnection()) {
				JSONObject obj =JSONUtil.toJSONObject(conn.get(key));
				long end_time = System.currentTimeMillis();
				recordRedisLog(start_time, end_time, "getJSON(String key)", key);
				return obj;
			}
		} catch (JSONException ex) {
			return null;
		}
	}

	/**
	 * HLEN: counts the fields of the hash at key, not the length of a string or list.
	 */
	public static long len(String key) throws JedisConnectionException {
		long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			long length = conn.hlen(key);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "len(String key)", key);
			return length;
		}
	}

	/**
	 * Despite the name, appends at the tail with RPUSH, so together with lpop, which takes from
	 * the head, the list is first in, first out.
	 */
	public static void lpush(String key, String value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.rpush(key, value);
            long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "lpush(String key, String value)", key);
		}
	}

	public static void lpush(String key, JSONObject value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.rpush(key, value.toJSONString());
            long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "lpush(String key, JSONObject value)", key);
		}
	}

	/**
	 * Returns null when the list is empty or missing.
	 */
	public static String lpop(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			String str = conn.lpop(key);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "lpop(String key)", key);
			return str;
		}
	}

	/**
	 * The element is removed before parsing, so a malformed entry is consumed from the list and
	 * null is returned.
	 */
	public static JSONObject lpopJSON(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try {
			try (ShardedJedis conn = getConnection()) {
				JSONObject obj = JSONUtil.toJSONObject(conn.lpop(key));
				long end_time = System.currentTimeMillis();
				recordRedisLog(start_time, end_time, "lpopJSON(String key)", key);
				return obj;
			}
		} catch (JSONException ex) {
			return null;
		}
	}

	/**
	 * Indexes are inclusive and negative ones count from the end, so 0 and -1 read the whole list.
	 */
	public static List<String> lrange(String key, long start, long end)
			throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			List<String> list = conn.lrange(key, start, end);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "lrange(String key, long start, long end)", key);
			return list;
		}
	}

	/**
	 * An entry that fails to parse becomes an empty JSONObject, so positions in the result still
	 * match list indexes: the entries "{\"a\":1}" and "x" give {a:1} and {}.
	 */
	public static List<JSONObject> lrangeWithJSON(String key, long start, long end)
			throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			List<String> data = conn.lrange(key, start, end);
			List<JSONObject> result = new ArrayList<>();
			for (String item : data) {
				try {
					result.add(JSONUtil.toJSONObject(item));
				} catch (JSONException ex) {
					result.add(new JSONObject());
				}
			}
            long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "lrangeWithJSON(String key, long start, long end)", key);
			return result;
		}
	}

	public static long llen(String key) throws JedisConnectionException {
		long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			long length = conn.llen(key);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "llen(String key)", key);
			return length;
		}
	}

	/**
	 * 写入有序集合
	 * @param key
	 * @param score
	 * @param value
	 */
	public static void zadd(String key, double score, String value) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			conn.zadd(key, score, value);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "zadd(String key, double score, String value)", key);
		}
	}

	public static Set<String> zrange(String key, long start, long end)
			throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			Set<String> set = conn.zrange(key, start, end);
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "zrange(String key, long start, long end)", key);
			return set;
		}
	}

	/**
	 * CopyOnWriteArraySet keeps insertion order but drops duplicates by equals, so several
	 * unparseable members collapse into one empty object and equal parsed objects merge, and the
	 * result can be smaller than the range.
	 */
	public static Set<JSONObject> zrangeWithJSON(String key, long start, long end)
			throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
		try (ShardedJedis conn = getConnection()) {
			Set<String> data = conn.zrange(key, start, end);
            Set<JSONObject> result = new CopyOnWriteArraySet<>();
			for (String item : data) {
				try {
					result.add(JSONUtil.toJSONObject(item));
				} catch (JSONException ex) {
					result.add(new JSONObject());
				}
			}
			long end_time = System.currentTimeMillis();
			recordRedisLog(start_time, end_time, "zrangeWithJSON(String key, long start, long end)", key);
			return result;
		}
	}

    /**
     * Counts the members of the sorted set at key.
     */
    public static long zcard(String key) throws JedisConnectionException {
        long start_time = System.currentTimeMillis();
        try (ShardedJedis conn = getConnection()) {
            long count = conn.zcard(key);
            long end_time = System.currentTimeMillis();
            recordRedisLog(start_time, end_time, "zcard(String key)", key);
            return count;
        }
    }

    /**
     * Holds one pooled connection per thread. initialValue borrows it on the first get, and on
     * failure logs a warning and stores null, so later gets return null without trying again.
     */
    public static final ThreadLocal<ShardedJedis> LOCAL_REDIS = new ThreadLocal<ShardedJedis>() {

        @Override
        protected ShardedJedis initialValue() {
            try {
                return getConnection();
            } catch (JedisConnectionException ex) {
                Log.warn("RoomService", "Redis未连接，无法从Redis加载历史数据", ex);
                return null;
            }
        }

        // Closes the held connection, which returns it to the pool, then stores null instead of
        // clearing the entry, so initialValue does not run again for this thread and getRedis must
        // borrow afresh.
        @Override
        public void remove() {
            ShardedJedis redis = get();
            if (redis != null) {
                redis.close();
            }
            LOCAL_REDIS.set(null);
        }
    };

    /**
     * 获得Redis连接
     * 
     * @return redis
     * @throws RuntimeException redis获取失败
     */
    public static ShardedJedis getRedis() throws RuntimeException {
        // A null here means either that the first borrow failed or that remove ran earlier; in
        // both cases a new connection is borrowed and stored for the thread. The caller must not
        // close it directly and must call LOCAL_REDIS.remove() to return it.
        ShardedJedis redis = LOCAL_REDIS.get();
        if (redis != null) {
            return redis;
        }
        try {
            redis = getConnection();
            LOCAL_REDIS.set(redis);
            return redis;
        } catch (JedisConnectionException ex) {
            Log.error("RoomService", "Redis未连接，无法从Redis加载历史数据", ex);
            throw new RuntimeException("Redis未连接，无法从Redis加载历史数据", ex);
        }
    }

    /**
     * Static synchronized, so it takes the same Cache.class monitor as pool creation. LOG_COMPARE
     * is read on every call with a default of 30 ms, and only a strictly greater time is logged:
     * 1000 to 1031 gives 31 and is logged, while 1000 to 1030 is not. Only the key is written,
     * never the values.
     */
    public static synchronized void recordRedisLog(long startTime, long endTime, String methodName, String parameter) {
        long compare = Config.getInt("LOG_COMPARE", 30);
        long difference = endTime - startTime;
        if (difference > compare) {
            REDIS_RECORD.info(methodName + " 耗时：" + "\t" + difference + " 毫秒" + "\t" + "参数= " + parameter);
        }
    }

}
