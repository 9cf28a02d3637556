/*
 * Checks paying for a package from an account: coupons are spent before money, a consume record is
 * written, and a short balance raises an AjaxException.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.BuyCurrPlanServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.exception.AjaxException;
import java.util.Map;
import org.junit.Test;

public class BuyCurrPlanServiceTest extends DbTestSupport {
	private final BuyCurrPlanService service = BeanManager.registrationClass(BuyCurrPlanServiceImpl.class);

	@Test
	public void consumePackageType() throws Exception {
		clear("account", "account_son", "consume_record", "ddic");
		exec("insert into account_son(account_son_id,account_id,money,coupon,cumulative_consumption,status) values(81,23,100,0,0,1)");
		exec("insert into account(account_id,money_amount,coupon_amount,account_son_id) values(23,100,30,81)");
		// The returned data is the id of the new consume record.
		Object id = service.consumePackageType(5, 50, 23, 9).getData();
		Map<String, Object> record = rows("select * from consume_record where consume_record_id=?", id).get(0);
		// For a price of 50 with 30 in coupons, the coupons cover 30 and money pays 20. Money
		// drops from 100 to 80, and the record keeps the full price of 50 with 80 remaining.
		assertEquals(50.0, record.get("money"));
		assertEquals(80.0, record.get("remaining_money"));
		assertEquals(1, record.get("type"));
		assertEquals(80.0, value("select money_amount from account where account_id=23"));
		assertEquals(0, value("select coupon_amount from account where account_id=23"));
	}

	@Test
	public void couponsAndShortBalance() throws Exception {
		clear("account", "consume_record");
		exec("insert into account(account_id,money_amount,coupon_amount,account_son_id) values(24,10,30,0)");
		// Coupons of 30 cover a price of 20 completely, leaving 10, and the detail says the
		// purchase was paid entirely with coupons.
		service.consumePackageType(5, 20, 24, 9);
		assertEquals(10, value("select coupon_amount from account where account_id=24"));
		assertTrue(((String) value("select detail from consume_record where account_id=24")).contains("全部用抵用券支付"));
		// Account 24 now has 10 money and 10 coupons, and account 25 has no row; a price of 500
		// fails the same way for both.
		for (int accountId : new int[] { 24, 25 }) {
			try {
				service.consumePackageType(5, 500, accountId, 9);
				fail();
			} catch (AjaxException e) {
				assertTrue(e.getMessage().contains("账户余额不足以支付，请先充值!"));
			}
		}
		// After the failed attempt, account 25 has a row with 0 money.
		assertEquals(0.0, value("select money_amount from account where account_id=25"));
	}
}
