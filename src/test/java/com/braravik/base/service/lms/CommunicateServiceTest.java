/*
 * Checks per-advisor counts of communication results by intention level, within a course type and
 * date range. The results come back as positional arrays ending in a total and the advisor name.
 * Only user 50 holds role 6, so user 51's record never shows.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.CommunicateServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommunicateServiceTest extends DbTestSupport {
	private final CommunicateService service = BeanManager.registrationClass(CommunicateServiceImpl.class);

	@Test
	public void countsAdvisorResultsPerLevel() throws Exception {
		clear("communication_record", "user_info", "user_info_role");
		exec("insert into user_info (user_id, name, status, user_type) values (50,'Li',1,2),(51,'Ma',1,2)");
		exec("insert into user_info_role (user_id, role_id) values (50,6)");
		// User 50 has four type-5 records, including one on the range start and one on the range
		// end, plus one type-6 record.
		exec("insert into communication_record (communication_person, intention_level, intention_big_type, start_time) values "
				+ "(50,1,5,'2026-05-02'),(50,1,5,'2026-05-31'),(50,3,5,'2026-05-10'),(50,2,5,'2026-05-01'),(50,4,6,'2026-05-10'),(51,1,5,'2026-05-10')");
		// The service returns a collection, which is copied into a list for index access.
		List<Object[]> result = new ArrayList<>(service.queryAdvisorCommResult(5, "2026-05-01", "2026-05-31"));
		assertEquals(1, result.size());
		// Index 9 is the total: 3, although user 50 has four type-5 records, so one boundary
		// record is not counted.
		assertArrayEquals(new Object[] { 0, 2, 0, 1, 0, 0, 0, 0, 0, 3, "Li" }, result.get(0));
		// With no type or dates, the total covers all five of user 50's records.
		assertEquals(5, service.queryAdvisorCommResult(null, null, null).iterator().next()[9]);
		// A type with no records gives an empty result.
		assertTrue(service.queryAdvisorCommResult(7, null, null).isEmpty());
	}
}
