/*
 * Tests recharge and fee deduction on the prepaid account model. In this model an account points
 * at a current sub-account, which holds money, frozen coupons and cumulative consumption. The
 * first test recharges, then spends money and coupons in steps. Each step checks how coupons move
 * from the sub-account to the account as consumption grows. The second test drains two
 * sub-accounts in order.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Account;
import com.braravik.base.service.hls.impl.PrepaidConsumptionServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.Map;
import org.junit.Test;

public class PrepaidConsumptionServiceTest extends DbTestSupport {
	private final PrepaidConsumptionService service = BeanManager.registrationClass(PrepaidConsumptionServiceImpl.class);

	@Test
	public void rechargeAndFeeDeduction() throws Exception {
		clear("account", "account_son", "consume_record", "ddic", "account_regular", "prepaid_records");
		// These dictionary rows and the prepaid record's unfreeze rule drive the coupon amounts
		// asserted below.
		exec("insert into ddic(type,code,value) values('TP021',300,'20'),('TP021',1000,'80'),('TP022',50,'3'),('TP022',200,'7')");
		exec("insert into account_regular(account_regular_id,status) values(4,2)");
		exec("insert into prepaid_records(prepaid_record_id,unfreeze_regular) values(61,'10=-1;5=200')");
		assertTrue(service.recharge(21, 9, 500, 61));
		Map<String, Object> son = rows("select * from account_son where account_id=21").get(0);
		// The 35 coupons sit on the sub-account, not on the account, and later deductions release
		// them.
		assertEquals(35, son.get("coupon"));
		assertEquals(4, son.get("lesson_price"));
		assertEquals("1", son.get("first_create"));
		// The recharge creates a sub-account and points the account at it.
		assertEquals(son.get("account_son_id"), value("select account_son_id from account where account_id=21"));
		assertEquals(500.0, value("select money from consume_record where account_id=21 and type=2 and change_source_id=61"));
		Account account = service.feeDeduction(21, 100, 0, 9);
		// 500 minus 100 leaves 400. Reaching 100 of consumption passes the 50 step, which releases
		// 3 coupons: the sub-account goes from 35 to 32 and the account gains 3.
		assertEquals(400.0, account.getMoneyAmount(), 0);
		assertEquals(3, (int) account.getCouponAmount());
		assertEquals(32, value("select coupon from account_son where account_id=21"));
		assertEquals(100.0, value("select cumulative_consumption from account_son where account_id=21"));
		// Spending 2 of the 3 account coupons leaves 1.
		assertEquals(1, (int) service.feeDeduction(21, 0, 2, 9).getCouponAmount());
		// paying the rest passes the 200 tier (7), the 200 rule (5) and empties the sub-account (10)
		account = service.feeDeduction(21, 400, 0, 9);
		assertEquals(0.0, account.getMoneyAmount(), 0);
		// The account holds 1 + 7 + 5 + 10 = 23 coupons, and the sub-account keeps 32 - 22 = 10.
		assertEquals(23, (int) account.getCouponAmount());
		assertEquals(10, value("select coupon from account_son where account_id=21"));
	}

	@Test
	public void feeDeductionOverSeveralSubAccounts() throws Exception {
		clear("account", "account_son", "ddic");
		// The older sub-account, 71, has 50 and the newer one, 72, has 80, for a total of 130.
		exec("insert into account_son(account_son_id,account_id,money,coupon,cumulative_consumption,status,create_time) values"
				+ "(71,22,50,4,0,1,'2024-01-01'),(72,22,80,6,0,1,'2024-02-01')");
		exec("insert into account(account_id,money_amount,coupon_amount,account_son_id) values(22,130,0,71)");
		Account account = service.feeDeduction(22, 70, 0, 9);
		// A deduction of 70 empties 71 (50) and takes 20 from 72, leaving 60. The account moves to
		// 72 and gains 71's 4 coupons, while 72's 6 stay frozen.
		assertEquals(60.0, account.getMoneyAmount(), 0);
		assertEquals(4, (int) account.getCouponAmount());
		assertEquals(72, (int) account.getAccountSonId());
		assertEquals(0.0, value("select money from account_son where account_son_id=71"));
		assertEquals(60.0, value("select money from account_son where account_son_id=72"));
	}
}
