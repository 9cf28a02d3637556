/*
 * Tracks a per-request session ID in a thread-local and keeps the session's fields in a Redis hash
 * keyed "SESS_" plus that ID. The init entry points read the ID from a cookie or a request header
 * and reuse it when its hash exists. Otherwise they create a new ID. Either way they refresh the
 * expiry and send the ID back to the client. The field getters and setters resolve the key through
 * getCurrentSessionId, so an init call must run first on the request thread. Without it they
 * silently create and use a new session. Only removeSessionId clears the thread-local.
 */
package com.braravik.base.db.redis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braravik.base.core.Config;
import com.braravik.base.core.Log;
import com.braravik.base.util.StringUtil;
import com.braravik.base.util.TypeUtil;

import java.security.SecureRandom;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import redis.clients.jedis.ShardedJedis;

/**
 * Session工具类
 */
public class Session{

	public static final ThreadLocal<String> localSession = new ThreadLocal<String>();
	public static final ThreadLocal<String> prefixKeySession = new ThreadLocal<String>();
	/**
	 * Seconds, passed straight to Redis expire; the default 864000 equals 10 days.
	 */
	public static final Integer EXPIRE = Config.getInt("SESSION_TIME", 60*60*24*10);// 默认为10天
	public static final String SESSION_NAME = Config.get("SESSION_NAME", "hfjy-session-id");
	public static final String SESSION_KEY_PREFIX = "SESS_";
	public static final String APP_SESSION_KEY_PREFIX = "APPSESS_";
	// Session ID 随机部分使用安全随机数
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * 初始化Session
	 * @param id Session ID
	 */
	public static void init(String id){
		localSession.set(id);
		// Each call slides the expiry window forward, so an active session keeps living.
		Cache.getRedis().expire(SESSION_KEY_PREFIX + id, EXPIRE);
	}
	
	/**
	 * 初始化Session
	 * @param request HTTP请求
	 * @param response HTTP响应
	 * @return Session ID
	 */
	public static String init(HttpServletRequest request, HttpServletResponse response){
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// A cookie is reused only if its Redis hash still exists; a stale or forged ID
				// falls through to creating a new session.
				if (cookie.getName().equals(SESSION_NAME) && StringUtil.isNotEmpty(cookie.getValue())
						&& Cache.getRedis().exists(SESSION_KEY_PREFIX + cookie.getValue())) {
					init(cookie.getValue());
					return cookie.getValue();
				}
			}
		}
		// 如果没找到SESSION_NAME
		String sess_id = createId();
		init(sess_id);
		Cookie new_cookie = new Cookie(SESSION_NAME, sess_id);
		new_cookie.setPath("/");
		// 10*24*60*60*10 = 8640000 seconds, so the cookie lasts 100 days, ten times the default
		// Redis expiry.
		new_cookie.setMaxAge(10 * 24* 60 * 60 * 10);
		response.addCookie(new_cookie);
		return sess_id;
	}
	
	/**
	 * 注销时删除cookie
	 */
	public static void destruction(HttpServletRequest request, HttpServletResponse response){
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return;
		}
		// Expires every cookie the request carried, not only the session cookie, by resending each
		// name with a null value, max age 0 and path "/".
		for (int i = 0, len = cookies.length; i < len; i++) {  
            Cookie cookie = new Cookie(cookies[i].getName(), null);  
            cookie.setMaxAge(0);  
            cookie.setPath("/");  
            response.addCookie(cookie);  
        }
	}
	
	/**
	 * 初始化Session
	 * @param request HTTP请求
	 * @param response HTTP响应
	 * @return Session ID
	 */
	public static String initByHeader(HttpServletRequest request, HttpServletResponse response){
		String session_id = request.getHeader(SESSION_NAME);// 获取sessionId
		Log.info("initByHeader request has session id = " + StringUtil.isNotEmpty(session_id));
		// Mirrors the cookie flow: an empty or unknown header ID is replaced by a fresh one, and
		// the chosen ID is always echoed in the response header.
		if(StringUtil.isEmpty(session_id) || !Cache.getRedis().exists(SESSION_KEY_PREFIX + session_id)) {
			session_id = createId();
		}
		Log.info("initByHeader response session id set");
		init(session_id);
		response.addHeader(SESSION_NAME,session_id);
		return session_id;
	}

	/**
	 * 初始化Session (APP用户专属接口)
	 * @param request HTTP请求
	 * @param response HTTP响应
	 * @return Session ID
	 */
	public static String initByApp(HttpServletRequest request, HttpServletResponse response){
		String session_id = request.getHeader(SESSION_NAME);// 获取sessionId
		// Only IDs carrying the app prefix take this branch; the Redis key then reads
		// "SESS_APPSESS_...".
		if(StringUtil.isNotEmpty(session_id) && session_id.startsWith(APP_SESSION_KEY_PREFIX)){//如果是APP接口生成的 sessionId，进入此方法
			String session_key = SESSION_KEY_PREFIX + session_id;
			ShardedJedis redis = Cache.getRedis();
			if(!redis.exists(session_key)){
				// Seeds the hash so an unknown app ID is accepted and becomes a live session
				// instead of being replaced.
				redis.hset(session_key, "createTime", String.valueOf(System.currentTimeMillis()));
			}
//			APP客户端Session有效期为普通Session的30倍
			redis.expire(session_key, EXPIRE*30);
			localSession.set(session_id);
			response.addHeader(SESSION_NAME,session_id);
			
			return session_id;
		}
		//非APP生成的sessionId，按普通Header方式初始化
		return Session.initByHeader(request, response);
	}
	/**
	 * 删除SessionID
	 */
	public static void removeSessionId(){
		// If the thread has no ID yet, getCurrentSessionId first creates one, which is then
		// deleted at once.
		Cache.getRedis().del(SESSION_KEY_PREFIX + getCurrentSessionId());
		localSession.remove();
	}
	
	/**
	 * 创建一个Session ID
	 * @return Session ID
	 */
	public static String createId(){
		ShardedJedis redis = Cache.getRedis();
		String id = null;
		// Up to 10000 attempts to find an ID whose key is not yet in Redis.
		for(int i=0;i<10000;i++){
			// Concatenates three base-36 parts: a random number below 1e9, the current epoch
			// millis and a second random number below 1e9.
			String _id = Long.toString((long)(RANDOM.nextDouble() * 1000000000), 36) + Long.toString(System.currentTimeMillis(), 36) + Long.toString((long)(RANDOM.nextDouble() * 1000000000), 36);
			if(!redis.exists(SESSION_KEY_PREFIX + _id)){
				id = _id;
				break;
			}
		}
		// Reached only when all 10000 candidates already existed.
		if(id==null){
			id = UUID.randomUUID().toString();
		}
		String session_key = SESSION_KEY_PREFIX + id;
		// Writing a field makes the key exist, so later exists checks accept this ID.
		redis.hset(session_key, "createTime", String.valueOf(System.currentTimeMillis()));
		redis.expire(session_key, EXPIRE);
		return id;
	}
	
	/**
	 * 获取当前Session ID，如果不存在则新建一个
	 * @return Session ID
	 */
	public static String getCurrentSessionId(){
		// Thread-local is empty when no init ran on this thread; the fallback then creates and
		// registers a brand-new session.
		String session_id = localSession.get();
		if(StringUtil.isEmpty(session_id)){
			session_id = createId();
			init(session_id);
		}
		return session_id;
	}
	
	/**
	 * 设置当前Session值，并存入Redis
	 * @param field 字段名
	 * @param value 对象
	 */
	public static void set(String field, Object value) {
		String key = SESSION_KEY_PREFIX + getCurrentSessionId();
		// Values are stored as JSON text so get can rebuild them with JSON.parse.
		Cache.set(key, field, JSON.toJSONString(value));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 对象
	 */
	public static Object get(String field) {
		String key = SESSION_KEY_PREFIX + getCurrentSessionId();
		// Returns whatever fastjson produces from the stored text, e.g. a stored 5 parses back as
		// an Integer.
		Object value = JSON.parse(Cache.get(key, field));
		return value;
	}
	
	/**
	 * 从Redis中获取当前Session值，并转换为指定类型
	 * @param type 类型
	 * @param field 字段名
	 * @return 对象
	 */
	public static <E extends Object> E get(Class<E> type, String field) {
		return (E) TypeUtil.cast(type, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 字符串值
	 */
	public static String getString(String field) {
		return (String) TypeUtil.cast(String.class, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 整数值
	 */
	public static int getInt(String field) {
		// Unboxes into a primitive, so a cast result of null throws NullPointerException.
		return (Integer) TypeUtil.cast(Integer.class, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 长整数值
	 */
	public static long getLong(String field) {
		return (Long) TypeUtil.cast(Long.class, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 双精度值
	 */
	public static double getDouble(String field) {
		return (Double) TypeUtil.cast(Double.class, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 单精度值
	 */
	public static float getFloat(String field) {
		return (Float) TypeUtil.cast(Float.class, get(field));
	}
	
	/**
	 * 从Redis中获取当前Session值
	 * @param field 字段名
	 * @return 布尔值
	 */
	public static boolean getBoolean(String field) {
		return (Boolean) TypeUtil.cast(Boolean.class, get(field));
	}
	
	/**
	 * 获取全部Session
	 * @return 全部Session值，不存在时返回空对象
	 */
	public static JSONObject getAll(){
		String key = SESSION_KEY_PREFIX + getCurrentSessionId();
		// Falls back to an empty object so callers never receive null.
		JSONObject sess = Cache.getAll(key);
		if(sess == null) {
			return new JSONObject();
		}
		return sess;
	}
}
