/*
 * Checks the student, pool exchange log, extra phone, recycle rule, intention lesson, activity and
 * learning situation DAOs. setUp empties their tables, and the student helper inserts a student
 * and returns the generated intention id. Each test uses that id to link logs, phones, records and
 * activity sign-ups before checking query results. The ddic table is not cleared, so the test that
 * needs a ddic row replaces it itself.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.CommunicationResultDimension;
import com.braravik.base.bean.StudentInfo;
import com.braravik.base.criteriable.StudentCriteriable;
import com.braravik.base.criteriable.TmsRecycleRuleCriteriable;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpStudentDaoJobsTest extends DbTestSupport {
	private final StudentDao students = BeanManager.registrationClass(StudentDaoImpl.class);
	private final TmsPoolExchangeLogDao pool = BeanManager.registrationClass(TmsPoolExchangeLogDaoImpl.class);
	private final StudentExtraMessageDao extras = BeanManager.registrationClass(StudentExtraMessageDaoImpl.class);
	private final TmsRecycleRuleDao rules = BeanManager.registrationClass(TmsRecycleRuleDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "tms_pool_exchange_log", "student_extra_message", "tms_recycle_rule", "tms_student_intention_lesson",
				"tms_activity", "tms_student_activity", "tms_learning_situation", "user_info", "student_remaining_time_record");
	}

	/**
	 * Only the name, pool status and protect status vary; deal status is always 0.
	 */
	private int student(String name, int poolStatus, int protect) throws Exception {
		Student s = new Student();
		s.setName(name);
		s.setPoolStatus(poolStatus);
		s.setDealStatus(0);
		s.setProtectStatus(protect);
		students.insert(s);
		return s.getStudentIntentionId();
	}

	@Test
	public void studentsPoolsAndExtras() throws Exception {
		// All three students sit in pool 3, but Cid is protected and is the one left out of the
		// expected count of 2.
		int ann = student("Ann", 3, 0), bob = student("Bob", 3, 0);
		student("Cid", 3, 1);
		// Insert is expected to give each student an 8-character number, which getByStudentNo then
		// finds.
		String no = (String) value("select student_no from student where student_intention_id=?", ann);
		assertEquals(8, no.length());
		assertEquals("Ann", students.getByStudentNo(no).getName());
		assertEquals(2, students.queryCountByPoolStatus(3).intValue());
		exec("update student set exam_year=2030 where student_intention_id in (?, ?)", ann, bob);
		StudentCriteriable byYear = new StudentCriteriable();
		byYear.setAlias("s");
		// The criteria alias s is set before the exam-year report runs; Ann and Bob share 2030, so
		// the first group counts 2.
		List<Map<String, Object>> report = students.getCommunicationResultReport(new CommunicationResultDimension[] { CommunicationResultDimension.DIMENSION_EXAM_YEAR }, byYear);
		assertEquals(2L, report.get(0).get("cnt"));
		exec("insert into tms_pool_exchange_log (intention_id, into_pool_date, mode) values (?, '2024-01-02', 1)", ann);
		// Only Ann has a log row, and Bob is expected first with Ann second.
		List<Map<String, Object>> info = pool.getPoolInfoByStatus(3);
		assertEquals(bob, info.get(0).get("student_intention_id"));
		assertEquals(ann, info.get(1).get("student_intention_id"));
		int log = ((Number) value("select id from tms_pool_exchange_log")).intValue();
		// Linking Ann to her log lets the into-pool range of 1 to 3 January find her alone, and
		// queryStudentById then shows the log's mode 1.
		exec("update student set pool_exchange_log_id=?, last_update_time=now() where student_intention_id=?", log, ann);
		StudentInfo q = new StudentInfo();
		q.setPoolStatus(3);
		q.setIntoPoolBeginDate("2024-01-01");
		q.setIntoPoolEndDate("2024-01-03");
		PageResult<Map<String, Object>> page = new PageResult<>();
		students.queryPageList(page, q);
		assertEquals(1, page.getDataCount());
		assertEquals("Ann", page.getContent().get(0).get("name"));
		assertEquals(1, students.queryStudentById(ann).get("mode"));

		// Serial 2 holds 139 and serial 1 holds 138, yet 138 comes back first, ordered by serial.
		exec("insert into student_extra_message (extra_phone, student_intention_id, serial_number) values ('139', ?, 2), ('138', ?, 1)", ann, ann);
		assertEquals("138", extras.queryExtraMessageByStuId(ann).get(0).getExtraPhone());
		assertEquals(1, extras.queryExtraMessageByStuId(ann).get(0).getSerialNumber().intValue());
		// One row is deleted for Ann's 138; 139 still finds Ann, and except_id Ann removes her
		// from the result.
		assertEquals(1, extras.deleteByIntentionIdAndPhone(ann, "138").intValue());
		Map<String, Object> cond = new HashMap<>();
		cond.put("extra_phone", "139");
		assertEquals(ann, extras.queryStudentExtraMessageBycondition(cond).get(0).get("student_intention_id"));
		cond.put("except_id", ann);
		assertTrue(extras.queryStudentExtraMessageBycondition(cond).isEmpty());

		exec("insert into user_info (user_id, name) values (9, 'Op')");
		// Deleting first keeps the insert from duplicating TP088 code 1, since setUp leaves ddic
		// alone.
		exec("delete from ddic where type='TP088' and code=1");
		exec("insert into ddic (type, code, value) values ('TP088', 1, 'Add')");
		StudentRemainingTimeRecord rec = new StudentRemainingTimeRecord();
		rec.setStudentIntentionId(ann);
		rec.setModifyValue("2");
		rec.setModifyType(1);
		rec.setOperateUserId(9);
		rec.setModifyTime(new java.util.Date());
		BeanManager.registrationClass(StudentRemainingTimeRecordDaoImpl.class).insert(rec);
		// cond still holds extra_phone and except_id; the record's modifyValue comes back as the
		// string 2.
		cond.put("rosterId", ann);
		assertEquals("2", students.getStudentRemainingTimeRecord(cond, new PageResult<>()).get(0).get("modifyValue"));
	}

	@Test
	public void rulesLessonsActivitiesAndSituations() throws Exception {
		// Rule x is deleted; of the two live type-1 rules, a with priority 1 is expected before b
		// with priority 2.
		exec("insert into tms_recycle_rule (name, priority_level, delete_flag, type) values ('b', 2, 0, 1), ('a', 1, 0, 1), ('x', 0, 1, 1)");
		TmsRecycleRuleCriteriable crit = new TmsRecycleRuleCriteriable();
		crit.setType(1);
		List<TmsRecycleRule> list = rules.getByCriteriable(crit);
		assertEquals(2, list.size());
		assertEquals("a", list.get(0).getName());
		PageResult<TmsRecycleRule> page = new PageResult<>();
		// A page size of 1 limits the paged call to one rule.
		page.setPageSize(1);
		assertEquals(1, rules.getByCriteriable(crit, page).size());
		// Setting hour time to 4.5 and updating is expected to set update_time as well.
		list.get(0).setHourTime(4.5);
		rules.update(list.get(0));
		assertNotNull(value("select update_time from tms_recycle_rule where name='a' and hour_time=4.5"));

		TmsStudentIntentionLessonDao lessons = BeanManager.registrationClass(TmsStudentIntentionLessonDaoImpl.class);
		// Intention 7 has courses 20 (serial 2) and 10 (serial 1); 10 comes first, the delete
		// reports 2 rows, and only intention 8's lesson stays.
		exec("insert into tms_student_intention_lesson (intention_id, serial_number, course_code) values (7, 2, 20), (7, 1, 10), (8, 1, 30)");
		assertEquals(10, lessons.getIntentionLessonByIntentionId(7).get(0).getCourseCode().intValue());
		assertEquals(2, lessons.deleteLessonByIntentionId(7).intValue());
		assertEquals(1, lessons.getAllIntentionLesson().size());

		TmsActivityDao activities = BeanManager.registrationClass(TmsActivityDaoImpl.class);
		TmsStudentActivityDao signUps = BeanManager.registrationClass(TmsStudentActivityDaoImpl.class);
		TmsActivity a = new TmsActivity();
		a.setActivityName("Camp");
		a.setDeleteFlag(0);
		a.setCreateUserId(5);
		assertTrue(activities.insertActivity(a));
		int actId = ((Number) value("select id from tms_activity")).intValue();
		// Only the creator 5 was set, yet the stored updater is expected to be 5 too.
		assertEquals(5, activities.queryActivityById(actId).getUpdateUserId().intValue());
		int ann = student("Ann", 1, 0);
		TmsStudentActivity sa = new TmsStudentActivity();
		sa.setStudentId(ann);
		sa.setActivityId(actId);
		assertTrue(signUps.insertStudentActivity(sa));
		// A null sign-up returns false instead of throwing.
		assertFalse(signUps.insertStudentActivity(null));
		Map<String, Object> cond = new HashMap<>();
		// The key An matches Ann, the one student signed up to Camp.
		cond.put("keys", "An");
		assertEquals(1, signUps.queryCount(cond));
		assertEquals("Camp", signUps.queryStudentActivities(cond, new PageResult<>()).get(0).get("activityName"));
		// the same map serves the count and then the page: each binds the day range once
		exec("update student set create_time = '2024-05-02 10:00:00'");
		// Map.of gives an immutable map, so it is copied into a HashMap; a range from 2024-05-02
		// to 2024-05-02 is expected to cover the 10:00 creation time, and the start date stays as
		// it was passed.
		Map<String, Object> days = new HashMap<>(Map.of("createStartTime", "2024-05-02", "createEndTime", "2024-05-02"));
		assertEquals(1, signUps.queryCount(days));
		// A null page is accepted and still yields the one row.
		assertEquals(1, signUps.queryStudentActivities(days, null).size());
		assertEquals("2024-05-02", days.get("createStartTime"));
		sa.setAttendStatus(1);
		assertTrue(signUps.updateStuActivity(sa));
		assertEquals(1, signUps.queryActivitiesByIds(actId, ann).get(0).getAttendStatus().intValue());
		// Camp has one signed-up user.
		assertEquals(1L, activities.queryActivitiesByCondition(cond).get(0).get("userCount"));

		TmsLearningSituationDao situations = BeanManager.registrationClass(TmsLearningSituationDaoImpl.class);
		exec("insert into user_info (user_id, name) values (9, 'Op')");
		// Operator 10 has no user_info row; the recent entry is the 70 row, while the history
		// expects 2 rows with 90 first.
		exec("insert into tms_learning_situation (student_intention_id, operator, math_score) values (?, 9, '80'), (?, 9, '90'), (?, 10, '70')", ann, ann, ann);
		assertEquals("70", situations.getRecentOne(ann).getMathScore());
		List<Map<String, Object>> history = situations.getHistory(ann);
		assertEquals(2, history.size());
		assertEquals("90", history.get(0).get("mathScore"));
	}
}
