package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.impl.ServerAccountManageServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework3rd.cache.RedisAccess;
import org.junit.Before;
import org.junit.Test;
import redis.clients.jedis.Jedis;

import javax.servlet.http.HttpSession;
import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class ServerAccountManageServiceTest extends DbTestSupport {
	private final ServerAccountManageService service = BeanManager.registrationClass(ServerAccountManageServiceImpl.class);
	private HttpSession session;

	@Before
	public void setUp() throws Exception {
		clear("user_info", "user_abc", "user_info_role", "role", "user_relation", "operation_log");
		// Four roles are added, but findAllRoles is expected to return only 2 of them.
		exec("insert into role (role_id, role_name) values (1, 'admin'), (2, 'sales'), (3, 'student'), (4, 'parent')");
		exec("insert into user_info (user_id, name, phone, user_type) values (100, 'Boss', '13900000000', 1)");
		SessionUser me = new SessionUser();
		me.setUserId(100);
		me.setName("Boss");
		// The proxy answers getAttribute with the SessionUser whatever the attribute name, and
		// every other method returns null. A session method with a primitive return type would
		// therefore throw when the null is unboxed.
		session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
				(p, m, args) -> "getAttribute".equals(m.getName()) ? me : null);
	}

	/**
	 * Builds an account with plain password "pw" and a fixed name, e-mail and type. Only the phone
	 * changes between calls.
	 */
	private static UserInfo user(String phone) {
		UserInfo u = new UserInfo();
		u.setPhone(phone);
		u.setEmail("zs@school.example");
		u.setName("张三");
		u.setPassword("pw");
		u.setUserType(1);
		u.setAreaId(0);
		u.setSex(1);
		return u;
	}

	@Test
	public void createEditAndResetAccount() throws Exception {
		assertEquals(2, service.findAllRoles().size());
		assertEquals(1, service.createNewAccount(user("13911112222"), new int[] {1, 2}, 100, session).getCode());
		int id = ((Number) value("select user_id from user_info where phone = '13911112222'")).intValue();
		// The stored password is the MD5 hash of the plain text, not the plain text itself.
		assertEquals(EncryptUtil.md5("pw"), value("select password from user_info where user_id = ?", id));
		// The service is expected to store the letters of the name in user_abc. The row that
		// starts with "zh" must be "zhangsan".
		assertEquals("zhangsan", value("select abc_list from user_abc where user_id = ? and abc_list like 'zh%'", id));
		assertEquals(2L, value("select count(*) from user_info_role where user_id = ?", id));
		// The creator id 100 passed to createNewAccount is what getuserPid later returns.
		assertEquals(100, service.getuserPid(id).intValue());
		assertEquals(100, value("select create_userid from operation_log where business_name = '账号管理'"));

		UserInfo edit = user("13911112222");
		edit.setUserId(id);
		edit.setName("张四");
		// A null password on edit, together with the role list {2} and a null parent id. The test
		// then expects no user_relation row and role 2 to come first.
		edit.setPassword(null);
		assertEquals(1, service.updateCurrAccData(edit, new int[] {2}, null, session).getCode());
		assertEquals("张四", service.getUserInfo(id).getName());
		assertEquals(0L, value("select count(*) from user_relation where user_id = ?", id));
		assertEquals(2, service.queryDataOfSomeUser(id).get("roleIds")[0]);

		assertEquals(1, service.resetPwdForUser("secret", id).getCode());
		assertEquals(EncryptUtil.md5("secret"), value("select password from user_info where user_id = ?", id));
		// The reset is expected to push a text onto the Redis list "sms". The last element must
		// contain the user's phone.
		try (Jedis jedis = RedisAccess.getJedis()) {
			assertTrue(jedis.lrange("sms", -1, -1).get(0).contains("13911112222"));
		}
	}

	@Test
	public void resetFailsWhenTheTextIsNotSent() throws Exception {
		try (Jedis jedis = RedisAccess.getJedis()) {
			jedis.del("sms");
			// Setting "sms" to a plain string makes any Redis list push on that key fail. Both
			// reset calls must then return code 0 and leave user 100's password null.
			jedis.set("sms", "not a list");
			try {
				assertEquals(0, service.resetPwdOfUser(100).getCode());
				assertEquals(0, service.resetPwdForUser("secret", 100).getCode());
				assertNull(value("select password from user_info where user_id = 100"));
			} finally {
				// The key is deleted in finally so that later tests again get a usable list.
				jedis.del("sms");
			}
		}
	}

	@Test
	public void rejectedInput() throws Exception {
		// A phone already held by user 100 and a malformed phone "123" are each refused with their
		// own message.
		assertEquals("抱歉，该手机号已被注册，不可重复注册！", service.createNewAccount(user("13900000000"), new int[0], null, session).getDesc());
		assertEquals("手机号格式不正确，请重新填写！", service.createNewAccount(user("123"), new int[0], null, session).getDesc());
		assertEquals(1, service.addNewRoleOfUser("teacher", "teaches", session).getCode());
		assertEquals("该角色名称已经存在，请勿重复添加！", service.addNewRoleOfUser("teacher", "again", session).getDesc());
	}
}
