/*
 * Checks the Redis-backed Session in three modes: id from a cookie, id from a header, and an app
 * id with a longer lifetime. Dynamic proxies implement the servlet request and response; they
 * answer only the cookie and header calls and return null for every other method. Session keeps
 * the current id in a thread-local, so a test removes that before initialising again.
 */
package com.braravik.base.db.redis;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class SessionTest {

	/** request with the given cookies and headers */
	static HttpServletRequest request(Cookie[] cookies, Map<String, String> headers) {
		return (HttpServletRequest) Proxy.newProxyInstance(SessionTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getCookies") ? cookies : m.getName().equals("getHeader") ? headers.get(a[0]) : null);
	}

	/** response that keeps added cookies and headers in out */
	static HttpServletResponse response(Map<String, Object> out) {
		return (HttpServletResponse) Proxy.newProxyInstance(SessionTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(p, m, a) -> m.getName().equals("addCookie") ? out.put(((Cookie) a[0]).getName(), ((Cookie) a[0]).getValue())
						: m.getName().equals("addHeader") ? out.put((String) a[0], a[1]) : null);
	}

	@Test
	public void cookieSessionKeepsValuesInRedis() {
		Map<String, Object> out = new HashMap<>();
		// No cookie is sent, so init creates a new id and writes it back as a cookie named
		// SESSION_NAME.
		String id = Session.init(request(null, new HashMap<>()), response(out));
		assertEquals(id, out.get(Session.SESSION_NAME));
		Session.set("userId", 42);
		Session.set("name", "Li");
		assertEquals(42, Session.getInt("userId"));
		assertEquals("Li", Session.getString("name"));
		// getAll shows the stored form. Values are kept JSON-encoded, so Li is held with its
		// quotes.
		assertEquals("\"Li\"", Session.getAll().getString("name"));
		assertNull(Session.get("missing"));
		// the same cookie finds the same session
		Session.localSession.remove();
		Cookie cookie = new Cookie(Session.SESSION_NAME, id);
		assertEquals(id, Session.init(request(new Cookie[] { cookie }, new HashMap<>()), response(new HashMap<>())));
		assertEquals("Li", Session.getString("name"));
		Session.removeSessionId();
		assertFalse(Cache.getRedis().exists(Session.SESSION_KEY_PREFIX + id));
	}

	@Test
	public void headerAndAppSessions() {
		Map<String, String> headers = new HashMap<>();
		headers.put(Session.SESSION_NAME, "unknown-id");
		Map<String, Object> out = new HashMap<>();
		// an id Redis does not know is replaced by a new one
		String id = Session.initByHeader(request(null, headers), response(out));
		assertNotEquals("unknown-id", id);
		assertEquals(id, out.get(Session.SESSION_NAME));
		headers.put(Session.SESSION_NAME, "APPSESS_bt_other");
		assertEquals("APPSESS_bt_other", Session.initByApp(request(null, headers), response(out)));
		// initByApp keeps the header's id as given and sets its Redis key to live longer than
		// EXPIRE.
		assertTrue(Cache.getRedis().ttl(Session.SESSION_KEY_PREFIX + "APPSESS_bt_other") > Session.EXPIRE);
		Session.removeSessionId();
		// The header session's key is deleted directly.
		Cache.getRedis().del(Session.SESSION_KEY_PREFIX + id);
	}
}
