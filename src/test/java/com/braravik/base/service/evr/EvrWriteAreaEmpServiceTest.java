/*
 * Checks that area rows are looked up by write template id: two of the three seeded rows share id
 * 5, and a null id yields an empty list rather than an exception.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.EvrWriteAreaEmp;
import com.braravik.base.service.evr.impl.EvrWriteAreaEmpServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import org.junit.Test;

public class EvrWriteAreaEmpServiceTest extends DbTestSupport {
	private final EvrWriteAreaEmpService service = BeanManager.registrationClass(EvrWriteAreaEmpServiceImpl.class);

	@Test
	public void getWriteAreaTempList() throws Exception {
		clear("evr_write_area_emp");
		exec("insert into evr_write_area_emp(area_id,write_temp_id) values(11,5),(12,5),(13,6)");
		List<EvrWriteAreaEmp> list = service.getWriteAreaTempList(5);
		assertEquals(2, list.size());
		// Rows come back in insertion order here, area 11 then 12.
		assertEquals(Integer.valueOf(12), list.get(1).getAreaId());
		assertEquals(0, service.getWriteAreaTempList(null).size());
	}
}
