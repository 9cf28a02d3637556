/*
 * Tests the lesson-plan and curriculum-plan DAOs. It covers a teacher's weekly list, time
 * conflicts, planned hours, paged and report queries with full filter maps, history rows,
 * students' first courses and curriculum listing, counting and version updates. setUp seeds two
 * plans with three versions, a teacher, two students and an assistant, which both tests share.
 * Course names are built from plan name and version name, as in "Algebra-A".
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpLessonPlanDaoJobsTest extends DbTestSupport {
	private final LessonPlanDao plans = BeanManager.registrationClass(LessonPlanDaoImpl.class);
	private final CurriculumPlansDao curricula = BeanManager.registrationClass(CurriculumPlansDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("lesson_plan", "tms_lesson_plan_history", "curriculum_plans", "curriculum_plans_property", "user_curriculum_plans", "subject",
				"user_info", "student", "ddic", "hls_ddic");
		// Version 1 is Algebra version A for Math; versions 2 (Algebra B) and 3 (Mechanics C) are
		// both Physics.
		exec("insert into subject (subject_id, subject_name) values (1, 'Math'), (2, 'Physics')");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, big_type_id, status, update_date) values (1, 'Algebra', 5, 1, '2024-01-01'), (2, 'Mechanics', 6, 1, '2024-02-01')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, version_name, subject_id, grade_id, status) values (1, 1, 'A', 1, 9, 1), (2, 1, 'B', 2, 9, 1), (3, 2, 'C', 2, 9, 1)");
		exec("insert into user_info (user_id, name, user_type) values (4, 'Teach', 1), (11, 'Ann', 0), (12, 'Bob', 0), (6, 'Op', 2)");
		exec("insert into student (student_intention_id, student_id, name, student_no) values (1, 11, 'Ann', '10000001'), (2, 12, 'Bob', '10000002')");
	}

	/**
	 * Every plan uses teacher 4 and version 1 with lesson type 1; returns the generated lesson
	 * plan id.
	 */
	private int plan(int studentId, String start, String end, int status) throws Exception {
		LessonPlan p = new LessonPlan();
		p.setStudentId(studentId);
		p.setTeacherId(4);
		p.setCurrPlanPropertyId(1);
		p.setPlanStartTime(Timestamp.valueOf(start));
		p.setPlanEndTime(Timestamp.valueOf(end));
		p.setStatus(status);
		p.setLessonType(1);
		plans.insert(p);
		return p.getLessonPlanId();
	}

	/**
	 * Builds a map from alternating String keys and values; an odd number of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void lessonPlansConflictsAndHistory() throws Exception {
		// Ann has a 2-hour status-1 plan on March 4; Bob has a 1.5-hour status-2 plan on March 5
		// and a 1-hour status-0 plan on March 6.
		int first = plan(11, "2030-03-04 09:00:00", "2030-03-04 11:00:00", 1);
		plan(12, "2030-03-05 09:00:00", "2030-03-05 10:30:00", 2);
		plan(12, "2030-03-06 09:00:00", "2030-03-06 10:00:00", 0);
		// Teacher 4's week lists two of the three plans.
		List<Map<String, Object>> week = plans.getPlanList("2030-03-03", "2030-03-10", 4, 0);
		assertEquals(2, week.size());
		assertEquals("Algebra-A", week.get(0).get("courseName"));
		assertEquals(1, week.get(0).get("canModify"));
		// 10:00–12:00 overlaps Ann's 9:00–11:00 plan, whose length is returned as the string
		// "2.00" hours.
		List<Map<String, Object>> conflict = plans.getConflict("2030-03-04 10:00:00", "2030-03-04 12:00:00", 99, 11);
		assertEquals(first, conflict.get(0).get("lessonPlanId"));
		assertEquals("2.00", conflict.get(0).get("planLength"));
		// A slot starting exactly when the plan ends is not a conflict.
		assertTrue(plans.getConflict("2030-03-04 11:00:00", "2030-03-04 12:00:00", 99, 11).isEmpty());
		// Bob's two plans total 2.5 hours, yet 1.5 is returned, so the 1-hour status-0 plan is not
		// counted here.
		assertEquals("1.5", plans.getPlanedTime("11,12").get(12));
		assertEquals("Algebra-A", plans.getCurriculumName(1));

		// every filter is always added, so a caller gives them all
		exec("update student set exam_year=2026, by_assistant=6");
		// Only Bob's 10000002 matches the student keyword; his March 5 plan is the one counted.
		Map<String, Object> cond = map("startDate", "2030-03-01 00:00:00", "endDate", "2030-04-01 00:00:00", "coursesType", "5", "subject", "1",
				"year", "2026", "teachingStatus", "1,2", "assistantId", 6, "assistantDptUserIds", "6", "assistantDataAuth", "6",
				"studentKeyword", "10000002", "teacherKeyword", "Teach");
		PageResult<Map<String, Object>> page = new PageResult<>();
		plans.queryPageList(page, cond);
		assertEquals(1, page.getDataCount());
		assertEquals("Bob", page.getContent().get(0).get("stName"));
		// Without teacherKeyword nothing matches.
		cond.remove("teacherKeyword");
		plans.queryPageList(page, cond);
		assertEquals(0, page.getDataCount());

		// A history row for Ann's plan by user 6, operation type 2.
		TmsLessonPlanHistory h = new TmsLessonPlanHistory();
		h.setLessonPlanId(first);
		h.setOptUser(6);
		h.setOptType(2);
		h.setPlanStartTimeBefore(Timestamp.valueOf("2030-03-03 09:00:00"));
		h.setOptTime(Timestamp.valueOf("2030-03-01 08:00:00"));
		h.setPlanStartTime(Timestamp.valueOf("2030-03-04 09:00:00"));
		h.setPlanEndTime(Timestamp.valueOf("2030-03-04 11:00:00"));
		BeanManager.registrationClass(TmsLessonPlanHistoryDaoImpl.class).insert(h);
		// Clearing the id lets the second insert add another row, so the report below counts 2.
		h.setHistoryId(null);
		BeanManager.registrationClass(TmsLessonPlanHistoryDaoImpl.class).insert(h);
		// Start bounds are empty strings and end bounds are March 31.
		cond = map("startDate", "", "endDate", "2030-03-31", "startDateBefore", "", "endDateBefore", "2030-03-31", "optTimeStart", "",
				"optTimeEnd", "2030-03-31", "rosterId", 1, "teacherId", 4, "userId", 6, "optType", 2, "lessonType", 1);
		plans.queryReportList(cond, page);
		assertEquals(2, page.getDataCount());
		assertEquals("Op", page.getContent().get(0).get("optUser"));
		// period 2.0 matches the two hours from 09:00 to 11:00.
		assertEquals(2.0, ((Number) page.getContent().get(0).get("period")).doubleValue(), 0.001);
	}

	@Test
	public void coursePlansAndVersions() throws Exception {
		// Ann bought version 2 in February and version 1 in January; Bob bought version 3 in
		// March.
		exec("insert into user_curriculum_plans (student_id, property_id, status, buy_date) values (11, 2, 1, '2024-02-01'), (11, 1, 1, '2024-01-01'), (12, 3, 1, '2024-03-01')");
		List<Map<String, Object>> firsts = plans.getFirstCourse("11,12");
		assertEquals(2, firsts.size());
		// Ann's first course is her January purchase, version 1, "Algebra-A".
		assertEquals("Algebra-A", firsts.get(0).get("courseName"));

		Map<String, Object> cond = new HashMap<>();
		// "Phys" matches the Physics versions of both plans, so both are counted.
		cond.put("subjectName", "Phys");
		PageResult<Map<String, Object>> page = new PageResult<>();
		List<Map<String, Object>> list = curricula.queryCurriculumListByCondition(page, cond);
		assertEquals(2, curricula.queryCountByCondition(cond));
		// Mechanics, updated in February, is listed before Algebra, updated in January.
		assertEquals("Mechanics", list.get(0).get("currPlanName"));
		// Algebra's relateVersions is a comma list of its two versions.
		assertEquals(2, ((String) list.get(1).get("relateVersions")).split(",").length);
		cond.put("bigTypeId", 5);
		assertEquals(1, curricula.queryCountByCondition(cond));

		exec("insert into ddic (type, code, value, status) values ('TP024', 5, 'Sync', 1), ('TP024', 7, 'Empty', 1)");
		// With Mechanics disabled, type 5 counts one active plan and type 7 counts none.
		curricula.updateCurriPlansStatus(2, 0);
		List<Map<String, Object>> types = curricula.listCourseTypeAndNum();
		assertEquals(1L, types.get(0).get("num"));
		assertEquals(0L, types.get(1).get("num"));
		CurriculumPlans cp = curricula.getById(1);
		cp.setCurrPlanName("Algebra II");
		curricula.updateCurriPlans(cp);
		assertEquals("Algebra II", value("select curr_plan_name from curriculum_plans where curr_plan_id=1"));

		CurriculumPlansPropertyDao versions = BeanManager.registrationClass(CurriculumPlansPropertyDaoImpl.class);
		// Grade 9 gets its label from hls_ddic type ST009.
		exec("insert into hls_ddic (type, code, value) values ('ST009', 9, 'Grade 9')");
		cond.clear();
		cond.put("currPlanId", 1);
		List<Map<String, Object>> vs = versions.queryCurriVersionsByCondition(cond);
		assertEquals(2, vs.size());
		assertEquals("Grade 9", vs.get(0).get("gradeName"));
		assertEquals(1, versions.updateStatus(3, 0));
		assertEquals("Sync", versions.queryCurriVersionsBySubjectId(1).get(0).get("bigTypeName"));
		// Subject 2's versions still include the disabled version 3, now with status 0.
		assertEquals(0, versions.queryCurriVersionsBySubjectId(2).get(1).get("status"));
	}
}
