/*
 * Covers lesson reminders: finding tomorrow's active lessons, recording push messages for them,
 * marking them sent, and the message center entries that students read and delete. Rows are tied
 * to lesson_plan_id through table_id and to the student through user_id.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.service.hls.impl.AppMsgServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class AppMsgServiceTest extends DbTestSupport {
	private final AppMsgService service = BeanManager.registrationClass(AppMsgServiceImpl.class);

	@Test
	public void saveAppJpushMsg() throws Exception {
		clear("app_jpush_msg", "lesson_plan");
		// Only plan 31 is both tomorrow and status 1; plan 32 has status 0 and plan 33 is today.
		exec("insert into lesson_plan(lesson_plan_id,student_id,plan_start_time,status) values(31,7,now()+interval 1 day,1),(32,7,now()+interval 1 day,0),(33,7,now(),1)");
		List<LessonPlan> plans = service.getTomorrowLessonPlan();
		assertEquals(1, plans.size());
		service.saveAppJpushMsg(plans);
		// The push message takes the student as its user and starts at status 0.
		assertEquals(7, value("select user_id from app_jpush_msg where table_id=31 and status=0"));
		assertTrue(service.changeAppJpushMsgStatus(31));
		assertEquals(1, value("select status from app_jpush_msg where table_id=31"));
		// The call returns 1 updated row and sets the plan's send_phone_msg_status to 2.
		assertEquals(1, service.updateLessonPlanMsgStatus(31, 2, 1));
		assertEquals(2, value("select send_phone_msg_status from lesson_plan where lesson_plan_id=31"));
	}

	@Test
	public void updateAppMsgCenter2Readed() throws Exception {
		clear("app_msg_center", "lesson_plan");
		exec("insert into lesson_plan(lesson_plan_id,student_id,plan_start_time,status) values(41,8,now()+interval 1 day,1),(42,8,now()+interval 1 day,1)");
		// Two lessons tomorrow for user 8 produce one message center row of info_type 2, whose
		// text gives the count.
		service.saveTommorrowLessonPlanMsgToMsgCenter(Collections.singleton(8));
		assertEquals("您明天有2节课，请按时上课", value("select msg_content from app_msg_center where user_id=8 and info_type=2"));
		assertEquals(1, service.getAppMsgCentersByUserIdAndReadStatus(8, 0, "lessonPlan").size());
		exec("insert into app_msg_center(app_msg_center_id,user_id,info_type,is_read) values(91,8,3,0),(92,8,3,0),(93,9,3,0)");
		// "all" counts the lesson message plus user 8's two type-3 rows; user 9's row is excluded.
		assertEquals(3, service.getAppMsgCentersByUserIdAndReadStatus(8, 0, "all").size());
		assertEquals(1, service.getAppMsgCentersByUserIdAndReadStatus(8, 0, "lessonPlan").size());
		// Ids come as a comma-separated list. Row 93 belongs to user 9 and stays unread, yet the
		// call returns true.
		assertTrue(service.updateAppMsgCenter2Readed(8, 1, "91,93"));
		assertEquals(1, value("select is_read from app_msg_center where app_msg_center_id=91"));
		assertEquals(0, value("select is_read from app_msg_center where app_msg_center_id=93"));
		// An id that matches nothing returns false.
		assertFalse(service.updateAppMsgCenter2Readed(8, 1, "999"));
		assertTrue(service.delAppMsgFromMsgCenter(8, new String[] { "92" }));
		// Row 91 is read and row 92 is deleted, leaving only the lesson message unread.
		assertEquals(1, service.getAppMsgCentersByUserIdAndReadStatus(8, 0, "all").size());
	}
}
