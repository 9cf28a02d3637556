/*
 * Tests PhoneQueueExec, which takes lesson plan ids into a static queue. When run, it pushes a
 * start message for each plan, sets the plan's send_phone_msg_status and records the text in
 * app_msg_center. The static plans and awaitSent helpers are shared with
 * PhoneQueueExecFromAppStoreTest.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;

import org.junit.Test;

public class PhoneQueueExecTest extends DbTestSupport {

	/** a student with a phone and two plans of 数学 一轮: 1 not yet pushed, 2 already pushed */
	static void plans() throws Exception {
		// Clears every table the message text is built from, so rows left by other tests cannot
		// change it.
		clear("lesson_plan", "app_msg_center", "user_info", "curriculum_plans", "curriculum_plans_property", "subject");
		exec("insert into user_info(user_id, phone, name) values (31, '19900000301', 'Li')");
		exec("insert into subject(subject_id, subject_name) values (2, '数学')");
		exec("insert into curriculum_plans(curr_plan_id, curr_plan_name) values (4, '一轮')");
		exec("insert into curriculum_plans_property(curr_plan_property_id, curr_plan_id, subject_id) values (5, 4, 2)");
		// Both plans share property 5, so their messages name the same curriculum and subject.
		// Only the start time and the sent flag differ.
		exec("insert into lesson_plan(lesson_plan_id, student_id, curr_plan_property_id, plan_start_time, send_phone_msg_status) values"
				+ " (1, 31, 5, '2026-03-02 08:30:00', null), (2, 31, 5, '2026-03-03 08:30:00', 1)");
	}

	/** waits until the worker has set plan 1's phone status */
	static void awaitSent() throws Exception {
		// Polls every 100 ms, at most 100 times. On timeout it simply returns, and the next
		// assertion reports the failure.
		for (int i = 0; i < 100 && value("select send_phone_msg_status from lesson_plan where lesson_plan_id = 1") == null; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void workerPushesQueuedPlanAndRecordsMessage() throws Exception {
		plans();
		// getSingleExec gives a shared instance and the queue is static, so the emptiness checks
		// rely on nothing else having queued plans.
		PhoneQueueExec exec = PhoneQueueExec.getSingleExec();
		// mode 0 skips a plan already pushed
		exec.add(2, 0);
		assertTrue(PhoneQueueExec.queue.isEmpty());
		exec.add(1, 0);
		assertEquals(1, PhoneQueueExec.queue.size());
		// A daemon thread, so the worker's loop cannot keep the JVM alive after the test.
		Thread worker = new Thread(exec);
		worker.setDaemon(true);
		worker.start();
		awaitSent();
		assertEquals(1, value("select send_phone_msg_status from lesson_plan where lesson_plan_id = 1"));
		// The text joins the formatted start time, the curriculum name, a space and the subject
		// name.
		assertEquals("您在2026年03月02日08点30分的一轮 数学课程已准备就绪，请启用上课辅助功能进入课堂",
				value("select msg_content from app_msg_center where user_id = 31 and reference_id = 1 and info_type = 1"));
		assertTrue(PhoneQueueExec.queue.isEmpty());
	}
}
