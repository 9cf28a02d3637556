/*
 * Checks that admit-rate rows are fetched by area: two of the three rows have area 31, and a null
 * area returns an empty list rather than every row.
 */
package com.braravik.base.service.evr;

import static org.junit.Assert.assertEquals;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.EvrAdmitRate;
import com.braravik.base.service.evr.impl.EvrAdmitRateServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import org.junit.Test;

public class EvrAdmitRateServiceTest extends DbTestSupport {
	private final EvrAdmitRateService service = BeanManager.registrationClass(EvrAdmitRateServiceImpl.class);

	@Test
	public void getEvrAdmitRateList() throws Exception {
		// Emptying the table first leaves exactly these three rows.
		clear("evr_admit_rate");
		exec("insert into evr_admit_rate(id,area_id) values(1,31),(2,31),(3,32)");
		List<EvrAdmitRate> list = service.getEvrAdmitRateList(31);
		assertEquals(2, list.size());
		assertEquals(Integer.valueOf(31), list.get(1).getAreaId());
		assertEquals(0, service.getEvrAdmitRateList(null).size());
	}
}
