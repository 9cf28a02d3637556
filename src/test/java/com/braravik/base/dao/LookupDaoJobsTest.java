/*
 * Runs integration tests for lookup DAOs over a test database that is emptied before each test.
 * They cover diagnostic tests, test reports, review plans, teaching permissions, to-do types,
 * attachments, and staff users with roles and passwords. Each test inserts its fixture rows with
 * plain SQL and then checks DAO results against those rows.
 */
package com.braravik.base.dao;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LookupDaoJobsTest extends DbTestSupport {
	private final DiagnosticDao diagnostics = BeanManager.registrationClass(DiagnosticDaoImpl.class);
	private final SysUserInfoDao users = BeanManager.registrationClass(SysUserInfoDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		// Every table that either test writes or reads is emptied, so counts depend only on the
		// current test.
		clear("diagnostic_test", "test_paper", "test_report", "quiz", "revt_plan_time", "user_info", "sys_user_role", "sys_role", "sys_department",
				"ddic", "teaching_permission", "tms_attachment", "student", "account");
	}

	@Test
	public void diagnosticsReportsAndPlans() throws Exception {
		exec("insert into test_paper (test_paper_id, test_paper_name, subject_id) values (1, 'Paper', 3), (2, 'Other', 4)");
		// Together with the next call, this leaves student 11 with a diagnostic for paper 1
		// (byTeacher 2) and one for paper 2.
		assertEquals(1, diagnostics.addDiagnostic(11, Timestamp.valueOf("2030-03-04 10:00:00")));
		assertEquals(1, diagnostics.insertDiagnosticTest(11, 7, 2));
		DiagnosticTest first = diagnostics.getDiagByStudentAndTestPaper(11, 1);
		assertEquals(2, first.getByTeacher().intValue());
		assertEquals(1, diagnostics.getDiagnosticTest(11, 1).size());
		DiagnosticTest started = diagnostics.getDiagByStudentAndTestPaper(11, 2);
		started.setStartTime(Timestamp.valueOf("2030-03-04 11:00:00"));
		// Setting a start time and updating moves the status to 1.
		assertEquals(1, diagnostics.updateDignosticAfterTest(started));
		assertEquals(1, diagnostics.findDiagByDgId(started.getDiagTestId()).getStatus().intValue());
		// Subject 4 selects paper 2, and column 3 of each row holds the paper name.
		assertEquals("Other", diagnostics.findDiagList(11, 4, 7).get(0)[3]);
		assertEquals(1, diagnostics.updateDiagnosticAfterRead(started.getDiagTestId()));

		TestReportDao reports = BeanManager.registrationClass(TestReportDaoImpl.class);
		int diag = first.getDiagTestId();
		exec("insert into quiz (quiz_id, question, answer) values (5, 'Q5', 'A')");
		TestReport r = new TestReport();
		r.setQuizId(5);
		r.setAnswer("B");
		r.setIsTrue(0);
		r.setUseTime(30);
		// The mode "save" inserts the report; the mode "update" later rewrites the same quiz's
		// row.
		assertEquals(1, reports.saveTestReport(r, "save", diag));
		// findReport gives 1 when the quiz has a report in this diagnostic and 0 when it has none.
		assertEquals(1, reports.findReport(5, diag));
		assertEquals(0, reports.findReport(6, diag));
		r.setAnswer("A");
		r.setUseTime(45);
		assertEquals(1, reports.saveTestReport(r, "update", diag));
		// A use time of 45 shows that the update replaced the 30.
		assertEquals(45, reports.findQuizTime(5, diag));
		Object[] row = reports.findReportList(diag).get(0);
		// Columns 6 and 8 of a report row hold the answer and the use time.
		assertEquals("A", row[6]);
		assertEquals(45, row[8]);
		assertEquals(1, reports.findReportScore(diag).size());
		assertNull(reports.findReportScore(1, 11));

		RevtPlanTimeDao plans = BeanManager.registrationClass(RevtPlanTimeDaoImpl.class);
		exec("insert into revt_plan_time (revt_plan_id, lesson_plan_id, status) values (3, 8, 1)");
		assertEquals(8, plans.findRevtPlanById(3).getLessonPlanId().intValue());
		plans.deleteRevtPlan(3);
		// Once deleted, the plan lookup returns null.
		assertNull(plans.findRevtPlanById(3));
		exec("insert into teaching_permission (teacher_id, curr_plan_id) values (7, 1), (7, 1), (7, 2)");
		// The duplicate (7, 1) rows collapse, leaving 2 distinct plans.
		assertEquals(2, BeanManager.registrationClass(TeachingPermissDaoImpl.class).getCurrPlanByTeacher(7).size());
		exec("insert into ddic (type, code, value, status) values ('TD1', 1, 'Todo', 1), ('TD1', 2, 'Off', 0)");
		// The entry with status 0 is left out, leaving 1.
		assertEquals(1, BeanManager.registrationClass(TeachingCenterDaoImpl.class).findTeaToDoType("TD1").size());
		TmsAttachmentDao attachments = BeanManager.registrationClass(TmsAttachmentDaoImpl.class);
		exec("insert into tms_attachment (owner_table_name, owner_id) values ('lesson_plan_order', 4), ('student', 4)");
		// Only attachments owned by lesson_plan_order with id 4 are removed; the student
		// attachment with the same owner id stays.
		attachments.deleteByOrderId(4);
		assertTrue(attachments.getAttachment("lesson_plan_order", 4).isEmpty());
		assertEquals(1, attachments.getAttachment("student", 4).size());
		assertEquals(0, BeanManager.registrationClass(UserAbcDaoImpl.class).insert());
	}

	@Test
	public void staffUsersRolesAndPasswords() throws Exception {
		exec("insert into sys_department (department_id, department_name) values (1, 'Sales')");
		exec("insert into sys_role (role_id, role_name, role_code, department_id) values (2, 'Seller', 'XS-1', 1)");
		// user ids from 2 up: the staff list leaves out user 1
		users.insertUserInfo(new Object[] { "139", "pw", "Kid", 0, null, new Timestamp(0), 1, null, 0 });
		// The fourth element is the user type (Kid is 0, staff are 2) and the fifth is the email.
		int tom = users.insertUserInfo(new Object[] { "137", "pw", "Tom", 2, "t@x", new Timestamp(0), 1, null, 0 });
		users.insertUserInfo(new Object[] { "138", "pw", "Sue", 2, "s@x", new Timestamp(0), 0, null, 0 });
		// Only Tom gets role 2.
		exec("insert into sys_user_role (user_id, role_id) values (?, 2)", tom);
		SessionUser session = users.getSessionUser(tom);
		assertEquals("137", session.getPhone());
		assertEquals("Seller", session.getRole().getRoleName());
		assertEquals("Tom", users.getSessionUser("137").getName());
		// Phone 139 belongs to the type-0 user, so the staff session lookup gives null.
		assertNull(users.getSessionUser("139"));
		Map<String, Object> cond = new HashMap<>();
		// Department ids are passed as a comma-separated string.
		cond.put("deptIds", "1");
		assertEquals(1, users.queryRoleCount(cond));
		cond.clear();
		cond.put("status", 0);
		List<Map<String, Object>> list = users.queryRoleList(new PageResult<>(), cond);
		// Filtering on status 0 finds Sue, whose state shows as 停止.
		assertEquals("停止", list.get(0).get("isUser"));
		assertEquals("XS-1", users.getInfoById(tom).get("role_code"));
		// Ids tom and tom+1 are Tom and Sue.
		assertEquals(2, users.queryUserInfoList(new Integer[] { tom, tom + 1 }).size());
		assertEquals("Kid", users.queryUserInfoByPhoneAndType("139", 0).getName());
		// Kid was inserted just before Tom, so Kid's id is tom-1 and Kid's row comes first.
		assertEquals(tom - 1, users.queryUserInfoByphones("'139','137'").get(0).get("user_id"));
		// A null user id gives null instead of an error.
		assertNull(users.queryUserInfoByUserIdAndType(null, 2));
		assertEquals(2, users.queryManagerUser().size());
		assertEquals(tom, users.queryPersonnel(1).get(0).get("user_id"));
		assertEquals(tom, users.getSpecialOne("XS-1", "Seller", "Tom").getUserId().intValue());
		assertEquals(1, users.resetPassword("137", "new"));
		// resetPassword sets password_state to 0, and updatePassWordState then sets it to 1.
		assertEquals(0, value("select password_state from user_info where user_id=?", tom));
		assertEquals(1, users.updatePassWordState("137", 1));
		assertEquals(1, users.queryUserInfoByPhoneOrEmailAndType(null, "s@x", 2).size());
		exec("insert into student (phone, user_type) values ('139', 0)");
		// Phones are passed as a quoted SQL list string; one match is found once 139 is also in
		// the student table.
		assertEquals(1, users.checkPhoneByCondition("'139','137'", 2).size());
	}
}
