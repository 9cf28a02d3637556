/*
 * Checks report generation for user 7. saveReport builds one report from the user's write-info
 * row, chosen specialties and target areas, and adds recommended schools drawn from admission
 * scores; the read methods then group and page that data. Saving again keeps a single report. Once
 * every chosen-specialty row is flagged deleted, saving fails with a message.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.EvrReportInfo;
import com.braravik.base.bean.EvrReportSchool;
import com.braravik.base.service.evr.impl.EvrReportServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class EvrReportServiceTest extends DbTestSupport {
	private final EvrReportService service = BeanManager.registrationClass(EvrReportServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("evr_write_info", "evr_check_specialty", "evr_write_area", "area", "school", "evr_specialty_info", "evr_university_specialty",
				"evr_specialty_admission_score", "evr_report", "evr_report_recommend_school", "user_info", "user_curriculum_plans", "diagnostic_test");
		// Write-info 50 has total score 500, fluctuation 10, wllx 1 and school area 31, the area
		// the admission rows below use.
		exec("insert into evr_write_info(id,user_id,sys_count_total_score,sys_count_fluctuate_score,school_name,wllx,school_area_id) values(50,7,500,10,'南洋中学',1,31)");
		exec("insert into evr_check_specialty(evr_write_info_id,check_second_specialty,check_first_specialty_names,check_second_specialty_names,delete_flag) values(50,'20','理学','数学类',0)");
		exec("insert into area(id,area_name,parent_id) values(11,'北京市',0)");
		exec("insert into evr_write_area(area_id,write_id) values(11,50)");
		// School 100 has level 985 and school 101 none, and this shows in the school descriptions.
		exec("insert into school(school_id,school_name,province_id,school_level,lql_url) values(100,'北大',11,'985','u1'),(101,'清华',11,null,'u2')");
		exec("insert into evr_specialty_info(id,name,parent_id,type) values(20,'数学类',1,2),(21,'数学',20,3),(22,'物理',20,3)");
		// Specialty 20, the chosen one, has children 21 and 22; school 100 offers both and school
		// 101 only 21.
		exec("insert into evr_university_specialty(id,university_id,specialty_id) values(200,100,21),(201,100,22),(202,101,21)");
		exec("insert into evr_specialty_admission_score(university_specialty_id,area_id,wllx,year,average_score,last_average_score) values"
				+ "(200,31,1,2014,515,505),(201,31,1,2014,500,null),(202,31,1,2014,485,480),(202,31,0,2014,500,490)");
		exec("insert into user_info(user_id,name) values(7,'小明')");
		exec("insert into user_curriculum_plans(curr_plan_id,status,student_id,property_id) values(107,1,7,159)");
	}

	@Test
	public void saveReportAndDetails() throws Exception {
		assertTrue(service.saveReport(7));
		// wllx 1 is stored as the text 理科, and the target area is stored by name.
		assertEquals("理科", value("select wllx from evr_report where write_id=50"));
		assertEquals("北京市", value("select school_area_names from evr_report where write_id=50"));
		List<Map<String, Object>> schools = rows("select tjdxlx,university_name,specialty_name,serial_number from evr_report_recommend_school order by tjdxlx");
		// Ordered by tjdxlx, the three recommendations are two specialties and then a row for 清华.
		assertEquals(3, schools.size());
		assertEquals("数学", schools.get(0).get("specialty_name"));
		assertEquals("物理", schools.get(1).get("specialty_name"));
		assertEquals("清华", schools.get(2).get("university_name"));
		assertTrue(service.saveReport(7));
		// The second save replaces the report instead of adding one.
		assertEquals(1L, value("select count(*) from evr_report"));

		Map<String, Object> details = service.getReportDetails(7, false);
		EvrReportInfo info = (EvrReportInfo) details.get("evrReportInfo");
		assertEquals("小明", info.getUserName());
		EvrReportSchool school = info.getCcxx().get(0);
		assertEquals("省份：北京市、属于985", school.getSchoolDescription());
		// Each specialty row holds the name, then this year's and last year's average score,
		// formatted to two decimals.
		assertArrayEquals(new String[] { "数学", "515.00", "505.00" }, school.getSpecialtyS().get(0));
		assertTrue(info.isOnlyOneFitness());
		assertEquals(3, details.get("count"));
		assertEquals(1, details.get("type"));
		assertEquals(false, details.get("istest"));
	}

	@Test
	public void looksCoverAndErrors() throws Exception {
		service.saveReport(7);
		// Page 1 of the extended view shows count 2, one school group, and isPay true.
		Map<String, Object> more = service.getReportMore(7, 1, false);
		assertEquals(2, more.get("count"));
		assertEquals(true, more.get("isPay"));
		assertEquals(1, ((List<?>) more.get("evrReportSchools")).size());
		assertEquals(true, service.isFirstSave(7, false).get("isFirstSave"));
		// coverReport sets is_save to 1, after which isFirstSave with true reports false.
		service.coverReport(7, false);
		assertEquals(1, value("select is_save from evr_report where write_id=50"));
		assertEquals(false, service.isFirstSave(7, true).get("isFirstSave"));
		// User 7 has no diagnostic test, so diag is "-1".
		assertEquals("-1", service.myReportList(7).get("diag"));
		exec("update evr_check_specialty set delete_flag=1");
		try {
			service.saveReport(7);
			fail();
		} catch (Exception e) {
			assertEquals("该用户已经在其他处登录！请与管理员联系！", e.getMessage());
		}
	}
}
