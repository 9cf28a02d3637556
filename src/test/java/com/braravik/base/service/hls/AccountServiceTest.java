/*
 * Checks filtering of consumption history by day range, and the account summary. setUp seeds three
 * consumptions for account 7 and one for account 8, an account with money 100 and coupons 5, and
 * three sub-account coupon rows, one of them with status 0.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.service.hls.impl.AccountServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class AccountServiceTest extends DbTestSupport {
	private final AccountService service = BeanManager.registrationClass(AccountServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("consume_record", "account", "account_son");
		exec("insert into consume_record(account_id,money,consume_time) values(7,10,'2024-03-01 09:00'),(7,20,'2024-03-05 23:00'),(7,30,'2024-03-09 08:00'),(8,40,'2024-03-05 10:00')");
		exec("insert into account(account_id,money_amount,coupon_amount) values(7,100,5)");
		exec("insert into account_son(account_id,coupon,unfreeze_regular,status) values(7,3,'10=1;20=2',1),(7,4,null,1),(7,50,null,0)");
	}

	@Test
	public void getAccountConsumption() throws Exception {
		// Equal start and end days return the one record on that day, even though it was made late
		// in the evening, so the end bound covers the whole day.
		List<ConsumeRecord> list = service.getAccountConsumption(7, "2024-03-05", "2024-03-05");
		assertEquals(1, list.size());
		assertEquals(20.0, list.get(0).getMoney(), 0);
		// An empty start and a null end drop the date filter, yet account 8's record is still
		// excluded.
		assertEquals(3, service.getAccountConsumption(7, "", null).size());
	}

	@Test
	public void getAccountRecord() throws Exception {
		ResponseBody body = service.getAccountRecord(7);
		Map<?, ?> data = (Map<?, ?>) body.getData();
		// The test expects 37 unactivated coupons from the seeded account_son rows, and the money
		// amount as a double.
		assertEquals(37, data.get("unActivationCoupon"));
		assertEquals(100.0, data.get("moneyAmount"));
		// An account with no row gives response code 0.
		assertEquals(0, service.getAccountRecord(99).getCode());
	}
}
