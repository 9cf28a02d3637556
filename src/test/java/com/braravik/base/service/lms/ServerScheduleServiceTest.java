/*
 * Tests scheduling and finance operations on student 31: recharge audit, refund, and booking a
 * lesson. setUp clears the finance, student and dictionary tables, then adds user 31 as a student
 * with assistant 7 and consultant 8, plus one account rule with lesson price "80" and status 2.
 * Each test seeds its own rows, calls the service, and checks status codes and amounts in the
 * tables.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ServerScheduleServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class ServerScheduleServiceTest extends DbTestSupport {
	private final ServerScheduleService service = BeanManager.registrationClass(ServerScheduleServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("prepaid_records", "student", "user_info", "account", "account_son", "account_regular", "consume_record",
				"communication_record", "student_status_change_log", "card", "ddic", "drawback_account", "coupon");
		exec("insert into user_info (user_id, phone, name) values (31, '13500000031', 'Stu')");
		exec("insert into student (student_intention_id, student_id, phone, status, by_assistant, by_course_consultant) values (131, 31, '13500000031', 1, 7, 8)");
		exec("insert into account_regular (lesson_price, status) values ('80', 2)");
	}

	@Test
	public void auditRecharge() throws Exception {
		// Three pending recharges for user 31. 61 is approved, 62 is refused, and 63 goes through
		// finance approval.
		exec("insert into prepaid_records (prepaid_record_id, user_id, prepaid_amount, status) values (61, 31, 300, 1), (62, 31, 50, 1), (63, 31, 70, 1)");
		// verifyRechargePass is called inside a session transaction that is begun here and
		// committed afterwards.
		DatabaseTools.getDBSession().begin();
		ResponseBody body = (ResponseBody) service.verifyRechargePass(61, 5, 2);
		DatabaseTools.getDBSession().commit();
		assertEquals("充值成功！！", body.getDesc());
		assertEquals(5, value("select check_person from prepaid_records where prepaid_record_id = 61"));
		// Approving 300 gives account 31, keyed by the user id, a balance of 300. It also sets the
		// intention status to 6 and creates five active cards for user 31.
		assertEquals(300.0, value("select money_amount from account where account_id = 31"));
		assertEquals(6, value("select intention_status from student where student_id = 31"));
		assertEquals(5L, value("select count(*) from card where creator_id = 31 and status = 1"));
		// Refusing stores the given reason in description and sets status 3, while finance
		// approval sets status 4.
		assertEquals(1, ((ResponseBody) service.verifRechargeNotPass(5, "no receipt", 62)).getCode());
		assertEquals("no receipt", value("select description from prepaid_records where prepaid_record_id = 62"));
		assertEquals(3, value("select status from prepaid_records where prepaid_record_id = 62"));
		service.financeVoucherAuditPass(63, 5);
		assertEquals(4, value("select status from prepaid_records where prepaid_record_id = 63"));
	}

	@Test
	public void drawback() throws Exception {
		exec("insert into account (account_id, money_amount, coupon_amount, status) values (31, 120, 3, 1)");
		exec("insert into coupon (account_id, status) values (31, 1)");
		exec("insert into drawback_account (drawback_account_id, student_id, status) values (71, 31, 1)");
		// The refund must mark the request with status 2, disable the coupon, and set both the
		// money amount of 120 and the coupon amount of 3 to zero.
		service.drawbackAccount(71, 31, 5);
		assertEquals(2, value("select status from drawback_account where drawback_account_id = 71"));
		assertEquals(0, value("select status from coupon where account_id = 31"));
		assertEquals(0.0, value("select money_amount from account where account_id = 31"));
		assertEquals(0, value("select coupon_amount from account where account_id = 31"));
	}

	@Test
	public void lessonRefusedOverBookedSlotInside() throws Exception {
		clear("revt_plan_time", "lesson_plan", "apply_lesson");
		exec("insert into apply_lesson (apply_lesson_id, student_id, status) values (81, 31, 1)");
		// the teacher is booked 10:15-10:45, inside the new lesson
		exec("insert into revt_plan_time (create_person, start_time, end_time, status) values (5, '2030-01-07 10:15', '2030-01-07 10:45', 2)");
		// The new lesson runs from 10:00 to 11:00, which fully contains the teacher's booking. It
		// must be refused, and no lesson_plan row may be written.
		assertEquals("老师当前时间已安排课程!", service.submitLessonPlan(3, 81, 5, 1, 1, 4, 31, "2030-01-07 10:00", "2030-01-07 11:00").getDesc());
		assertEquals(0L, value("select count(*) from lesson_plan"));
	}
}
