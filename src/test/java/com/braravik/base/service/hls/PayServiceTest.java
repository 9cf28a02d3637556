/*
 * Tests the payment service against the test database. The first test buys course versions from a
 * 500 balance and checks the resulting account, order, consume and communication rows. It also
 * checks the replies for a duplicate purchase and for a shortfall. The second test follows an
 * online-payment record through the notify and return callbacks, the status query and red-package
 * generation.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.PayServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class PayServiceTest extends DbTestSupport {
	private final PayService service = BeanManager.registrationClass(PayServiceImpl.class);

	@Test
	public void commitOrderBuy() throws Exception {
		clear("curriculum_plans", "curriculum_plans_property", "user_curriculum_plans", "account", "account_son", "orderlist",
				"consume_record", "student", "communication_record", "ddic");
		exec("insert into curriculum_plans(curr_plan_id,curr_plan_name,big_type_id) values(8901,'中考物理',2)");
		exec("insert into curriculum_plans_property(curr_plan_property_id,curr_plan_id,version_name,price,status) values(21,8901,'精讲版',200,1),(22,8901,'冲刺版',900,1)");
		// The balance of 500 is held both in sub-account 91 and in account 31, which points at it.
		exec("insert into account_son(account_son_id,account_id,money,coupon,cumulative_consumption,status) values(91,31,500,0,0,1)");
		exec("insert into account(account_id,money_amount,coupon_amount,account_son_id) values(31,500,0,91)");
		exec("insert into student(student_intention_id,student_id,phone,by_assistant) values(401,31,'13955556666',44)");
		// Buying version 21 at a price of 200 takes the balance from 500 to 300.
		assertEquals(1, service.commitOrderBuy(31, 8901, 21, null, 1, 1, 31).getCode());
		assertEquals(300.0, value("select money_amount from account where account_id=31"));
		Object ucpId = value("select user_curriculum_plans_id from user_curriculum_plans where student_id=31 and property_id=21 and status=1");
		// The consume record's change_source_id links to the newly created user_curriculum_plans
		// row.
		assertEquals(ucpId, value("select change_source_id from consume_record where account_id=31 and type=1"));
		assertEquals(200.0, value("select money from orderlist where user_id=31 and curr_plan_property_id=21 and status=0"));
		// The student's assistant, 44, is set as the person to deal with the communication record.
		assertEquals(44, value("select to_deal_with_person from communication_record where student_intention_id=401"));
		assertEquals("不能重复报名!", service.commitOrderBuy(31, 8901, 21, null, 1, 1, 31).getDesc());
		ResponseBody body = service.commitOrderBuy(31, 8901, 22, null, 1, 1, 31);
		// Version 22 costs 900 against the remaining 300, so code 2 reports the 600 shortfall as
		// money.
		assertEquals(2, body.getCode());
		assertEquals(600f, ((Map<?, ?>) body.getData()).get("money"));
		// Changing the fifth argument from 1 to 99 turns the same shortfall into a failure message
		// instead of the code-2 reply.
		assertEquals("余额不足，报名失败!", service.commitOrderBuy(31, 8901, 22, null, 99, 1, 31).getDesc());
	}

	@Test
	public void notifyUrlPayUnpaid() throws Exception {
		clear("prepaid_records", "card", "account");
		// This creates prepaid record NO32 for user 32 with amount "100", and no account row is
		// created for that user.
		service.payRecord(32, "100", "NO32", null, null, "none");
		// A TRADE_FINISHED notify with empty parameters returns "fail". The return callback then
		// sends the user to the not-paid page, yet it leaves the record with status 1.
		assertEquals("fail", service.notifyUrlPay("NO32", "SN1", "TRADE_FINISHED", new HashMap<>()));
		assertEquals("../html/stu_cla_payno.html", service.returnUrlPay("NO32", "SN1", "TRADE_SUCCESS", new HashMap<>()));
		assertEquals(1, value("select status from prepaid_records where order_no='NO32'"));
		assertEquals(1, ((ResponseBody) service.makeSureOrderStatus("NO32")).getData());
		assertEquals(null, value("select account_id from account where account_id=32"));
		service.generateRedPackage(32);
		// Generating the red package leaves five active cards created by user 32, each numbered
		// from 101.
		assertEquals(5L, value("select count(*) from card where creator_id=32 and status=1 and card_no like '101%'"));
	}
}
