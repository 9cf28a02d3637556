/*
 * Tests the teacher-centre service. setUp seeds one course version, a teacher (81), a student (6)
 * and two of that teacher's lessons, one in the past and one in the future. The tests cover
 * homework marking and its effects on other tables, schedule filtering by time, the access token
 * stored in Redis, and system feedback limited to the teacher's own lessons.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.service.hls.impl.TeacherCenterServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework3rd.cache.RedisAccess;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class TeacherCenterServiceTest extends DbTestSupport {
	private final TeacherCenterService service = BeanManager.registrationClass(TeacherCenterServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("curriculum_plans", "curriculum_plans_property", "lesson_plan", "user_info", "home_work", "home_work_detail_info", "quiz",
				"hls_task", "wrong_notebook", "student_answer_history", "app_msg_center");
		exec("insert into curriculum_plans(curr_plan_id,curr_plan_name) values(8801,'高考数学')");
		exec("insert into curriculum_plans_property(curr_plan_property_id,curr_plan_id,version_name,subject_id) values(11,8801,'基础版',2)");
		exec("insert into user_info(user_id,name,phone,head_image_url) values(81,'李老师','13700000081','h81.png'),(6,'王同学','13700000006',null)");
		// Plan 1 ended yesterday with status 3, and plan 2 starts tomorrow with status 1.
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id,curr_plan_property_id,status,plan_start_time,plan_end_time) values"
				+ "(1,6,81,11,3,now()-interval 1 day,now()-interval 1 day),(2,6,81,11,1,now()+interval 1 day,now()+interval 1 day)");
	}

	@Test
	public void commitCheckHomeWork() throws Exception {
		exec("insert into home_work(home_work_id,lesson_plan_id,student_id,subject_id,status) values(7401,1,6,2,1)");
		exec("insert into quiz(quiz_id,wrong_count) values(501,0),(502,0)");
		exec("insert into home_work_detail_info(Id,home_work_id,quiz_id,knowledge_id,status,answer_content) values(1,7401,501,3,0,'x=2'),(2,7401,502,3,0,'y')");
		// The teacher's task of type 5 refers to the homework by its id as a string and should be
		// closed after marking.
		exec("insert into hls_task(type,user_id,related_task,status) values(5,81,'7401',0)");
		assertEquals(1, service.checkHomeWork(7401, 2, 1).getCode());
		// After the check, one answer counts as right and one as wrong. Quiz 501 is the one
		// treated as wrong.
		Map<?, ?> result = (Map<?, ?>) service.commitCheckHomeWork(7401, 6, 81, 90, "不错").getData();
		assertEquals(1L, result.get("rightQuestionSum"));
		assertEquals(1L, result.get("wrongtQuestionSum"));
		assertEquals("高考数学 基础版", result.get("courseName"));
		assertEquals(501, value("select quiz_id from wrong_notebook where student_id=6 and teacher_id=81 and source_id=7401"));
		// The wrong answer is added to the student's wrong notebook and raises the quiz's
		// wrong_count from 0 to 1. Both answers go into the answer history.
		assertEquals(1, value("select wrong_count from quiz where quiz_id=501"));
		assertEquals(2L, value("select count(*) from student_answer_history where source_id=7401"));
		assertEquals(90, value("select score from home_work where home_work_id=7401 and status=2"));
		assertEquals(1, value("select status from hls_task where related_task='7401'"));
		// Committing the check sets the homework to status 2 with the score and sends the student
		// a message that uses the course name and version.
		assertEquals("老师已批改完您的高考数学 基础版作业，快去查看吧", value("select msg_content from app_msg_center where user_id=6 and info_type=3 and reference_id=7401"));
	}

	@Test
	public void scheduleAndToken() throws Exception {
		// Type 0 returns the upcoming plan 2, and type 1 returns the past plan 1.
		assertEquals(2, service.findTeacherScheduleByTeacherIdAndType(81, 0).get(0).get("lessonPlanId"));
		assertEquals(1, service.findTeacherScheduleByTeacherIdAndType(81, 1).get(0).get("lessonPlanId"));
		SessionUser teacher = new SessionUser();
		teacher.setUserId(81);
		teacher.setName("李老师");
		teacher.setUserType(1);
		String token = service.createToken(teacher, 1, null);
		// The token is a field of the Redis hash teachServiceAccessToken, whose value is JSON
		// built from the session user and the user_info row.
		JSONObject info = JSON.parseObject((String) CacheUtil.getCacheAccess(RedisAccess.class).getMapValue("teachServiceAccessToken", token));
		assertEquals("h81.png", info.getString("headImageUrl"));
		assertEquals("1", info.getString("roomId"));
	}

	@Test
	public void systemFeedbackOfOwnLessons() throws Exception {
		clear("system_feedback");
		// Plan 3 belongs to teacher 82, so each teacher sees only the feedback on their own
		// lessons.
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id,status) values(3,6,82,3)");
		exec("insert into system_feedback(lesson_plan_id,sound,status) values(1,'卡顿',1),(3,'杂音',1)");
		assertEquals(1, service.getSystemFeedbackList(81).size());
		assertEquals("杂音", service.getSystemFeedbackList(82).get(0).get("sound"));
	}
}
