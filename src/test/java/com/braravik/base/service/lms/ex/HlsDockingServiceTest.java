/*
 * Tests lesson payment and the settlement run. lessonPay charges one lesson at the plan property's
 * hourly price and draws on the coupon balance first. It records the charge in consume_record and
 * the outcome of each call in lessonpay_log. lessonPayExcute looks at plans by status and end
 * time, changes their status, and raises the teacher and student lesson counts.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.ex.impl.HlsDockingServiceImpl;
import com.braravik.framework.beans.BeanManager;

import org.junit.Test;

public class HlsDockingServiceTest extends DbTestSupport {
	private static final String PLAN = "insert into lesson_plan (lesson_plan_id, student_id, teacher_id, curr_plan_property_id, status, plan_end_time) values (?,?,?,?,?,?)";

	@Test
	public void lessonPayTakesCouponFirstAndLogsFailures() throws Exception {
		clear("lesson_plan", "curriculum_plans_property", "account", "consume_record", "lessonpay_log");
		exec("insert into curriculum_plans_property (curr_plan_property_id, price) values (?,?)", 5, 60.0);
		exec(PLAN, 1, 301, 9, 5, 1, null);
		exec(PLAN, 2, 302, 9, 5, 1, null);
		exec("insert into account (account_id, money_amount, coupon_amount, account_son_id) values (?,?,?,?)", 301, 0.0, 100, 0);
		HlsDockingService service = BeanManager.registrationClass(HlsDockingServiceImpl.class);
		// 60 an hour for 45 minutes: 45, all paid by coupon
		assertTrue(service.lessonPay(1, 7, 45));
		// The coupon balance of 100 minus the 45 charged leaves 55. The log row for plan 1 has an
		// empty description on success.
		assertEquals(55, value("select coupon_amount from account where account_id = 301"));
		assertEquals(45.0, value("select money from consume_record where change_source_id = 1"));
		assertEquals("", value("select description from lessonpay_log where lesson_plan_id = 1"));
		// no account: one is opened empty, and the failure is logged
		assertFalse(service.lessonPay(2, 7, 45));
		assertEquals(0, value("select coupon_amount from account where account_id = 302"));
		assertEquals("账户余额不足以支付，请先充值!", value("select description from lessonpay_log where lesson_plan_id = 2"));
		// A second failed attempt on plan 2 leaves error_count at 1 for that plan.
		assertFalse(service.lessonPay(2, 7, 45));
		assertEquals(1, value("select error_count from lessonpay_log where lesson_plan_id = 2"));
		// An unknown plan id also returns false and is logged under that id with its own message.
		assertFalse(service.lessonPay(99, 7, 45));
		assertEquals("课程计划查询有误!", value("select description from lessonpay_log where lesson_plan_id = 99"));
	}

	@Test
	public void lessonPayExcuteResetsLessonsEndedToday() throws Exception {
		clear("lesson_plan", "teacher", "student");
		exec("insert into teacher (teacher_id, lesson_num) values (9, 4)");
		exec("insert into student (student_id, lesson_num) values (301, 2)");
		// status 2: overtime lesson, settled by the teacher centre
		exec(PLAN, 5, 301, 9, 5, 2, null);
		// Plan 3 ended an hour ago and is reset to status 0. Plan 4 ended three days ago and stays
		// at 1. The overtime plan 5 moves to 3.
		exec(PLAN, 3, 301, 9, 5, 1, new java.sql.Timestamp(System.currentTimeMillis() - 3600000));
		exec(PLAN, 4, 301, 9, 5, 1, new java.sql.Timestamp(System.currentTimeMillis() - 3 * 86400000L));
		BeanManager.registrationClass(HlsDockingServiceImpl.class).lessonPayExcute();
		assertEquals(0, value("select status from lesson_plan where lesson_plan_id = 3"));
		assertEquals(1, value("select status from lesson_plan where lesson_plan_id = 4"));
		assertEquals(3, value("select status from lesson_plan where lesson_plan_id = 5"));
		// Both lesson counts rise by one, from 4 to 5 for the teacher and from 2 to 3 for the
		// student.
		assertEquals("5 3", value("select lesson_num from teacher") + " " + value("select lesson_num from student"));
	}
}
