/*
 * Tests buying with an account balance. setUp links account 300 to sub-account 5 and seeds a TP022
 * dictionary entry, a user with a phone, and a student whose student_id is 300. The first test
 * fixes the outcome of a successful purchase in the account, consume and communication tables. The
 * second checks a short balance and a missing account.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.BuyCurrPlanServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class BuyCurrPlanServiceTest extends DbTestSupport {
	private final BuyCurrPlanService service = BeanManager.registrationClass(BuyCurrPlanServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("account", "account_son", "consume_record", "communication_record", "ddic", "user_info", "student");
		// The account starts with 100 money and 10 coupons; the sub-account starts with 100 money
		// and 20 coupons.
		exec("insert into account (account_id, money_amount, coupon_amount, account_son_id) values (300, 100, 10, 5)");
		exec("insert into account_son (account_son_id, account_id, money, coupon, cumulative_consumption) values (5, 300, 100, 20, 0)");
		exec("insert into ddic (type, code, value) values ('TP022', 50, '5')");
		exec("insert into user_info (user_id, phone) values (300, '13800000300')");
		exec("insert into student (student_intention_id, student_id, by_course_consultant) values (31, 300, 8)");
	}

	@Test
	public void deductsAndLogsPurchase() throws Exception {
		// Code 1 signals success; the first argument reappears below as change_source_id and the
		// second as the record's money.
		assertEquals(1, service.consumePackageType(42, 70, 300, 9).getCode());
		Map<String, Object> account = rows("select * from account where account_id=300").get(0);
		// After the purchase, money reads back as a double (100 down to 40) while coupons read
		// back as integers, each down by 5 in both tables.
		assertEquals(40.0, account.get("money_amount"));
		assertEquals(5, account.get("coupon_amount"));
		assertEquals(15, value("select coupon from account_son where account_son_id=5"));
		Map<String, Object> record = rows("select * from consume_record").get(0);
		assertEquals(42, record.get("change_source_id"));
		assertEquals(70.0, record.get("money"));
		// The consume record keeps the charged 70 alongside the 40 left in the account.
		assertEquals(40.0, record.get("remaining_money"));
		// The communication record gets its phone from user_info and its intention id and
		// consultant from the student row, both linked through id 300.
		Map<String, Object> comm = rows("select * from communication_record").get(0);
		assertEquals("13800000300", comm.get("communication_phone"));
		assertEquals(31, comm.get("student_intention_id"));
		assertEquals(8, comm.get("to_deal_with_person"));
	}

	@Test
	public void refusesShortBalanceAndOpensMissingAccount() throws Exception {
		// Only containment is checked, so the message may carry extra text around the balance
		// wording; the balance stays at 100.
		assertTrue(assertThrows(Exception.class, () -> service.consumePackageType(42, 111, 300, 9)).getMessage().contains("账户余额不足以支付，请先充值!"));
		assertEquals(100.0, value("select money_amount from account where account_id=300"));
		// For unknown account 301 the call throws the same balance error.
		assertTrue(assertThrows(Exception.class, () -> service.consumePackageType(42, 1, 301, 9)).getMessage().contains("账户余额不足以支付，请先充值!"));
		// An account row for 301 exists afterwards with zero money, so it outlives the failed
		// purchase.
		assertEquals(0.0, value("select money_amount from account where account_id=301"));
		// Neither failure leaves a consume record.
		assertEquals(0L, value("select count(*) from consume_record"));
	}
}
