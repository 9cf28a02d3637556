/*
 * Runs integration tests for AppContext against the test database and Redis. Dictionary lookups
 * load from the ddic table into the cache and are then served from it. URL checks combine public
 * menus with role-bound menus. Verification codes, access tokens, an IP counter and study answers
 * round-trip through the cache. clearCaches resets named Redis entries so the next lookup reloads
 * from the database, and clearAll runs once after the class so these rows do not stay in the
 * shared caches.
 */
package com.braravik.base.cache;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.bean.SocketUserInfo;
import com.braravik.base.bean.StudyAnswer;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;

public class AppContextTest extends DbTestSupport {

	/** empties the Redis caches the processes fill, so they load from the database */
	public static void clearCaches(String... codes) {
		// Each code is replaced with an empty map and its list under the same code is removed.
		CacheAccess<Object, Object> access = CacheUtil.getCacheAccess(RedisAccess.class);
		for (String code : codes) {
			access.setMap(code, new HashMap<>());
			access.removeList(code);
		}
	}

	/** leaves no rows of these tests in the shared caches */
	@AfterClass
	public static void clearAll() {
		// These are the codes that the two database-backed tests reset.
		clearCaches("SYS_01", "SYS_05", "SYS_06", "SYS_10");
	}

	@Test
	public void ddicLoadsFromDatabaseThroughCache() throws Exception {
		clear("ddic");
		// Two TP024 rows are inserted with codes 3 and 1, plus one row of another type that must
		// not appear in TP024 results.
		exec("insert into ddic(type, code, value) values ('TP024', 3, '数学'), ('TP024', 1, '语文'), ('TP031', 3, '物理')");
		clearCaches("SYS_01");
		assertEquals("数学", AppContext.findDdic("TP024", 3).getValue());
		// Values come back ordered by code: 语文 (1) before 数学 (3).
		assertEquals(Arrays.asList("语文", "数学"), AppContext.findDdicByType("TP024").stream().map(d -> d.getValue()).toList());
		// Code 3 resolves to the same 数学 entry through findBigTypeCurriculum.
		assertEquals("数学", AppContext.findBigTypeCurriculum(3).getTypeName());
		assertEquals(2, AppContext.findDdicKeyValuesByType("TP024").size());
		// now served from Redis
		exec("update ddic set value = '新' where type = 'TP024' and code = 3");
		// Still the old value, which shows the table was not read again.
		assertEquals("数学", AppContext.findDdic("TP024", 3).getValue());
		// A key in the form type#code reloads just that one entry from the table.
		assertTrue(AppContext.initDDICCacheSingle("TP024#3"));
		assertEquals("新", AppContext.findDdic("TP024", 3).getValue());
		// unknown code
		assertNull(AppContext.findDdic("TP024", 99));
		assertNull(AppContext.findBigTypeCurriculum(99));
	}

	@Test
	public void checkReqUrlByRolesPublicAndSecuritySources() throws Exception {
		clear("menu", "role_menu");
		// Menus of type 1 are reachable with no role, while the type 2 menu is granted only to
		// role 7.
		exec("insert into menu(menu_id, url, node, type) values (1, '/pub', '1-1', 1), (2, '/sec', '3-1', 2), (3, '/open', '2-1', 1)");
		exec("insert into role_menu(menu_id, role_id) values (2, 7)");
		clearCaches("SYS_05", "SYS_06", "SYS_10");
		assertTrue(AppContext.checkReqUrl(new HashSet<>(Arrays.asList(7)), "/sec"));
		assertFalse(AppContext.checkReqUrl(new HashSet<>(Arrays.asList(8)), "/sec"));
		// A null role set still passes a public URL, but a URL with no menu row is refused.
		assertTrue(AppContext.checkReqUrl((java.util.Set<Integer>) null, "/pub"));
		assertFalse(AppContext.checkReqUrl((java.util.Set<Integer>) null, "/unknown"));
		// The SessionUser overload follows the same rules: a null user is refused on the secured
		// URL and allowed on the public one.
		assertFalse(AppContext.checkReqUrl((SessionUser) null, "/sec"));
		assertTrue(AppContext.checkReqUrl((SessionUser) null, "/open"));
	}

	@Test
	public void verificationCodesAndAccessToken() {
		// Login and register codes are stored separately per phone, and the change-password slot
		// stays empty.
		AppContext.setLoginVerificationCode("19900000201", "1234");
		AppContext.setRegisterVerfication("19900000201", "5678");
		assertEquals("1234", AppContext.getLoginVerificationCode("19900000201"));
		assertEquals("5678", AppContext.getRegisterVerfication("19900000201"));
		assertNull(AppContext.getChangePasswordVerificationCode("19900000201"));
		SessionUser user = new SessionUser();
		user.setUserId(5);
		user.setName("Li");
		user.setUserType(2);
		// The token stores a SocketUserInfo, and the user's JSON goes into the
		// teachServiceAccessToken map under the same token.
		AppContext.setAccessToken("bt_other_token", user, 9, "http://img/h.png", "help");
		SocketUserInfo info = AppContext.get("bt_other_token", SocketUserInfo.class);
		// With an image URL and "help", the stored type is 3 and the room id is "9" as a string.
		assertEquals(Integer.valueOf(3), info.getType());
		assertEquals("9", info.getRoomId());
		Map<Object, Object> tokens = CacheUtil.getCacheAccess(RedisAccess.class).getMap("teachServiceAccessToken");
		assertEquals("5", JSON.parseObject((String) tokens.get("bt_other_token")).getString("id"));
		// Calling again with the same token, a null image and "no" overwrites the entry, and the
		// type becomes 2.
		AppContext.setAccessToken("bt_other_token", user, 9, null, "no");
		assertEquals(Integer.valueOf(2), AppContext.get("bt_other_token", SocketUserInfo.class).getType());
		// Removing the counter first makes the count start at zero no matter what earlier runs
		// left.
		AppContext.remove(CacheCodes.TMS_LANDING_FORM_REGISTER_IP);
		AppContext.setTmsLandingFormRegisterIP("10.0.0.1");
		AppContext.setTmsLandingFormRegisterIP("10.0.0.1");
		// Two calls for one IP count 2, and an IP that was never set reads 0, not null.
		assertEquals(Integer.valueOf(2), AppContext.getTmsLandingFormRegisterIP("10.0.0.1"));
		assertEquals(Integer.valueOf(0), AppContext.getTmsLandingFormRegisterIP("10.0.0.2"));
	}

	@Test
	public void studyAnswersReplaceAndRemove() {
		// Clears any answer an earlier run left under this key.
		AppContext.removeStudyAnswer("bt_other_u1");
		StudyAnswer first = new StudyAnswer();
		AppContext.putAnswers("bt_other_u1", first);
		StudyAnswer second = new StudyAnswer();
		second.createQuizs(Arrays.asList(Map.of("quizId", 11, "answer", "A")), "20140930000053");
		AppContext.putAnswers("bt_other_u1", second);
		// the second answer replaced the first (which has no quizzes)
		assertEquals(11, AppContext.getStudyAnswer("bt_other_u1").calculateAnswer(-1, 0, null, 0).get("quizId"));
		// The first remove returns the stored answer, and the second finds nothing.
		assertNotNull(AppContext.removeStudyAnswer("bt_other_u1"));
		assertNull(AppContext.removeStudyAnswer("bt_other_u1"));
	}
}
