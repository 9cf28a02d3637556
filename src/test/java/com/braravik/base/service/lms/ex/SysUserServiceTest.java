/*
 * Checks staff login. doLogin matches the login name against phone or email and compares the
 * password with the stored MD5 hash. On success it returns a SessionUser carrying the user's name
 * and role ids. Failures surface as exceptions, and the helper returns their message.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.service.lms.ex.impl.SysUserServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.EncryptUtil;

import org.junit.Test;

public class SysUserServiceTest extends DbTestSupport {
	/**
	 * Returns null on success and the exception message on failure, so each failing case needs
	 * only one assertion.
	 */
	private static String loginError(SysUserService service, String name, String pwd) {
		try {
			service.doLogin(name, pwd);
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	@Test
	public void staffLogsInByPhoneOrEmailWithRoles() throws Exception {
		clear("user_info", "user_info_role");
		// Passwords are stored as the MD5 of the plain text.
		exec("insert into user_info (user_id, phone, email, password, user_type, name) values (1,'13800000001','a@b.cn',?,2,'Ann'),(2,'13800000002',null,?,0,'Stu')",
				EncryptUtil.md5("pw"), EncryptUtil.md5("pw"));
		exec("insert into user_info_role (user_id, role_id) values (1,6),(1,12)");
		SysUserService service = BeanManager.registrationClass(SysUserServiceImpl.class);
		SessionUser user = service.doLogin("a@b.cn", "pw");
		assertEquals("Ann", user.getName());
		// Both role rows of Ann are returned, 6 and then 12.
		assertEquals("[6, 12]", user.getRoleIds().toString());
		// A wrong password and an unknown or non-staff login each raise their own message.
		assertEquals("密码不正确!", loginError(service, "13800000001", "bad"));
		// students (user_type 0) are no staff
		assertEquals("用户名不存在!", loginError(service, "13800000002", "pw"));
	}
}
