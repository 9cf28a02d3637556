/*
 * Checks curriculum lookups for a student: plans offered per big type, plans held, a plan by id,
 * its subjects, and lesson-plan activity with its score link. setUp seeds three plans (two in big
 * type 5, one in 6). Student 9 is linked to plans 1 and 3 with status 1 and to plan 2 with status
 * 0. The Redis map under SYS_03 is overwritten with an empty map so every run starts from the same
 * cache.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.service.lms.impl.CurriculumServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CurriculumServiceTest extends DbTestSupport {
	private final CurriculumService service = BeanManager.registrationClass(CurriculumServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("curriculum_plans", "user_curriculum_plans", "subject", "curriculum_subject", "lesson_plan_info", "lesson_plan");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, big_type_id) values (1, 'Math A', 5), (2, 'Math B', 5), (3, 'Art', 6)");
		exec("insert into user_curriculum_plans (curr_plan_id, student_id, status) values (1, 9, 1), (3, 9, 1), (2, 9, 0)");
		new RedisAccess<Integer, CurriculumPlans>().setMap("SYS_03", new HashMap<>());
	}

	@Test
	public void plansAndSubjectsOfStudent() throws Exception {
		// Of big type 5, plan 1 is held by student 9 at status 1 and is left out. Math B, linked
		// only at status 0, is returned.
		List<Map<String, Object>> open = service.queryCurriculumPlans(9, 5);
		assertEquals(1, open.size());
		assertEquals("Math B", open.get(0).get("currPlanName"));
		// Big type 0 spans all types: three plans minus the two that student 9 holds at status 1
		// leaves one. Student 8 has no links, so all three are offered.
		assertEquals(1, service.queryCurriculumPlans(9, 0).size());
		assertEquals(3, service.queryCurriculumPlans(8, 0).size());
		// a big type with no plans offers none
		assertTrue(service.queryCurriculumPlans(9, 7).isEmpty());
		// Two plans come back, matching student 9's two status-1 links.
		assertEquals(2, service.queryCurrById(9).size());
		assertEquals("Art", service.findCurrByCurrId(3).getCurrPlanName());
		exec("insert into subject (subject_id, subject_name) values (4, 'Algebra'), (5, 'Drawing')");
		exec("insert into curriculum_subject (curr_plan_id, subject_id) values (1, 4)");
		// Subjects are found through the curriculum_subject link table, so Drawing, which is not
		// linked, is not returned.
		assertEquals("Algebra", service.findSubByCurrId(1).get(0).getSubjectName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void lessonPlanInfo() throws Exception {
		// Lesson plan 7 has status 5 and plan 8 has status 1, and the two lead to different
		// gotoScore values below.
		exec("insert into lesson_plan (lesson_plan_id, status) values (7, 5), (8, 1)");
		// Three activity rows of types 2, 3 and 4 are seeded, and only two are expected back.
		exec("insert into lesson_plan_info (lesson_plan_id, type, les_plan_info_name, commit_time) values (7, 2, 'ppt', '2024-05-02 10:00:00'), (7, 3, 'hw', '2024-05-03 10:00:00'), (7, 4, 'x', '2024-05-04 10:00:00')");
		Map<String, Object> data = (Map<String, Object>) service.findLessonPlanInfo(0, 7).getData();
		List<Map<String, Object>> info = (List<Map<String, Object>>) data.get("lessonPlanInfo");
		assertEquals(2, info.size());
		// The homework entry, committed later, comes first. Entries are listed newest first, so
		// index 1 is the 05-02 upload.
		assertEquals("提交了作业", info.get(0).get("typeName"));
		assertEquals("2024-05-02 10:00:00", info.get(1).get("time"));
		// For status 5, gotoScore is an empty string. For plan 8 it carries markup that calls
		// gotoScore().
		assertEquals("", data.get("gotoScore"));
		ResponseBody body = service.findLessonPlanInfo(0, 8);
		assertTrue(((Map<String, Object>) body.getData()).get("gotoScore").toString().contains("gotoScore()"));
	}
}
