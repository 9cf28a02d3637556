/*
 * Tests the student-centre service. The first test covers course version listing, upgrade pricing
 * and sign-up queries for a student who already owns one version. The second covers saving,
 * listing and deleting delivery addresses, with the province name resolved through the area
 * hierarchy.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.StudentCenterServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class StudentCenterServiceTest extends DbTestSupport {
	private final StudentCenterService service = BeanManager.registrationClass(StudentCenterServiceImpl.class);

	@Test
	public void findSubjectTeachByIdAndUpgrade() throws Exception {
		clear("curriculum_plans", "curriculum_plans_property", "subject", "user_curriculum_plans", "account", "statistics_data");
		exec("insert into curriculum_plans(curr_plan_id,curr_plan_name,price,status) values(8801,'高考数学',300,1)");
		exec("insert into subject(subject_id,subject_name) values(2,'数学')");
		exec("insert into curriculum_plans_property(curr_plan_property_id,curr_plan_id,version_name,subject_id,price,status) values"
				+ "(11,8801,'基础版',2,100,1),(12,8801,'提高版',2,250,1)");
		// Student 9 already holds version 11, so only version 12 is offered. propertyId comes back
		// as the string "11", and price comes from the plan (300), not from a version.
		exec("insert into user_curriculum_plans(curr_plan_id,student_id,status,property_id) values(8801,9,1,11)");
		exec("insert into account(account_id,money_amount,coupon_amount) values(9,40,5)");
		Map<String, Object> teach = service.findSubjectTeachById(8801, 9);
		List<?> versions = (List<?>) teach.get("versionList");
		assertEquals(1, versions.size());
		assertEquals(12, ((Map<?, ?>) versions.get(0)).get("currPlanPropertyId"));
		assertEquals("11", teach.get("propertyId"));
		assertEquals(300.0, teach.get("price"));
		// A lookup with a student id writes one statistics_data row.
		assertEquals(1L, value("select count(*) from statistics_data"));
		// With no student both versions are listed, and an unknown plan gives null.
		assertEquals(2, ((List<?>) service.findSubjectTeachById(8801, null).get("versionList")).size());
		assertNull(service.findSubjectTeachById(8802, null));

		Map<String, Object> upgrade = service.updateUpgrade(9, 8801, 0, 12);
		assertEquals("提高版", upgrade.get("subjectnames"));
		assertEquals("高考数学", upgrade.get("currPlanName"));
		// Going from version 11 (100) to version 12 (250) costs 150. The 45 is the account's money
		// of 40 plus its 5 coupons.
		assertEquals(45.0, upgrade.get("moneyAmount"));
		assertEquals(150f, upgrade.get("money"));
		assertEquals(1, service.getUpgradeInfo(8801, 11).size());
		assertEquals(11, service.getSignUpSubjectOrVersion(9).get(0).get("currPlanPropertyId"));
	}

	@Test
	public void addresses() throws Exception {
		clear("user_address", "area");
		exec("insert into area(id,area_name,parent_id) values(1,'河北',0),(2,'石家庄',1),(3,'长安区',2)");
		// A phone number of "123" fails the format check before anything is saved.
		assertEquals("手机号格式不正确!", ((ResponseBody) service.saveAddressInfo(9, "张三", 3, "路1号", "123", "", "")).getDesc());
		service.saveAddressInfo(9, "张三", 3, "路1号", "13800001111", "", "");
		ResponseBody body = (ResponseBody) service.saveAddressInfo(9, "李四", 3, "路2号", "13800002222", "", "");
		Map<?, ?> address = (Map<?, ?>) ((List<?>) body.getData()).get(0);
		// Area 3 leads up through 2 to 1, which gives the province "河北".
		assertEquals("河北", address.get("provinceName"));
		// After two saves, one address has status 2 and both still appear in the history list.
		assertEquals(1L, value("select count(*) from user_address where status=2"));
		assertEquals(2, ((List<?>) service.getHistoryAddrInfo(9, -1).getData()).size());
		assertEquals(1, service.deleteUserAddress((Integer) address.get("addressId")).getCode());
		// A missing id, -5, gives code 0 instead of an exception.
		assertEquals(0, service.deleteUserAddress(-5).getCode());
	}
}
