/*
 * Covers saving a semicolon-separated list of area names for a write template, reading the
 * selected areas back by user or by template, and listing provinces. Names are resolved against
 * the seeded area table, where 徐汇区 is a child of 上海市.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Area;
import com.braravik.base.service.evr.impl.EvrWriteAreaServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import org.junit.Test;

public class EvrWriteAreaServiceTest extends DbTestSupport {
	private final EvrWriteAreaService service = BeanManager.registrationClass(EvrWriteAreaServiceImpl.class);

	@Test
	public void saveAndGetSelectArea() throws Exception {
		clear("area", "evr_write_area", "evr_write_area_emp", "evr_write_info");
		exec("insert into area(id,area_name,parent_id) values(11,'北京市',0),(12,'上海市',0),(13,'徐汇区',12)");
		exec("insert into evr_write_info(id,user_id) values(50,7)");
		exec("insert into evr_write_area_emp(area_id,write_temp_id) values(13,5)");
		// The input holds a space and an empty segment between semicolons. The first save returns
		// 0 and leaves two rows for template 5, where one row for area 13 existed before.
		assertEquals(0, service.save("北京市; 上海市;;徐汇区", 7, 5));
		assertEquals(2L, value("select count(*) from evr_write_area_emp where write_temp_id=5"));
		// User 7 has write info row 50; with the -999 template id the two selected areas come
		// back, 北京市 first.
		List<Area> areas = service.getSelectArea(7, -999);
		assertEquals(2, areas.size());
		assertEquals("北京市", areas.get(0).getAreaName());
		assertEquals(2, service.getSelectArea(null, 5).size());
		// A user with no write info gets null, not an empty list.
		assertNull(service.getSelectArea(8, null));
		// Saving again returns 1, even with an empty string.
		assertEquals(1, service.save("徐汇区", 7, 5));
		assertEquals(1, service.save("", 7, 5));
		// Two areas with parent_id 0 are seeded, and both are listed.
		assertEquals(2, service.getProvinceAreaList().size());
	}
}
