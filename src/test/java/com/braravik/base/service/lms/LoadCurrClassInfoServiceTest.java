/*
 * Saves a lesson plan between a student and teacher 5 for a date and time range, and reserves the
 * matching free time. It refuses frozen accounts, past dates, used time or overlapping lessons,
 * unless the save is forced. setUp seeds accounts 9 and 7 as active and 8 as frozen, plus one free
 * row each for student 9 and teacher 5.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.LoadCurrClassInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LoadCurrClassInfoServiceTest extends DbTestSupport {
	private final LoadCurrClassInfoService service = BeanManager.registrationClass(LoadCurrClassInfoServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("account", "lesson_plan", "revt_plan_time", "user_info");
		exec("insert into account (account_id, status) values (9, 1), (8, 0), (7, 1)");
		exec("insert into user_info (user_id, name) values (5, 'Tom'), (9, 'Kid')");
		exec("insert into revt_plan_time (create_person, start_time, end_time, status) values (9, '2030-01-07 10:00', '2030-01-07 11:00', 1), (5, '2030-01-07 09:00', '2030-01-07 10:00', 1)");
	}

	@Test
	public void savesLessonAndSlots() throws Exception {
		assertEquals("增加排课成功！", service.saveCurrClassInfo(9, 1, 1, 30, 5, "2030-01-07", "10:00-12:00", 3, false).getDesc());
		// rows returns column maps, read here in select order: student, teacher, property and
		// status.
		assertEquals(List.of(9, 5, 30, 1), rows("select student_id, teacher_id, curr_plan_property_id, status from lesson_plan where plan_start_time='2030-01-07 10:00'").get(0).values().stream().toList());
		// The student's free row (10:00-11:00) lies inside the booked 10:00-12:00 range and turns
		// to status 0. The teacher's 09:00-10:00 row only touches the range, so it stays at 1.
		assertEquals(0, value("select status from revt_plan_time where create_person=9 and is_lession=0"));
		assertEquals(1, value("select status from revt_plan_time where create_person=5 and is_lession=0"));
		// The booking writes two new lesson-time rows (is_lession 1), both taken and credited to
		// commit person 3.
		assertEquals(2L, value("select count(*) from revt_plan_time where is_lession=1 and status=2 and commit_person=3"));
		// 11:00-13:00 overlaps teacher 5's new 10:00-12:00 lesson, so another student is refused.
		assertEquals("老师时间已被使用！", service.saveCurrClassInfo(7, 1, 1, 30, 5, "2030-01-07", "11:00-13:00", 3, false).getDesc());
		// a student without an account can be booked too
		assertEquals("增加排课成功！", service.saveCurrClassInfo(6, 1, 1, 30, 5, "2030-01-08", "10:00-12:00", 3, false).getDesc());
		// A query starting seven days before the booked day finds the booked lesson. Each
		// conflictData row carries the teacher name at index 1.
		Map<String, Object> conflict = service.queryConflictSchedule(9, 30, 5, "2029-12-31", "11:00-12:00", 7, 2);
		assertEquals(1, conflict.get("haveConflict"));
		assertEquals("Tom", ((List<Object[]>) conflict.get("conflictData")).get(0)[1]);
	}

	@Test
	public void refusesOrForcesOnConflict() throws Exception {
		exec("insert into lesson_plan (lesson_plan_id, student_id, teacher_id, curr_plan_property_id, status, plan_start_time, plan_end_time) values (70, 9, 5, 30, 1, '2030-01-07 11:00', '2030-01-07 13:00')");
		// Lesson 70 (11:00-13:00) overlaps 10:00-12:00, so without force the save is refused.
		assertEquals("排课时间有冲突！", service.saveCurrClassInfo(9, 1, 1, 30, 5, "2030-01-07", "10:00-12:00", 3, false).getDesc());
		assertEquals("增加排课成功！", service.saveCurrClassInfo(9, 1, 1, 30, 5, "2030-01-07", "10:00-12:00", 3, true).getDesc());
		// Forcing sets the overlapping lesson 70 to status 0 and books the new one.
		assertEquals(0, value("select status from lesson_plan where lesson_plan_id=70"));
		exec("update revt_plan_time set status=2 where create_person=9");
		// Once the student's free rows have status 2, the requested time counts as used.
		assertEquals("学生时间已被使用！", service.saveCurrClassInfo(9, 1, 1, 30, 5, "2030-01-07", "11:00-12:00", 3, false).getDesc());
		assertEquals("帐户已被冻结！", service.saveCurrClassInfo(8, 1, 1, 30, 5, "2030-01-07", "10:00-12:00", 3, false).getDesc());
		assertEquals("排课时间必须大于当前时间!", service.saveCurrClassInfo(9, 1, 1, 30, 5, "2020-01-07", "10:00-12:00", 3, false).getDesc());
	}
}
