/*
 * Covers lesson change and leave requests from request to approval. applyChangeLession records one
 * change request per plan, and responseChangeClass stores the teacher's proposed new slot.
 * changeLessionCheck approves or rejects a request; approval moves the lesson and rewrites the
 * revt_plan_time slots. AskForLeave files a leave request whose approval sets the plan status to
 * 0. Each test clears the same four tables and seeds one plan of version V1 between student 101
 * and teacher 201.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.ChangeLession;
import com.braravik.base.service.lms.ex.impl.LessionOperateServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LessionOperateServiceTest extends DbTestSupport {
	/**
	 * Every slot is inserted with status 1. The last parameter fills is_lession, 1 on a slot
	 * holding the lesson and 0 on free slots.
	 */
	private static final String REVT = "insert into revt_plan_time (revt_plan_id, lesson_plan_id, start_time, end_time, create_person, status, is_lession) values (?,?,?,?,?,1,?)";

	/**
	 * Builds a request that carries only the plan id.
	 */
	private static ChangeLession plan(int id) {
		ChangeLession cl = new ChangeLession();
		cl.setLessonPlanId(id);
		return cl;
	}

	@Test
	public void changeRequestMovesLessonToTeachersFreeTime() throws Exception {
		clear("lesson_plan", "curriculum_plans_property", "change_lession", "revt_plan_time");
		exec("insert into curriculum_plans_property (curr_plan_property_id, version_name, status) values (5,'V1',1)");
		exec("insert into lesson_plan (lesson_plan_id, student_id, teacher_id, curr_plan_property_id, status, plan_start_time, plan_end_time) values (1,101,201,5,1,'2026-12-20 10:00:00','2026-12-20 11:00:00')");
		// Slot 1 is the booked lesson, slot 2 is a free hour of the teacher on the next day, and
		// slot 3 is a free period of the student that overlaps slot 2 by half an hour.
		exec(REVT, 1, 1, "2026-12-20 10:00:00", "2026-12-20 11:00:00", 101, 1);
		exec(REVT, 2, null, "2026-12-21 10:00:00", "2026-12-21 11:00:00", 201, 0);
		exec(REVT, 3, null, "2026-12-21 10:30:00", "2026-12-21 12:00:00", 101, 0);
		LessionOperateService service = BeanManager.registrationClass(LessionOperateServiceImpl.class);
		Map<String, Object> result = new HashMap<>();
		service.applyChangeLession(result, plan(1));
		assertEquals(true, result.get("success"));
		Map<String, Object> row = rows("select * from change_lession").get(0);
		// The stored start time joins the original start and end times with a slash, the end given
		// as time only.
		assertEquals("2026-12-20 10:00:00/11:00:00", row.get("plan_start_time"));
		// The version name comes from the plan property. The student is the applicant, the teacher
		// is the related person, and handle_status is 1.
		assertEquals("V1 101 201 1", row.get("version_name") + " " + row.get("applicants") + " " + row.get("relevance_person") + " " + row.get("handle_status"));
		int id = (Integer) row.get("change_lession_id");
		service.applyChangeLession(result, plan(1));
		// A second request for the same plan is refused, with the message placed under data.
		assertEquals("已经申请过换课", result.get("data"));
		// A request with no plan id returns null.
		assertNull(service.applyChangeLession(result, new ChangeLession()));

		// The teacher's reply proposes the free next-day slot and returns 1.
		assertEquals(1, service.responseChangeClass(id, 301, "2026-12-21 10:00:00/11:00:00", 1));
		assertTrue(service.changeLessionCheck(id, true, 301, 1));
		// After approval the plan starts at the new time and the request moves to status 2.
		assertEquals("2026-12-21 10:00:00.0", value("select plan_start_time from lesson_plan where lesson_plan_id = 1").toString());
		assertEquals(2, value("select status from change_lession where change_lession_id = ?", id));
		// the teacher's free slot is taken, the old slot freed, the student's overlapping slot voided and a new one added
		assertEquals("[{lesson_plan_id=null, status=1, is_lession=0}, {lesson_plan_id=null, status=1, is_lession=1}, "
				+ "{lesson_plan_id=null, status=0, is_lession=0}, {lesson_plan_id=1, status=1, is_lession=1}]",
				rows("select lesson_plan_id, status, is_lession from revt_plan_time order by revt_plan_id").toString());
	}

	@Test
	public void leaveIsGrantedOnceAndChangesNeedAFreeSlot() throws Exception {
		clear("lesson_plan", "curriculum_plans_property", "change_lession", "revt_plan_time");
		exec("insert into curriculum_plans_property (curr_plan_property_id, version_name, status) values (5,'V1',1)");
		exec("insert into lesson_plan (lesson_plan_id, student_id, teacher_id, curr_plan_property_id, status, plan_start_time, plan_end_time) values (2,101,201,5,1,'2026-12-20 10:00:00','2026-12-20 11:00:00')");
		LessionOperateService service = BeanManager.registrationClass(LessionOperateServiceImpl.class);
		// The first leave request succeeds with code 1, and a second one for the same plan is
		// refused.
		assertEquals(1, ((ResponseBody) service.AskForLeave(plan(2), 101)).getCode());
		assertEquals("已经申请过了！", ((ResponseBody) service.AskForLeave(plan(2), 101)).getDesc());
		int leave = (Integer) value("select change_lession_id from change_lession");
		// Approving the leave sets the plan status to 0.
		assertTrue(service.changeLessionCheck(leave, true, 301, 2));
		assertEquals(0, value("select status from lesson_plan where lesson_plan_id = 2"));
		// Request 9 targets a slot for which revt_plan_time holds no free teacher time, since this
		// test seeds no slots.
		exec("insert into change_lession (change_lession_id, lesson_plan_id, applicants, relevance_person, adjust_after_time, apply_type, revt_type, status) values (9,2,101,201,'2026-12-22 10:00:00/11:00:00',1,1,0)");
		try {
			// Approval throws here, while the rejection below goes through and sets the request to
			// status 1.
			service.changeLessionCheck(9, true, 301, 1);
			fail();
		} catch (Exception e) {
			assertEquals("老师没有空闲时间!", e.getMessage());
		}
		service.changeLessionCheck(9, false, 301, 1);
		assertEquals(1, value("select status from change_lession where change_lession_id = 9"));
	}
}
