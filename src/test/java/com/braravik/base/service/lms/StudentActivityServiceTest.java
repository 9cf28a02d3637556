/*
 * Exercises the student activity service against a test database. setUp empties the activity and
 * student tables and seeds two students. The signUp helper registers one student for activity 9
 * and reads back that student's newest record. The tests then check status changes, the paged
 * queries and the errors raised for missing parameters. JUnit builds a new instance for each test,
 * so the service field is looked up again each time, and the row counts rely on setUp having run
 * first.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.impl.StudentActivityServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class StudentActivityServiceTest extends DbTestSupport {
	private final StudentActivityService service = BeanManager.registrationClass(StudentActivityServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student_activity", "student");
		exec("insert into student (student_intention_id, name) values (41, 'Lily'), (42, 'Tom')");
	}

	/**
	 * Saves a new activity row through updateStudentActivity. It then returns the latest record
	 * for that intention id, which is the row just saved because setUp cleared the table.
	 */
	private StudentActivity signUp(int intentionId) throws Exception {
		StudentActivity a = new StudentActivity();
		a.setActivityId(9);
		a.setStudentIntentionId(intentionId);
		a.setActivityName("Open day");
		a.setCreateUserId(3);
		assertTrue(service.updateStudentActivity(a));
		return service.queryStudentActivityByStudentIntentionIdMaxTime(intentionId);
	}

	@Test
	public void signUpPageAndSign() throws Exception {
		StudentActivity lily = signUp(41);
		signUp(42);
		// A fresh sign-up comes back with status 1. The call below moves Lily to status 2 and must
		// also stamp sign_time.
		assertEquals(1, lily.getStatus().intValue());
		service.updateStudentActivityStautsBystudentActivityId(lily.getStudentActivityId(), 2, 5);
		assertNotNull(value("select sign_time from student_activity where student_activity_id = ?", lily.getStudentActivityId()));
		// The paged query filters on type 1, activity 9 and status 2, so Lily matches and Tom,
		// still at status 1, does not.
		Map<String, Object> condition = new HashMap<>();
		condition.put("activity_type_id", 1);
		condition.put("activity_id", 9);
		condition.put("status", 2);
		PageResult<Map<String, Object>> page = new PageResult<>();
		service.queryStudentActivityByPaging(condition, page);
		assertEquals(1, page.getDataCount());
		assertEquals("Lily", page.getContent().get(0).get("student_name"));
		Map<String, Object> single = new HashMap<>();
		single.put("student_intention_id", 42);
		page = new PageResult<>();
		service.querySingleStudentActivitiesByPaging(single, page);
		assertEquals(1, page.getDataCount());
		assertEquals(1, page.getContent().get(0).get("status"));
		// Both sign-ups share activity 9, so the lookup by activity returns two rows.
		assertEquals(2, service.getStudentActivityByActivityId(9).size());
	}

	@Test
	public void missingParameters() throws Exception {
		// An empty condition map and a null status each raise LMSOperationException, and each
		// carries its own message.
		try {
			service.queryStudentActivityByPaging(new HashMap<>(), new PageResult<>());
			fail();
		} catch (LMSOperationException e) {
			assertEquals("系统参数有误!", e.getMessage());
		}
		try {
			service.updateStudentActivityStautsBystudentActivityId(1, null, 5);
			fail();
		} catch (LMSOperationException e) {
			assertEquals("参数 不能这空!", e.getMessage());
		}
	}
}
