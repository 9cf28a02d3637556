/*
 * Checks a student's lesson lists by status, lesson counts, one-time grading of a lesson, and PDF
 * page rendering for online study through a local HtiServer.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.LearnCenterServiceImpl;
import com.braravik.base.util.HtiServer;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LearnCenterServiceTest extends DbTestSupport {
	private final LearnCenterService service = BeanManager.registrationClass(LearnCenterServiceImpl.class);

	@Test
	public void getUserLessonsByStatus() throws Exception {
		clear("lesson_plan", "user_info", "lesson_plan_score");
		exec("insert into user_info(user_id,name) values(81,'李老师'),(6,'王同学')");
		// Student 6 has two future lessons (1 in two days, 2 in one day) and two past ones (3 and
		// 4); lesson 5 belongs to student 7.
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id,status,plan_start_time,plan_end_time,student_feedback) values"
				+ "(1,6,81,1,now()+interval 2 day,now()+interval 2 day,0),(2,6,81,2,now()+interval 1 day,now()+interval 1 day,0),"
				+ "(3,6,81,1,now()-interval 2 day,now()-interval 2 day,0),(4,6,81,3,now()-interval 3 day,now()-interval 3 day,0),(5,7,81,1,now()+interval 1 day,now(),0)");
		List<Map<String, Object>> lessons = service.getUserLessonsByStatus(6, 0);
		// Status 0 returns the two upcoming lessons, nearest first, with the teacher's name joined
		// in.
		assertEquals(2, lessons.size());
		assertEquals(2, lessons.get(0).get("lessonPlanId"));
		assertEquals("李老师", lessons.get(0).get("name"));
		// Status 1 returns past lessons, with 4 first.
		assertEquals(4, service.getUserLessonsByStatus(6, 1).get(0).get("lessonPlanId"));
		// A null status counts all four of student 6's lessons; status 1 counts the two past ones.
		assertEquals(4, service.getUserLessonCountsByStatus(6, null));
		assertEquals(2, service.getUserLessonCountsByStatus(6, 1));

		// Grading lesson 4 stores the last score, 3, on the plan, and stores 4 as text in
		// commonuicate_fluent of lesson_plan_score.
		assertEquals(1, service.studentGradeAndEvaluate(4, 5, 4, 3, "一般", 6).getCode());
		assertEquals(3, value("select student_score from lesson_plan where lesson_plan_id=4"));
		assertEquals("4", value("select commonuicate_fluent from lesson_plan_score where id=4"));
		assertTrue(service.isOrNotGradeAndEvaluate(6, 4));
		// A second grading of the same lesson is refused.
		assertEquals("已经评价！！", service.studentGradeAndEvaluate(4, 5, 5, 5, "好", 6).getDesc());
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id,status) values(7,6,81,3)");
		// Lesson 7 has no score yet, so grading it succeeds.
		assertFalse(service.isOrNotGradeAndEvaluate(6, 7));
		assertEquals(1, service.studentGradeAndEvaluate(7, 5, 5, 5, "好", 6).getCode());
	}

	@Test
	public void createPDFForOnlineStudy() throws Exception {
		clear("study_detail");
		exec("insert into study_detail(lesson_plan_id,url,quiz_id,type) values(9,'page.png',0,5)");
		// Port 0 lets the server take a free port, which is read back through getPort.
		HtiServer hti = new HtiServer(0);
		try {
			// The service finds the server through the htiServerName system property.
			System.setProperty("htiServerName", "http://127.0.0.1:" + hti.getPort());
			Map<String, Object> page = service.createPDFForOnlineStudy(9, 3).get(0);
			assertArrayEquals(HtiServer.image(), (byte[]) page.get("byteImage"));
			assertEquals("page.png", page.get("pageImage"));
			// The HTML sent to the server carries font-size 100%.
			assertTrue(hti.getHtml().contains("font-size: 100%;"));
		} finally {
			// The property is cleared and the server stopped even on failure, so later tests are
			// not pointed at a stopped server.
			System.clearProperty("htiServerName");
			hti.stop();
		}
	}
}
