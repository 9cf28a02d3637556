/*
 * Checks the job that aggregates new registrations, advisories and purchases per adid and per day
 * into count_new_user_transaction, and the paged report read from it. setUp seeds three users and
 * students relative to now(): two today under adid 7 and one yesterday under adid 8. Only student
 * 300 has a plan purchase, and it is matched by a consume_record for the same property id. Because
 * all dates are relative, the assertions hold whatever day the tests run.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.lms.impl.CountNewUserTransactionServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CountNewUserTransactionServiceTest extends DbTestSupport {
	private final CountNewUserTransactionService service = BeanManager.registrationClass(CountNewUserTransactionServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("count_new_user_transaction", "student", "user_info", "user_curriculum_plans", "consume_record", "account_son", "ddic");
		exec("insert into user_info (user_id, reg_date) values (300, now()), (301, now()), (302, now() - interval 1 day)");
		// Students 300 and 301 share adid 7 but differ in register_by (1 vs 0). The expected split
		// of one registration and one advisory for adid 7 rests on that difference.
		exec("insert into student (student_id, adid_Id, register_by, reg_channel, coil_in, know_origin, create_time) values (300,7,1,0,4,3,now() - interval 1 hour),(301,7,0,0,4,3,now() - interval 1 hour),(302,8,1,0,4,3,now() - interval 1 day)");
		exec("insert into user_curriculum_plans (student_id, buy_date, first_apply, property_id) values (300, now(), 1, 42)");
		// change_source_id 42 matches the purchase's property_id 42, which ties the 70 spent to
		// student 300's first purchase.
		exec("insert into consume_record (account_id, consume_time, change_source_id, money) values (300, now(), 42, 70)");
	}

	@Test
	public void countsNewUsersPerAdidAndDay() throws Exception {
		service.addReportCountForADID();
		Map<String, Object> today = rows("select * from count_new_user_transaction where adid_id=7 and add_time=curdate() and count_type='adid'").get(0);
		assertEquals(1, today.get("new_reg_num"));
		assertEquals(1, today.get("reg_transaction_num"));
		assertEquals(1, today.get("new_advisory_num"));
		assertEquals(1, today.get("transaction_num"));
		assertEquals(70.0, today.get("transaction_money"));
		// Student 302 was created a day earlier, so its adid 8 row is dated yesterday, not today.
		assertEquals(1, value("select new_reg_num from count_new_user_transaction where adid_id=8 and add_time=curdate() - interval 1 day"));
		// One row per adid and day: adid 7 today and adid 8 yesterday.
		assertEquals(2L, value("select count(*) from count_new_user_transaction"));
	}

	@Test
	public void reportsPerAdid() throws Exception {
		exec("insert into account_son (account_id, money, status, first_create) values (300, 500, 1, 1)");
		// Arguments are the count type, its code, then a start and end date. The dates here are
		// wide enough to cover every seeded row.
		PageResult<Map<String, Object>> page = service.getReportDataWithotDate(new PageResult<>(), "adid", "7", "2000-01-01", "2100-01-01");
		assertEquals(1, page.getDataCount());
		Map<String, Object> row = page.getContent().get(0);
		// Two intentions are counted for adid 7, students 300 and 301.
		assertEquals(2L, row.get("studentIntentionId"));
		assertEquals(500.0, row.get("money"));
		assertEquals(1, ((Number) row.get("studentId")).intValue());
		// An empty type and code drop the filter, giving four rows over the same range.
		assertEquals(4, service.getReportDataWithotDate(new PageResult<>(), "", "", "2000-01-01", "2100-01-01").getDataCount());
		// Empty dates give an empty page rather than an exception.
		assertEquals(0, service.getReportDataWithotDate(new PageResult<>(), "adid", "7", "", "").getDataCount());
	}
}
