/*
 * Drives the lesson-booking service through a whole cycle against a seeded database: finding
 * teachers with free time for a student, booking, rescheduling, cancelling, and the refusals along
 * the way. Before each test, setUp wipes the scheduling tables. It then seeds two teachers, one
 * curriculum plan with property 31, a dictionary label, two teaching permissions and free-time
 * rows (status 1) for student 9 and both teachers. The assertions read both the service replies
 * and the raw table contents, so they depend on these exact seed rows.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContextTest;
import com.braravik.base.service.lms.impl.KSAPServiceImpl;
import com.braravik.base.service.lms.impl.ServerManageTeacherServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.database.base.DatabaseTools;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class KSAPServiceTest extends DbTestSupport {
	/**
	 * JUnit creates a new test instance for each test method, so this initializer runs again for
	 * every test.
	 */
	private final KSAPService service = BeanManager.registrationClass(KSAPServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("revt_plan_time", "lesson_plan", "teaching_permission", "user_info", "curriculum_plans", "curriculum_plans_property");
		exec("insert into user_info (user_id, name, sex) values (5, 'Tom', 1), (6, 'Amy', 2)");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, big_type_id) values (1, '专题', 2)");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, subject_id) values (31, 1, 4)");
		exec("delete from ddic where type = 'TP024' and code = 2");
		exec("insert into ddic (type, code, value) values ('TP024', 2, '专题课')");
		// The dictionary row was changed directly in SQL, so the two named caches are dropped and
		// the service reads the new label.
		AppContextTest.clearCaches("SYS_03", "SYS_4");
		// permissions as the teacher admin gives them: by plan property, and by plan
		ServerManageTeacherService teachers = BeanManager.registrationClass(ServerManageTeacherServiceImpl.class);
		// Teacher 5 is permitted through plan property 31 and teacher 6 through plan 1 itself.
		// Both reach subject 4, because property 31 belongs to plan 1 and has subject_id 4.
		assertTrue(teachers.addTeachingPermission(5, 31, null));
		assertTrue(teachers.addTeachingPermission(6, null, 1));
		// student 9 and teacher 5 are free on two Mondays, teacher 6 on the first only
		exec("insert into revt_plan_time (create_person, start_time, end_time, status) values (9, '2030-01-07 10:00', '2030-01-07 12:00', 1), (9, '2030-01-14 10:00', '2030-01-14 12:00', 1),"
				+ " (5, '2030-01-07 10:00', '2030-01-07 12:00', 1), (5, '2030-01-14 10:00', '2030-01-14 12:00', 1), (6, '2030-01-07 10:00', '2030-01-07 12:00', 1)");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void findsTeacherBooksAndCancels() throws Exception {
		// Teacher 5 has a free row on both Mondays and teacher 6 only on the first. So teacher 5
		// is listed first, and teacher 6 carries one unmatched slot.
		JSONObject teachers = service.getTeacherHaveTimeForLesson(9, 0, 1, 4, 0, "2030-01-07", "10:00", 7, 2);
		List<Map<String, Object>> list = (List<Map<String, Object>>) teachers.get("data");
		assertEquals("Tom", list.get(0).get("teacherName"));
		assertEquals("Amy", list.get(1).get("teacherName"));
		assertEquals(1L, ((Number) list.get(1).get("unmatch")).longValue());
		assertEquals("排课成功!", service.addTeachingPlanForStudent(9, 5, 1, 4, "2030-01-07", "10:00", 7, 2, 1, 2).get("message"));
		Object lessonId = value("select min(lesson_plan_id) from lesson_plan where student_id=9 and teacher_id=5");
		// Booking marks two free-time rows as taken (status 2) and links them to the new lesson.
		assertEquals(2L, value("select count(*) from revt_plan_time where status=2 and lesson_plan_id=?", lessonId));
		assertEquals(4, value("select property_id from lesson_plan where lesson_plan_id=?", lessonId));
		// the booked student has no free time left there, though Amy still has
		assertEquals("此时间段学生没有足够的空闲时间!", service.getTeacherHaveTimeForLesson(9, 0, 1, 4, 0, "2030-01-07", "10:00", 7, 1).get("message"));
		// Reschedules the highest lesson id, which is the last one booked, to the Monday after the
		// second booked Monday.
		assertEquals("调课成功!", service.lessonsSubstitution(1, (Integer) value("select max(lesson_plan_id) from lesson_plan"), "2030-01-21 10:00").get("message"));
		Map<String, Object> swapped = (Map<String, Object>) service.queryLessonPlan((Integer) value("select max(lesson_plan_id) from lesson_plan")).get("data");
		assertEquals("专题", swapped.get("currPlanName"));
		assertEquals(4, swapped.get("propertyId"));
		assertEquals("已取消授课!", service.cancelClass((Integer) lessonId).get("message"));
		// Cancelling keeps the lesson row but sets its status to -3. Afterwards four free-time
		// rows carry status 0.
		assertEquals(-3, value("select status from lesson_plan where lesson_plan_id=?", lessonId));
		assertEquals(4L, value("select count(*) from revt_plan_time where status=0"));
	}

	@Test
	public void refusesWhenTimeIsTaken() throws Exception {
		// The student has only two free rows, and with the last argument at 3 the request is
		// refused.
		assertEquals("此时间段学生没有足够的空闲时间!", service.getTeacherHaveTimeForLesson(9, 0, 1, 4, 0, "2030-01-07", "10:00", 7, 3).get("message"));
		assertEquals("此时间段没有可以授课的老师!", service.getTeacherHaveTimeForLesson(9, 0, 1, 4, 2, "2030-01-14", "10:00", 7, 1).get("message"));
		DatabaseTools.getDBSession().begin();
		// Teacher 6 has no free row on the second Monday, so the booking is refused with the
		// changed-free-time message. The count below shows that no lesson row was written inside
		// the begun session transaction.
		assertEquals("学生或老师的空闲时间已发生改变，请重新排课!", service.addTeachingPlanForStudent(9, 6, 1, 4, "2030-01-14", "10:00", 7, 1, 1, 1).get("message"));
		assertEquals(0L, value("select count(*) from lesson_plan"));
		// An unknown lesson id yields the cancel-failure message instead of an exception.
		assertEquals("取消授课失败!", service.cancelClass(999).get("message"));
	}

	@Test
	public void booksOnlyTheMatchedDates() throws Exception {
		// Amy is free on the second Monday only
		exec("update revt_plan_time set start_time='2030-01-14 10:00', end_time='2030-01-14 12:00' where create_person=6");
		assertEquals("排课成功!", service.addTeachingPlanForStudent(9, 6, 1, 4, "2030-01-07", "10:00", 7, 2, 1, 1).get("message"));
		// %tF prints the date as year-month-day, and %<tR reuses the same argument for
		// hour:minute. The lesson starts on the one Monday that both sides share.
		assertEquals("2030-01-14 10:00", String.format("%tF %<tR", value("select start_time from lesson_plan where teacher_id=6")));
		// The student's first-Monday row stays free (status 1) because only the matched date was
		// booked.
		assertEquals(1, value("select status from revt_plan_time where create_person=9 and start_time='2030-01-07 10:00'"));
	}
}
