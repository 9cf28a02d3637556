/*
 * Lists, edits and locks lecturer accounts and resets their passwords. setUp seeds two lecturers
 * (users 5 and 6, user_type 1, each with a teacher row), one non-lecturer, a three-level area
 * chain and a second top-level area. Edits go through updateLectureData, whose reply description
 * carries either the success text or the first check that failed.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.impl.LecturerListServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import redis.clients.jedis.Jedis;

public class LecturerListServiceTest extends DbTestSupport {
	private final LecturerListService service = BeanManager.registrationClass(LecturerListServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("user_info", "teacher", "area");
		exec("insert into user_info (user_id, name, phone, email, user_type, status, area_id) values (5, 'Tom', '13800000005', 't@x.cn', 1, 1, 3), (6, 'Amy', '13800000006', 'a@x.cn', 1, 1, null), (7, 'Kid', '13800000007', 'k@x.cn', 0, 1, null)");
		exec("insert into teacher (teacher_id) values (5), (6)");
		exec("insert into area (id, area_name, parent_id) values (1, 'Hubei', 0), (2, 'Wuhan', 1), (3, 'Hongshan', 2), (4, 'Hunan', 0)");
	}

	@Test
	public void pagesAndEditsLecturers() throws Exception {
		PageResult<UserInfo> page = new PageResult<>();
		page.setPageSize(1);
		service.lecturerQry(page);
		// Only users 5 and 6 count, and a page size of 1 returns one of the two.
		assertEquals(2, page.getDataCount());
		assertEquals(1, page.getContent().size());
		assertEquals(1, service.updateLecturerStatus(6, 0));
		Map<String, Object> data = service.queryDataOfSomeUser(5);
		// User 5 sits in area 3. Its parent, area 2, is reported as the city, and its grandparent,
		// area 1, as the province.
		assertEquals(2, data.get("cityId"));
		assertEquals(1, data.get("provinceId"));
		assertEquals("已锁定", service.queryDataOfSomeUser(6).get("status"));
		// The province list is built even for a user without an area: areas 1 and 4 are the two
		// with parent_id 0.
		assertEquals(2, ((java.util.List<?>) service.queryDataOfSomeUser(6).get("provinces")).size());
		UserInfo user = new UserInfo();
		user.setUserId(6);
		user.setUserType(1);
		user.setPhone("13900000006");
		user.setEmail("amy@x.cn");
		assertEquals("修改账户资料成功！", service.updateLectureData(user).getDesc());
		assertEquals("amy@x.cn", value("select email from user_info where user_id=6"));
	}

	@Test
	public void checksDataAndResetsPassword() throws Exception {
		UserInfo user = new UserInfo();
		user.setUserId(6);
		user.setUserType(1);
		user.setPhone("13800000005");
		user.setEmail("bad");
		// The checks run in order: email format first, then an email already held by user 5, then
		// a phone already held by user 5. Each step below corrects the value rejected by the
		// previous one.
		assertEquals("邮箱帐号格式不正确，请重新填写！", service.updateLectureData(user).getDesc());
		user.setEmail("t@x.cn");
		assertEquals("邮箱已存在！", service.updateLectureData(user).getDesc());
		user.setEmail("new@x.cn");
		assertEquals("手机号已存在！", service.updateLectureData(user).getDesc());
		// The Redis connection is closed by try-with-resources. The reset pushes an SMS text onto
		// the "sms" list, and the newest element must contain the new password.
		try (Jedis jedis = RedisAccess.getJedis()) {
			assertEquals("密码重置成功！", service.resetPwdForUser("abc123", 5).getDesc());
			assertTrue(jedis.lindex("sms", -1).contains("abc123"));
		}
		// The column holds a fixed 32-character hex value, not the plain password that was passed
		// in.
		assertEquals("e9a5b934db6905019371cfe0d9a9ede8", value("select password from user_info where user_id=5"));
	}
}
