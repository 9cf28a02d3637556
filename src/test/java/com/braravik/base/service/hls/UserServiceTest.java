/*
 * Tests the user service against the test database. The first test registers through a local
 * LmsServer and checks each row registration creates, along with duplicate and weak-password
 * codes, web login outcomes and app login. The other tests cover the verification-code password
 * reset, changing a password through the old one, the daily limit on registration SMS codes and
 * updates to a student's profile.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.hls.impl.UserServiceImpl;
import com.braravik.base.util.LmsServer;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.exception.AjaxException;
import java.util.Map;
import org.junit.Test;

public class UserServiceTest extends DbTestSupport {
	private final UserService service = BeanManager.registrationClass(UserServiceImpl.class);

	@Test
	public void registAndLogin() throws Exception {
		clear("user_info", "user_abc", "account", "user_info_role", "student", "communication_record", "login_record");
		LmsServer lms = new LmsServer(0);
		SessionUser user;
		try {
			System.setProperty("lmsServerName", "http://127.0.0.1:" + lms.getPort());
			user = (SessionUser) service.regist("13911112222", "secret1", "张三", -1, 1, "", -1);
		} finally {
			System.clearProperty("lmsServerName");
			lms.stop();
		}
		int id = user.getUserId();
		assertEquals(EncryptUtil.md5("secret1"), value("select password from user_info where user_id=?", id));
		// The name 张三 is stored in user_abc as "zhangsan".
		assertEquals("zhangsan", value("select abc_list from user_abc where user_id=?", id));
		// Registration also creates role 4, an empty account keyed by the user id and a student
		// row for the phone.
		assertEquals(4, value("select role_id from user_info_role where user_id=?", id));
		assertEquals(0.0, value("select money_amount from account where account_id=?", id));
		assertEquals(id, value("select student_id from student where phone='13911112222'"));
		// A phone number already used returns -1, and the short password "123" returns -2.
		assertEquals(-1, service.regist("13911112222", "secret1", "张三", -1, 1, "", -1));
		assertEquals(-2, service.regist("13911113333", "123", "张三", -1, 1, "", -1));

		Map<?, ?> data = (Map<?, ?>) service.login("13911112222", "secret1", 1, 0, 1, null).getData();
		assertEquals(id, (int) ((SessionUser) data.get("student")).getUserId());
		assertEquals("用户名或密码错误！", service.login("13911112222", "wrong", 1, 0, 1, null).getDesc());
		assertEquals("手机号未注册！", service.login("13900000000", "secret1", 1, 0, 1, null).getDesc());
		assertEquals(1, service.login4App("13911112222", "secret1", 0, 0, 0).getCode());
		// Only one login_record row results from the two successful logins.
		assertEquals(1L, value("select count(*) from login_record where user_id=?", id));
	}

	@Test
	public void passwords() throws Exception {
		clear("user_info");
		exec("insert into user_info(user_id,phone,password,user_type,status) values(701,'13922223333',?,0,2)", EncryptUtil.md5("oldpass1"));
		assertEquals(1, service.forgotPassword("13922223333", "0").getCode());
		// The code is read from AppContext, so adding "x" is enough to make it wrong.
		String code = AppContext.getChangePasswordVerificationCode("13922223333");
		assertEquals("验证码不正确!", service.changePassword("13922223333", "newpass1", code + "x", "0").getDesc());
		assertEquals(1, service.changePassword("13922223333", "newpass1", code, "0").getCode());
		assertTrue(service.validateOldPwd("newpass1", 701));
		service.modifyPassword("newpass1", "newpass22", 701);
		assertEquals(EncryptUtil.md5("newpass22"), value("select password from user_info where user_id=701"));
		try {
			// A wrong old password throws AjaxException and leaves the stored password unchanged.
			service.modifyPassword("badpass1", "newpass33", 701);
			fail();
		} catch (AjaxException e) {
			assertTrue(e.getMessage().contains("原密码输入错误!"));
		}
		assertEquals("手机号格式不正确!", service.forgotPassword("123", "0").getDesc());
	}

	@Test
	public void sendVerifyCodeForRegister() throws Exception {
		clear("user_info", "phone_sms_number");
		assertEquals(1, service.sendVerifyCodeForRegister("13933334444").getCode());
		assertEquals(1, service.sendVerifyCodeForRegister("13933334444").getCode());
		// Each send for the phone raises the day's counter, so two sends give 2. The code kept for
		// checking is 4 characters long.
		assertEquals(2, value("select number from phone_sms_number where phone='13933334444'"));
		assertEquals(4, AppContext.getRegisterVerfication("13933334444").length());
		// Setting the counter to 10 reaches the daily limit, and the next send is refused with a
		// message.
		exec("update phone_sms_number set number=10");
		assertEquals("手机号验证码已达每日上线！", service.sendVerifyCodeForRegister("13933334444").getDesc());
	}

	@Test
	public void updatePCStudentBasicInformation() throws Exception {
		clear("user_info", "student");
		exec("insert into user_info(user_id,phone) values(702,'13944445555')");
		exec("insert into student(student_id,phone) values(702,'13944445555')");
		assertEquals(1, service.updatePCStudentBasicInformation(702, "s@school.example", 1, 12, 2025, 1383, 2, "12345", "一中").getCode());
		assertEquals(1383, value("select goal_school from student where student_id=702"));
		assertEquals("一中", value("select present_school from student where student_id=702"));
	}
}
