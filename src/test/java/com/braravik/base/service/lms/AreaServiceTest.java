/*
 * Checks area lookups over a fixed seven-row tree seeded before each test. Parent lookups return a
 * ResponseBody with a status code, description and data list. The cascading finders return a map
 * whose province, city and county entries are lists of Area, read through the size helper.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Area;
import com.braravik.base.service.lms.impl.AreaServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class AreaServiceTest extends DbTestSupport {
	private final AreaService service = BeanManager.registrationClass(AreaServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("area");
		// Tree: ids 1 and 2 are roots (parent 0), 3 and 4 sit under 1, 5 and 6 under 3, and 7
		// under 4.
		exec("insert into area (id, area_name, parent_id) values (1,'P1',0),(2,'P2',0),(3,'C3',1),(4,'C4',1),(5,'X5',3),(6,'X6',3),(7,'X7',4)");
	}

	@SuppressWarnings("unchecked")
	private static int size(Map<String, Object> map, String key) {
		return ((List<Area>) map.get(key)).size();
	}

	@Test
	public void findsChildrenOfParent() throws Exception {
		ResponseBody body = service.findAreaByParentId(3);
		// Code 1 marks a hit; the empty lookup below returns code 0 with a description instead of
		// an empty list.
		assertEquals(1, body.getCode());
		@SuppressWarnings("unchecked")
		List<Area> areas = (List<Area>) body.getData();
		assertEquals("X5", areas.get(0).getAreaName());
		assertEquals(2, areas.size());
		ResponseBody none = service.findAreaByParentId(99);
		assertEquals(0, none.getCode());
		assertEquals("查询数据为空！", none.getDesc());
	}

	@Test
	public void cascadesFromEachLevel() throws Exception {
		// From county 5: its siblings under 3 give two counties, the children of 1 give two
		// cities, and the roots give two provinces.
		Map<String, Object> byCounty = service.findAreaListByCountyId(5);
		assertEquals(2, size(byCounty, "countyList"));
		assertEquals(2, size(byCounty, "cityList"));
		assertEquals(2, size(byCounty, "provinceList"));
		// From city 4: its only child, 7, gives one county, and its siblings under 1 give two
		// cities.
		Map<String, Object> byCity = service.findAreaListByCityId(4);
		assertEquals(1, size(byCity, "countyList"));
		assertEquals(2, size(byCity, "cityList"));
		// an unknown city gives empty lists
		assertEquals(0, size(service.findAreaListByCityId(99), "cityList"));
		// The province list is empty as well, although two root areas exist.
		assertEquals(0, size(service.findAreaListByCityId(99), "provinceList"));
		// Province 2 has no children, so the province list still holds both roots while the city
		// list is empty.
		assertEquals(2, size(service.findAreaListByProvinceId(2), "provinceList"));
		assertEquals(0, size(service.findAreaListByProvinceId(2), "cityList"));
		// A null county id yields an empty county list rather than an exception.
		assertEquals(0, size(service.findAreaListByCountyId(null), "countyList"));
		// findArea returns only the two root areas.
		assertEquals(2, service.findArea().size());
	}
}
