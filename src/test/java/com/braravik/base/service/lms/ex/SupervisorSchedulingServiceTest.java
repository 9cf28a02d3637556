/*
 * Tests the supervisor rota. singleScheduling adds or removes a day or night duty for a user.
 * getSupervisorScheduling maps each name to 14 flags for the week, the days first and the nights
 * after. supervisor_weight fixes the order of the names, and updatesupervisorWeight rewrites that
 * order. Only active users with role 6 appear, and a name that joins or returns later is placed
 * after those already ordered.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.ex.impl.SupervisorSchedulingServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class SupervisorSchedulingServiceTest extends DbTestSupport {
	@SuppressWarnings("unchecked")
	@Test
	public void schedulesDutiesAndOrdersByWeight() throws Exception {
		clear("user_info", "user_info_role", "supervisor_scheduling", "supervisor_weight");
		exec("insert into user_info (user_id, name, status) values (1,'Ann',1),(2,'Bob',1),(3,'Cid',1)");
		exec("insert into user_info_role (user_id, role_id) values (1,6),(2,6),(3,7)");
		SupervisorSchedulingService service = BeanManager.registrationClass(SupervisorSchedulingServiceImpl.class);
		// The arguments are user, day, duty type and then "1" to add or "0" to remove. Bob's day
		// duty on the fourth day is added and then removed again, so two rows remain.
		service.singleScheduling(1, "2026-12-21", "1", "1");
		service.singleScheduling(2, "2026-12-23", "2", "1");
		service.singleScheduling(2, "2026-12-24", "1", "1");
		service.singleScheduling(2, "2026-12-24", "1", "0");
		assertEquals(2L, value("select count(*) from supervisor_scheduling"));
		Map<String, Object> rota = (Map<String, Object>) service.getSupervisorScheduling(1, "2026-12-21", "2026-12-27").get("scheduling");
		// first day on day duty; third day on night duty (index 7 + 2)
		assertEquals("[1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString((int[]) ((Object[]) rota.get("Ann"))[1]));
		assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0]", Arrays.toString((int[]) ((Object[]) rota.get("Bob"))[1]));
		// Both scheduled supervisors get a type 1 weight row.
		assertEquals(2L, value("select count(*) from supervisor_weight where supervisor_type = 1"));
		// The comma-separated name list, trailing comma included, puts Bob before Ann.
		service.updatesupervisorWeight(1, "2026-12-21", "2026-12-27", "Bob,Ann,");
		rota = (Map<String, Object>) service.getSupervisorScheduling(1, "2026-12-21", "2026-12-27").get("scheduling");
		assertEquals("[Bob, Ann]", rota.keySet().toString());
		// "Ann" ends "Mary Ann": Ann leaves while Mary Ann joins, then Ann comes back
		exec("insert into user_info (user_id, name, status) values (4,'Mary Ann',1)");
		exec("insert into user_info_role (user_id, role_id) values (4,6)");
		exec("update user_info set status=0 where user_id=1");
		rota = (Map<String, Object>) service.getSupervisorScheduling(1, "2026-12-21", "2026-12-27").get("scheduling");
		assertEquals("[Bob, Mary Ann]", rota.keySet().toString());
		// Once restored, Ann comes after Mary Ann instead of returning to her earlier place.
		exec("update user_info set status=1 where user_id=1");
		rota = (Map<String, Object>) service.getSupervisorScheduling(1, "2026-12-21", "2026-12-27").get("scheduling");
		assertEquals("[Bob, Mary Ann, Ann]", rota.keySet().toString());
	}
}
