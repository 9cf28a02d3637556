/*
 * Tests the service-centre student functions: adding and editing student intentions, search,
 * binding an intention to a student id, top-up, and finding free teachers. setUp clears the
 * student, contact, activity and account tables. The teacher search test also uses the teacher
 * service and the KSAP service to set up teaching permissions and free time before querying.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContextTest;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.impl.KSAPServiceImpl;
import com.braravik.base.service.lms.impl.ServerManageTeacherServiceImpl;
import com.braravik.base.service.lms.impl.StuManageOfServerCenterServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class StuManageOfServerCenterServiceTest extends DbTestSupport {
	private final StuManageOfServerCenterService service = BeanManager.registrationClass(StuManageOfServerCenterServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "student_activity", "communication_record", "student_extra_message", "user_info", "prepaid_records",
				"account", "account_son", "account_regular", "consume_record");
	}

	/**
	 * Builds an activity with fixed id 9 and creator 3. A null name makes
	 * addOrUpdateStudentIntention throw.
	 */
	private static StudentActivity activity(String name) {
		StudentActivity a = new StudentActivity();
		a.setActivityId(9);
		a.setActivityName(name);
		a.setCreateUserId(3);
		return a;
	}

	@Test
	public void enrolSearchAndUpdateIntention() throws Exception {
		Student amy = new Student();
		amy.setName("Amy");
		amy.setPhone("13600000001");
		amy.setByCourseConsultant(8);
		CommunicationRecord record = new CommunicationRecord();
		record.setPersonTag(1);
		record.setContent("first call");
		// Creates a new intention with a contact record, an activity and one extra phone entry
		// (phone, type 1, relation "mother"), and returns the intention id. The operator is 3.
		int id = service.addOrUpdateStudentIntention(amy, record, activity("Open day"),
				Collections.singletonList(new Object[] {"13600000002", 1, "mother"}), 3);
		// A new intention gets status 1, and the operator is stored as create_person.
		assertEquals(1, value("select status from student where student_intention_id = ?", id));
		assertEquals(3, value("select create_person from student where student_intention_id = ?", id));
		assertEquals("Open day", value("select activity_name from student_activity where student_intention_id = ?", id));
		assertEquals("first call", value("select content from communication_record where student_intention_id = ?", id));
		// The search matches the extra phone and returns it as second_phone beside the student's
		// name.
		ResponseBody found = service.searchStuByConditions("13600000002", null, null);
		assertEquals(1, found.getCode());
		Map<?, ?> row = (Map<?, ?>) ((Collection<?>) found.getData()).iterator().next();
		assertEquals("Amy", row.get("name"));
		assertEquals("13600000002", row.get("second_phone"));

		Student edit = new Student();
		edit.setStudentIntentionId(id);
		edit.setName("Amy Li");
		edit.setPhone("13699999999");
		// The edit call returns 1. It changes the name but leaves the original phone stored.
		assertEquals(1, service.addOrUpdateStudentIntention(edit, null, null, null, 4));
		assertEquals("13600000001", value("select phone from student where student_intention_id = ?", id));
		assertEquals("Amy Li", service.findIntentionById(id).getName());
		// Binds student id 31 to the intention and moves it to status 2.
		service.updateStuAndIntentionStatus(31, id);
		assertEquals(31, value("select student_id from student where student_intention_id = ? and status = 2", id));
		// A search that matches nobody returns code 0.
		assertEquals(0, service.searchStuByConditions("", "nobody", "").getCode());
		try {
			service.addOrUpdateStudentIntention(new Student(), null, activity(null), null, 3);
			fail();
		} catch (LMSOperationException e) {
			assertEquals("学生活动不能为空,学生活动的参数不能为空!", e.getMessage());
		}
	}

	@Test
	public void topUp() throws Exception {
		// Removes any rows with these codes first, so the test rows do not clash with existing
		// dictionary data.
		exec("delete from ddic where code in (9070, 9071)");
		// Code 9071 is a child of 9070. The stored prepaid type is expected to be the parent,
		// 9070.
		exec("insert into ddic (type, code, value, parent_code) values ('TP008', 9070, 'bank', null), ('TP009', 9071, 'transfer', 9070)");
		exec("insert into account_regular (lesson_price, status) values ('80', 2)");
		PrepaidRecords prepaid = new PrepaidRecords();
		prepaid.setUserId(31);
		prepaid.setTypeDetail(9071);
		prepaid.setCreatePerson(3);
		prepaid.setPrepaidAmount(100.0);
		prepaid.setStatus(2);
		assertEquals(1, service.topUpForStu(prepaid).getCode());
		assertEquals(9070, value("select type from prepaid_records where user_id = 31"));
		// The top-up creates or credits account 31 with 100.
		assertEquals(100.0, value("select money_amount from account where account_id = 31"));
	}

	@Test
	public void teacherFreeAtTheGivenTime() throws Exception {
		clear("revt_plan_time", "teaching_permission", "curriculum_plans_property");
		exec("insert into user_info (user_id, name) values (201, 'Tom'), (202, 'Amy')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, subject_id) values (31, 11, 21), (32, 11, 22)");
		// The cache is cleared after the plan version rows are inserted, so lookups see versions
		// 31 and 32.
		AppContextTest.clearCaches("SYS_4");
		ServerManageTeacherService teachers = BeanManager.registrationClass(ServerManageTeacherServiceImpl.class);
		teachers.addTeachingPermission(201, 31, null);
		teachers.addTeachingPermission(202, 32, null);
		KSAPService ksap = BeanManager.registrationClass(KSAPServiceImpl.class);
		for (int t : new int[] {201, 202}) {
			// Both teachers get the same free slot from 10:00 to 12:00 through the KSAP service.
			ksap.addLessonPlanTimeByGiveTime(9, "2030-03-04 10:00", "2030-03-04 12:00", t);
		}
		// Plan 11 with subject 21 is covered only by Tom's permission on version 31, so Amy is
		// left out even though she is free.
		List<Map<String, Object>> found = service.queryTeacherByDateAndCurrId("2030-03-04 10:00", 11, 21);
		assertEquals(1, found.size());
		assertEquals("Tom", found.get(0).get("name"));
		assertEquals("2030-03-04 10:00:00", found.get(0).get("start_time"));
	}
}
