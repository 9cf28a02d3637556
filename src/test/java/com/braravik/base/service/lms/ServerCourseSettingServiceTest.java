/*
 * Tests adding a grade-up course plan and changing its price. setUp empties the plan table and the
 * plan version table. The first test saves one plan with two versions and checks each stored
 * column. The second saves a valid plan, then checks the codes and messages for a blank name, a
 * duplicate name, a price with too many decimals and an empty province list, and confirms that
 * only the first plan was stored.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.ServerCourseSettingServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.http.entity.MultipartFile;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.*;

public class ServerCourseSettingServiceTest extends DbTestSupport {
	private final ServerCourseSettingService service = BeanManager.registrationClass(ServerCourseSettingServiceImpl.class);
	/**
	 * A three-byte file shared by every add call in this class.
	 */
	private final MultipartFile image = new MultipartFile("plan.png", new byte[] {1, 2, 3});

	@Before
	public void setUp() throws Exception {
		clear("curriculum_plans", "curriculum_plans_property");
	}

	@Test
	public void addGradePlanAndChangePrice() throws Exception {
		// Name and description are padded with spaces. There are two versions priced 1999.0 and
		// 2999.5, and provinces 11 and 12. The plan is expected to take the first version's price
		// and to store the provinces as "11,12".
		assertEquals(1, service.addAddGrade(" Grade up ", " desc ", new String[] {"v1", "v2"}, new Double[] {1999.0, 2999.5}, image, "detail", 2, new int[] {11, 12}, "bottom").getCode());
		Map<String, Object> plan = rows("select * from curriculum_plans").get(0);
		assertEquals("Grade up", plan.get("curr_plan_name"));
		assertEquals(1999.0, plan.get("price"));
		assertEquals(2, plan.get("big_type_id"));
		assertEquals("11,12", plan.get("by_province"));
		assertTrue(((String) plan.get("curr_plan_num")).startsWith("BCURR_ADDGRADE"));
		assertTrue(new File((String) plan.get("image_url")).isFile());
		assertEquals(2999.5, value("select price from curriculum_plans_property where curr_plan_id = ? and version_name = 'v2'", plan.get("curr_plan_id")));
		// Prices and plan ids are parallel arrays: price i goes to plan i.
		service.changePrices(new Double[] {1500.0}, new Integer[] {(Integer) plan.get("curr_plan_id")});
		assertEquals(1500.0, value("select price from curriculum_plans"));
	}

	@Test
	public void addGradeRejects() throws Exception {
		// Stores a plan named "Plan", so the later call with the same name is a duplicate.
		service.addAddGrade("Plan", "", new String[] {"v"}, new Double[] {10.0}, image, "", 1, new int[] {1}, "");
		assertEquals("套餐名称不能为空!", service.addAddGrade(" ", "", new String[0], new Double[0], image, "", 1, new int[] {1}, "").getDesc());
		// Same name as the stored plan gives code -2. A price with three decimal places gives -3.
		// An empty province array gives -7.
		assertEquals(-2, service.addAddGrade("Plan", "", new String[] {"v"}, new Double[] {10.0}, image, "", 1, new int[] {1}, "").getCode());
		assertEquals(-3, service.addAddGrade("Other", "", new String[] {"v"}, new Double[] {10.123}, image, "", 1, new int[] {1}, "").getCode());
		assertEquals(-7, service.addAddGrade("Other", "", new String[] {"v"}, new Double[] {10.0}, image, "", 1, new int[0], "").getCode());
		assertEquals(1L, value("select count(*) from curriculum_plans"));
	}
}
