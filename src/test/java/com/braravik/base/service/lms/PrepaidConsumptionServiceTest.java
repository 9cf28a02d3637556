/*
 * Recharges a student account and deducts fees, tracking money and coupons per sub-account
 * (account_son). Dictionary type TP021 maps a recharge amount to the coupons granted, and TP022
 * maps cumulative spending to the coupons released. Student 5's consultant, 7, receives the
 * recharge messages.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Account;
import com.braravik.base.service.lms.impl.PrepaidConsumptionServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class PrepaidConsumptionServiceTest extends DbTestSupport {
	private final PrepaidConsumptionService service = BeanManager.registrationClass(PrepaidConsumptionServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("account", "account_son", "account_regular", "consume_record", "communication_record", "ddic", "student", "user_info");
		exec("insert into user_info (user_id, phone) values (5, '13800000005')");
		exec("insert into student (student_id, by_course_consultant) values (5, 7)");
		exec("insert into account_regular (lesson_price, status) values ('80', 2)");
		exec("insert into ddic (type, code, value) values ('TP021', 100, '10'), ('TP022', 50, '5'), ('TP022', 100, '10')");
	}

	@Test
	public void rechargeThenDeduct() throws Exception {
		service.recharge(5, 9, 200, 77);
		// The first sub-account gets an earlier create_time than the second recharge's sub-account
		// will get.
		exec("update account_son set create_time = '2024-01-01'");
		service.recharge(5, 9, 50, 78);
		assertEquals(250.0, ((Number) value("select money_amount from account where account_id = 5")).doubleValue(), 0.001);
		// 200 reaches the 100 tier of TP021 and brings 10 coupons; 50 is below that tier and
		// brings none.
		assertEquals(10, value("select coupon from account_son where money = 200"));
		assertEquals(0, value("select coupon from account_son where money = 50"));
		// The recharge records keep the running balance: 200, then 200 + 50 = 250.
		assertEquals(250.0, ((Number) value("select max(remaining_money) from consume_record where account_id = 5 and type = 2")).doubleValue(), 0.001);
		assertEquals(2L, value("select count(*) from communication_record where content = '充值成功!' and to_deal_with_person = 7"));
		assertEquals(78, value("select change_source_id from consume_record where type = 2 and money = 50"));
		// paid from the son in use: 60 spent passes the 50 tier, releasing 5 coupons
		Account account = service.feeDeduction(5, 60, 0, 77);
		assertEquals(190.0, account.getMoneyAmount(), 0.001);
		assertEquals(5, account.getCouponAmount().intValue());
		// Money left is 250 - 60 = 190.
		assertEquals(5, value("select coupon from account_son where account_son_id = ?", account.getAccountSonId()));
		// more than the son in use holds: it is emptied, the rest comes from the next son
		account = service.feeDeduction(5, 160, 0, 77);
		// The first sub-account had 200 - 60 = 140 left, so it pays 140 and the second pays 20.
		// That leaves 50 - 20 = 30 there, and 190 - 160 = 30 overall.
		assertEquals(30.0, account.getMoneyAmount(), 0.001);
		assertEquals(10, account.getCouponAmount().intValue());
		assertEquals(30.0, ((Number) value("select money from account_son where account_son_id = ?", account.getAccountSonId())).doubleValue(), 0.001);
		// The emptied sub-account's cumulative consumption is 60 + 140 = 200.
		assertEquals(200.0, ((Number) value("select cumulative_consumption from account_son where coupon = 0 and money = 0")).doubleValue(), 0.001);
		// nothing to pay in money: only coupons are taken
		assertEquals(7, service.feeDeduction(5, 0, 3, 77).getCouponAmount().intValue());
	}
}
