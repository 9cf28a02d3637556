/*
 * Covers the school bag: homework lists for a student or teacher, answers saved per quiz, app-side
 * answering, final submission that creates a teacher task, and videos tied to a teacher's lessons.
 * setUp seeds one lesson for student 6 with teacher 81, plus two homework rows: 7301 open and 7302
 * done.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.hls.impl.MySchoolBagServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.collection.CacheMap;
import com.braravik.framework.net.transport.ResponseBody;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class MySchoolBagServiceTest extends DbTestSupport {
	private final MySchoolBagService service = BeanManager.registrationClass(MySchoolBagServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("curriculum_plans", "curriculum_plans_property", "subject", "lesson_plan", "user_info", "home_work", "home_work_detail_info", "quiz", "hls_task", "videoinfo");
		exec("insert into curriculum_plans(curr_plan_id,curr_plan_name) values(8801,'高考数学')");
		exec("insert into curriculum_plans_property(curr_plan_property_id,curr_plan_id,version_name,subject_id) values(11,8801,'基础版',2)");
		exec("insert into subject(subject_id,subject_name) values(2,'数学')");
		exec("insert into user_info(user_id,name) values(81,'李老师'),(6,'王同学')");
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id,curr_plan_property_id) values(1,6,81,11)");
		exec("insert into home_work(home_work_id,lesson_plan_id,type,status,start_time) values(7301,1,0,0,now()),(7302,1,0,1,now()-interval 1 day)");
		exec("insert into quiz(quiz_id,answer,type) values(501,'B',2),(502,'解',1)");
		exec("insert into home_work_detail_info(Id,home_work_id,quiz_id,type) values(1,7301,501,1),(2,7301,502,1),(3,7302,501,1)");
		// Removes homework 7301 from this named cache, so that answers left by another test do not
		// show up.
		new CacheMap<Integer, Object>("197d5b3d2a4749938c0b501188b63bce").remove(7301);
	}

	@Test
	public void findHomeWorkList() throws Exception {
		PageResult<Map<String, Object>> page = new PageResult<>();
		// Status 0 returns only the open homework 7301, with the teacher's name and the plan name
		// plus version, joined by a space.
		List<Map<String, Object>> list = service.findHomeWorkList(null, 6, 0, null, page);
		assertEquals(1, list.size());
		assertEquals("李老师", list.get(0).get("name"));
		assertEquals("高考数学 基础版", list.get(0).get("learnTaskName"));
		// With teacher 81 and no status, both homework rows come back and the page count becomes
		// 2.
		assertEquals(2, service.findHomeWorkList(81, 6, null, 2, page).size());
		assertEquals(2, page.getDataCount());
		// Saving an answer for quiz 501 writes it to the detail row of homework 7302.
		assertEquals(1, service.saveStuHomeWorkAnswer(7302, new Integer[] { 501 }, new String[] { "C" }).getCode());
		assertEquals("C", value("select student_answer from home_work_detail_info where Id=3"));
	}

	@Test
	public void teacherSeesTheVideosOfHisOwnLessons() throws Exception {
		// Lesson 2 belongs to teacher 82, and its homework holds video 1 on knowledge 9.
		exec("insert into lesson_plan(lesson_plan_id,student_id,teacher_id) values(2,6,82)");
		exec("insert into home_work(home_work_id,lesson_plan_id,student_id) values(7303,2,6)");
		exec("insert into videoinfo(videoinfo_id,knowledge_id,title) values(1,9,'极限')");
		exec("insert into home_work_detail_info(Id,home_work_id,video_info_id,type) values(4,7303,1,2)");
		assertEquals(1, service.findStuSmallVideoByThirdKnowledgeIdAndStuId(6, 82, 9).size());
		// Teacher 81 sees no video, because the homework is on teacher 82's lesson.
		assertEquals(0, service.findStuSmallVideoByThirdKnowledgeIdAndStuId(6, 81, 9).size());
	}

	@Test
	public void findHomeWorkQuizWithEmptyImageList() throws Exception {
		exec("update home_work_detail_info set answer_img='[]' where home_work_id=7301");
		// An empty JSON image list is turned into an empty string.
		assertEquals("", service.findHomeWorkQuizByHomeWorkId(7301, null).get(0).get("answerImg"));
	}

	@Test
	public void writeAndCommitHomeWork() throws Exception {
		assertEquals(2, service.findHomeWorkQuizByHomeWorkIdForApp(7301).size());
		// Answering the first quiz returns the next quiz, 502, and the answer is visible on the
		// next read.
		ResponseBody body = (ResponseBody) service.writeHomeWorkForApp(7301, 1, 2, "B");
		assertEquals(502, ((Map<?, ?>) body.getData()).get("quizId"));
		assertEquals("B", service.findHomeWorkQuizByHomeWorkIdForApp(7301).get(0).get("answer"));
		// An empty answer is rejected with a message.
		assertEquals("试题答案不可为空！", ((ResponseBody) service.writeHomeWorkForApp(7301, 1, 2, "")).getDesc());
		service.writeHomeWork(7301, 1, "B", "B", null);
		// The fifth argument is a JSON list of images; on submission, each srcUrl becomes an img
		// tag placed before the text answer, which is wrapped in a p tag.
		service.writeHomeWork(7301, 2, null, "x=1", "[{\"srcUrl\":\"a.png\"}]");
		// Submission sets the homework and its details to status 1, and leaves an hls_task for
		// teacher 81 naming the student.
		assertEquals(1, service.savaAnswerToDatabase(6, 7301).getCode());
		assertEquals(1, value("select status from home_work where home_work_id=7301"));
		assertEquals(1, value("select status from home_work_detail_info where Id=1"));
		assertEquals("<img class=\"input-img\" src=\"a.png\"/><p>x=1</p>", value("select student_answer from home_work_detail_info where Id=2"));
		assertEquals("王同学 已提交作业", value("select dscp from hls_task where user_id=81 and related_task='7301'"));
		// After submission, both a repeat submit and a further write return the message that the
		// homework was already submitted on another device.
		assertEquals("你已在其他设备提交作业！", service.savaAnswerToDatabase(6, 7301).getDesc());
		assertEquals("你已在其他设备提交作业！", service.writeHomeWork(7301, 1, "A", "A", null).getDesc());
	}
}
