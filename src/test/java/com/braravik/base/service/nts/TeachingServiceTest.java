/*
 * Drives the teaching service through one classroom session. Seeded lesson, curriculum and user
 * rows let getClassRoomStatus join the plan and student names. in and out change which users the
 * room holds, and roomStatus moves between 1 and 0 accordingly. Tables are cleared first and the
 * room is dropped in tearDown.
 */
package com.braravik.base.service.nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.nts.impl.TeachingServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class TeachingServiceTest extends DbTestSupport {
	private final TeachingService service = BeanManager.registrationClass(TeachingServiceImpl.class);

	@After
	public void tearDown() {
		service.delRoomById("970021");
	}

	@Test
	public void inOutAndClassRoomStatus() throws Exception {
		clear("lesson_plan", "curriculum_plans_property", "curriculum_plans", "user_info", "user_offline_record");
		// Plan 970021 starts an hour from now and 970022 ended an hour ago, and both belong to
		// teacher 8 and student 5. The lookup for student 5 below must return 970021, not the plan
		// that has already ended.
		exec("insert into lesson_plan(lesson_plan_id,teacher_id,student_id,status,curr_plan_property_id,plan_start_time,plan_end_time) values"
				+ "(970021,8,5,4,1,now()+interval 1 hour,now()+interval 2 hour),(970022,8,5,4,1,now()-interval 2 hour,now()-interval 1 hour)");
		exec("insert into curriculum_plans_property(curr_plan_property_id,curr_plan_id) values(1,2)");
		exec("insert into curriculum_plans(curr_plan_id,curr_plan_name) values(2,'数学课')");
		exec("insert into user_info(user_id,name) values(5,'小红')");
		service.in("8", "s1", "970021");
		// After teacher 8 enters with session s1, the room's user map holds s1 under this key.
		assertEquals("s1", service.getUserMapByRoomId("970021").get("715fb7da261e4aec9266469f88d1450e8"));
		// The status can be asked by student id, or by teacher and room. Teacher 8 being in the
		// room makes roomStatus 1.
		assertEquals(1, service.getClassRoomStatus(null, 8, 970021).get("roomStatus"));
		Map<String, Object> status = service.getClassRoomStatus(5, null, null);
		assertEquals(970021, status.get("lessonPlanId"));
		assertEquals("数学课", status.get("currPlanName"));
		assertEquals("小红", status.get("stuName"));
		assertEquals(1, status.get("roomStatus"));
		Map<String, Object> row = new HashMap<>();
		row.put("lesson_plan_id", 970021);
		row.put("teacher_id", 8);
		row.put("student_id", 5);
		service.in("5", "s2", "970021");
		// With both teacher and student entered, the room row gets lesson_type 3.
		assertEquals(3, service.getRoomInfo(List.of(row)).get(0).get("lesson_type"));
		service.out("8", "970021");
		// Once the teacher leaves, the student's status shows roomStatus 0, even though the
		// student has not left.
		assertEquals(0, service.getClassRoomStatus(5, null, null).get("roomStatus"));
		// Student 6 has no plan, so the result is an empty map rather than null.
		assertTrue(service.getClassRoomStatus(6, null, null).isEmpty());
		assertTrue(service.insertOfflineRecord(5));
		// Moves plan 970021's status from 4 to 5, touching one row.
		assertEquals(1, service.updateLessonPlanStatus(970021, 5));
		assertEquals(5, value("select status from lesson_plan where lesson_plan_id=970021"));
	}
}
