/*
 * Tests teacher management: adding a teacher, looking teachers up, teaching permissions, profile
 * and password changes, and the lesson record. addLi creates the teacher "Li" through the service,
 * and the other tests build on that id. The teaching record test first replaces two dictionary
 * rows and clears three caches, so the names it looks up come from the newly inserted values.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContextTest;
import com.braravik.base.service.lms.impl.ServerManageTeacherServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ServerManageTeacherServiceTest extends DbTestSupport {
	private final ServerManageTeacherService service = BeanManager.registrationClass(ServerManageTeacherServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("user_info", "teacher", "user_info_role", "teaching_permission", "curriculum_plans", "curriculum_plans_property");
	}

	/**
	 * Adds teacher "Li" with padded name, phone 13700001111 and QQ "123456789", and returns the
	 * new id found by phone and user type 1.
	 */
	private int addLi() throws Exception {
		assertEquals(1, ((ResponseBody) service.addTeacher(" Li ", 1, "13700001111", 5, "123456789", "li@school.example")).getCode());
		return ((Number) value("select user_id from user_info where phone = '13700001111' and user_type = 1")).intValue();
	}

	@Test
	public void addTeacherProfileAndPermissions() throws Exception {
		int id = addLi();
		// A new teacher gets the MD5 hash of "123456" as the password, and role 3.
		assertEquals(EncryptUtil.md5("123456"), value("select password from user_info where user_id = ?", id));
		assertEquals(3, value("select role_id from user_info_role where user_id = ?", id));
		List<Map<String, Object>> found = service.getTeacher("", "13700001111", "");
		assertEquals("Li", found.get(0).get("name"));
		// The QQ passed as a string comes back as the long value 123456789 under "teachQq".
		assertEquals(123456789L, found.get(0).get("teachQq"));

		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name) values (4, '一轮')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id) values (8, 4)");
		assertTrue(service.addTeachingPermission(id, 8, null));
		// The permission row is stored against plan version 8. The lookup below reports that
		// version's plan id, 4.
		assertEquals(8, value("select curr_plan_property_id from teaching_permission where teacher_id = ?", id));
		assertEquals(4, service.getTeachPermissionByTeacherId(id).get(0).get("currPlanId"));
		assertTrue(service.deleteTeachingPermission(id, 8, null));
		assertEquals(0L, value("select count(*) from teaching_permission"));

		// The sixth argument, "2", is what findTeacherMessageById later reports as sex.
		service.saveTeacherMessage("new@school.example", "Li Ming", "13700002222", 6, "1", "2", id);
		Map<String, Object> teacher = service.findTeacherMessageById(id, null);
		assertEquals("Li Ming", teacher.get("name"));
		assertEquals(2, teacher.get("sex"));
		// The old password "123456" must match before "abc" is stored.
		assertEquals(1, service.changePassword(id, "123456", "abc").getCode());
		assertEquals(EncryptUtil.md5("abc"), value("select password from user_info where user_id = ?", id));
	}

	@Test
	public void rejectedTeacherInput() throws Exception {
		int id = addLi();
		assertEquals("讲师姓名不能为空!", ((ResponseBody) service.addTeacher(" ", 1, "13700003333", 5, "1", "a@b.example")).getDesc());
		assertEquals("抱歉，该手机号已被注册，不可重复注册！", ((ResponseBody) service.addTeacher("Wu", 1, "13700001111", 5, "1", "a@b.example")).getDesc());
		assertEquals("旧密码错误!", service.changePassword(id, "wrong", "abc").getDesc());
	}

	@Test
	public void teachingRecordNamesTheLessons() throws Exception {
		clear("lesson_plan", "subject");
		exec("insert into user_info (user_id, name) values (9, 'Amy')");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name) values (4, '一轮')");
		exec("insert into subject (subject_id, subject_name) values (2, '数学')");
		exec("delete from ddic where (type = 'TP003' and code = 1) or (type = 'ST008' and code = 3)");
		exec("insert into ddic (type, code, value) values ('TP003', 1, '一对一'), ('ST008', 3, '已上课')");
		// Clearing these caches after replacing the dictionary rows lets the record pick up the
		// new names.
		AppContextTest.clearCaches("SYS_01", "SYS_02", "SYS_03");
		// The lesson runs from 10:00 to 11:30, so its expected hour value is 1.5.
		exec("insert into lesson_plan (teacher_id, student_id, start_time, end_time, curr_plan_id, subject_id, status, teaching_method)"
				+ " values (7, 9, '2024-05-02 10:00:00', '2024-05-02 11:30:00', 4, 2, 3, 1)");
		Map<String, Object> lesson = service.teachingRecord(7).get(0);
		assertEquals("一对一", lesson.get("teachingMethodName"));
		assertEquals(1.5, (Double) lesson.get("hour"), 0.001);
		assertEquals("数学", lesson.get("subjectName"));
	}
}
