/*
 * Checks the middle-school service. It lists schools in pages by province, city, county or name,
 * resolving area names through the area tree. It adds and renames with a duplicate check per
 * county, reviews schools typed into temporary forms, and refuses to delete a school while a form
 * still uses it.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.EvrMiddleSchool;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.evr.impl.EvrMiddleSchoolInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

public class EvrMiddleSchoolInfoServiceTest extends DbTestSupport {
	private final EvrMiddleSchoolInfoService service = BeanManager.registrationClass(EvrMiddleSchoolInfoServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("area", "evr_middle_school_info", "evr_write_info_temp");
		// Area 3 sits under city 2, which sits under province 1; province 4 has no schools.
		exec("insert into area(id,area_name,parent_id) values(1,'上海市',0),(2,'上海城区',1),(3,'徐汇区',2),(4,'浙江省',0)");
		exec("insert into evr_middle_school_info(id,name,area_id) values(1,'南洋一中',3),(2,'南洋二中',3),(3,'位育中学',3)");
		// Temp form 9 names a new school in county 3 with check status 0, the state the review
		// page lists.
		exec("insert into evr_write_info_temp(id,school_name,school_area_county_id,school_check_status) values(9,'徐汇新中',3,0)");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void middleSchoolPage() throws Exception {
		PageResult<EvrMiddleSchool> page = new PageResult<>();
		page.setPageSize(2);
		// Province 1 and city 2 match all three schools. total counts all of them, while rows
		// holds one page of size 2, with province and county names filled from the area chain.
		Map<String, Object> result = service.middleSchoolPage(page, 1, 2, null, null);
		assertEquals(3, result.get("total"));
		List<EvrMiddleSchool> rows = (List<EvrMiddleSchool>) result.get("rows");
		assertEquals(2, rows.size());
		assertEquals("上海市", rows.get(0).getProvincesName());
		assertEquals("徐汇区", rows.get(0).getCountyName());
		// The name filter arrives percent-encoded and still matches exactly one school in county
		// 3.
		result = service.middleSchoolPage(page, null, null, 3, "%E4%BA%8C");
		assertEquals("南洋二中", ((List<EvrMiddleSchool>) result.get("rows")).get(0).getSchoolName());
		assertEquals(0, service.middleSchoolPage(page, 4, null, null, null).get("total"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void addEditAndCheck() throws Exception {
		service.addMiddleSchool(3, "徐汇中学");
		assertEquals(3, value("select area_id from evr_middle_school_info where name='徐汇中学'"));
		try {
			// A name already present in the same area is refused with an exception.
			service.addMiddleSchool(3, "位育中学");
			fail();
		} catch (Exception e) {
			assertEquals("当前地区学校已经存在!", e.getMessage());
		}
		service.editMiddleSchool(3, 1, "南洋模范");
		assertEquals("南洋模范", service.getMiddleSchool(1).getName());
		// keeping its own name in its own county is no duplicate
		service.editMiddleSchool(3, 1, "南洋模范");
		assertEquals("南洋模范", service.getMiddleSchool(1).getName());
		Map<String, Object> check = service.middleSchoolCheckPage(new PageResult<>(), 1, 0);
		assertEquals(1, check.get("total"));
		assertEquals(Integer.valueOf(9), ((List<EvrMiddleSchool>) check.get("rows")).get(0).getEvrWriteInfoTempId());
		// Approving form 9 sets its check status to 1 and adds the school under county 3.
		service.middleSchoolCheck(1, 9, 3, "徐汇新中");
		assertEquals(1, value("select school_check_status from evr_write_info_temp where id=9"));
		assertEquals(1L, value("select count(*) from evr_middle_school_info where name='徐汇新中' and area_id=3"));
		exec("update evr_write_info_temp set middle_school_id=2");
		try {
			// Once a form points at school 2, deleting it is refused and the school stays.
			service.deleteMiddleSchool(2);
			fail();
		} catch (Exception e) {
			assertEquals("当前地区学校已经使用!", e.getMessage());
		}
		assertEquals("南洋二中", service.getMiddleSchool(2).getName());
		service.deleteMiddleSchool(3);
		assertNull(service.getMiddleSchool(3));
	}
}
