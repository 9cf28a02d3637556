/*
 * Checks the scheduling, shift configuration and per-user cap DAOs, with setUp seeding user 7
 * under role KF-1 and user 8 under role XS-1. One test builds three shifts and a few scheduled
 * days, then checks who is working at a given time, the schedule lookups and a shift edit. The
 * other fills pool exchange logs and student rows and checks the used counts per user.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.TmsShiftConfigure;
import com.braravik.framework.beans.BeanManager;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpShiftDaoJobsTest extends DbTestSupport {
	private final TmsSchedulingDao scheduling = BeanManager.registrationClass(TmsSchedulingDaoImpl.class);
	private final TmsToplimitConfigureDao caps = BeanManager.registrationClass(TmsToplimitConfigureDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("tms_scheduling", "tms_shift_configure", "tms_toplimit_configure", "tms_pool_exchange_log", "student", "user_info", "sys_user_role", "sys_role");
		exec("insert into user_info (user_id, name, user_type, status, delete_flag) values (7, 'Tom', 2, 1, 0), (8, 'Sue', 2, 1, 0)");
		exec("insert into sys_role (role_id, role_code, delete_flag) values (1, 'KF-1', 0), (2, 'XS-1', 0)");
		exec("insert into sys_user_role (user_id, role_id) values (7, 1), (8, 2)");
	}

	@Test
	public void shiftsAndWorkingStaff() throws Exception {
		// All shift times share one date, so only the clock times differ; Night ends at 06:00,
		// before its 22:00 start, and Off is disabled with type 2.
		exec("insert into tms_shift_configure (id, name, start_date, end_date, color, is_enabled, shift_type) values"
				+ " (1, 'Day', '2000-01-01 09:00', '2000-01-01 18:00', 'red', 1, 1), (2, 'Night', '2000-01-01 22:00', '2000-01-01 06:00', 'blue', 1, 1), (3, 'Off', '2000-01-01 09:00', '2000-01-01 18:00', 'grey', 0, 2)");
		// User 7 works Day on the 4th and Night on the 5th; user 8 works Night on the 4th.
		exec("insert into tms_scheduling (user_id, shift_id, scheduling_date, delete_flag) values (7, 1, '2030-03-04', 0), (7, 2, '2030-03-05', 0), (8, 2, '2030-03-04', 0)");
		// At 10:00 on the 4th the Day shift has user 7, while 10:00 lies outside 22:00-06:00, so
		// Night has nobody.
		assertEquals(7, scheduling.queryWorkingPerson(1, "2030-03-04 10:00:00").get(0).get("userId"));
		assertTrue(scheduling.queryWorkingPerson(2, "2030-03-04 10:00:00").isEmpty());
		// Sue's night shift of the 4th still runs at 03:00 on the 5th
		assertEquals(8, scheduling.queryWorkingPerson(2, "2030-03-05 03:00:00").get(0).get("userId"));
		// In these calls 0 and null both leave a field unfiltered: user 7 has two scheduled days,
		// shift 2 has two (7 on the 5th, 8 on the 4th), and user 8 has one on the 4th.
		assertEquals(2, scheduling.queryTscListByCondition(7, 0, null).size());
		assertEquals(2, scheduling.queryTscListByCondition(0, 2, null).size());
		assertEquals(1, scheduling.queryTscListByCondition(8, null, Timestamp.valueOf("2030-03-04 00:00:00")).size());
		Map<String, Object> cond = new HashMap<>();
		cond.put("startDate", "2030-03-01");
		cond.put("endDate", "2030-03-04");
		// From the 1st to the 4th user 7 is scheduled only on the 4th, so shift_ids is the string
		// "1"; user id 0 gives null, not an empty list.
		List<Map<String, Object>> content = scheduling.queryScheduleContent(7, cond);
		assertEquals(1, content.size());
		assertEquals("1", content.get(0).get("shift_ids"));
		assertNull(scheduling.queryScheduleContent(0, cond));
		cond.put("userIds", "7, 8");
		assertEquals(2, scheduling.queryScheduleUser(new PageResult<>(), cond).size());

		TmsShiftConfigureDao shifts = BeanManager.registrationClass(TmsShiftConfigureDaoImpl.class);
		cond.clear();
		cond.put("is_enabled", 1);
		// The enabled shifts are Day and Night.
		assertEquals(2, shifts.queryShiftConfigureList(cond).size());
		assertEquals("Night", shifts.queryShiftConfigureById(2).getName());
		// Name Day or colour blue within type 1 is expected to give two rows, Day by name and
		// Night by colour; the name alone gives one.
		assertEquals(2, shifts.queryShiftConfigureByCondition("Day", null, null, "blue", 1).size());
		assertEquals(1, shifts.queryShiftConfigureByCondition(null, null, null, "grey", 2).size());
		assertEquals(1, shifts.queryShiftConfigureByCondition("Day", null, null, null, 1).size());
		// The loaded entity is changed and written back whole, and the new colour is then read
		// straight from the table.
		TmsShiftConfigure night = shifts.queryShiftConfigureById(2);
		night.setColor("black");
		assertTrue(shifts.updateShiftConfigure(night));
		assertEquals("black", value("select color from tms_shift_configure where id=2"));
	}

	@Test
	public void capsAndUsedCounts() throws Exception {
		exec("insert into tms_toplimit_configure (user_id) values (7), (8)");
		assertEquals(8, caps.queryByUserId(8).getUserId().intValue());
		// Two rows are expected for "7,8,9" because user 9 has no cap row.
		assertEquals(2, caps.queryTopLimit("7,8,9").size());
		exec("insert into tms_pool_exchange_log (track_userid, pool_status, mode, into_pool_date, new_intention) values"
				+ " (7, 1, 2, '2030-03-04 09:00', 0), (7, 5, 2, '2030-03-04 15:00', 0), (7, 3, 2, '2030-03-04 15:00', 0), (8, 5, 1, '2030-03-04 10:00', 1), (8, 5, 1, '2030-03-03 10:00', 1)");
		// The first row expects 2 from user 7's three mode-2 entries on the 4th.
		assertEquals(2L, caps.queryUsedApplyCount("7,8", "2030-03-04").get(0).get("applyCount"));
		// User 8's entry from the 3rd is outside the day, leaving a count of 1 with flag 1; both
		// of user 8's entries have new_intention 1, so flag 0 gives no rows.
		List<Map<String, Object>> auto = caps.queryUsedAutoDistributeCount("7,8", "2030-03-04", 1);
		assertEquals(8, auto.get(0).get("userId"));
		assertEquals(1L, auto.get(0).get("distributionCount"));
		assertTrue(caps.queryUsedAutoDistributeCount("7,8", "2030-03-04", 0).isEmpty());
		exec("insert into student (track_userid, pool_status, deal_status, protect_status) values (7, 1, 0, 1), (7, 5, 0, 0), (7, 5, 2, 1), (7, 3, 0, 1)");
		// Of user 7's four students, 2 are expected in the total count and 1 in the protected
		// count.
		assertEquals(2L, caps.queryUsedTotalLine("7").get(0).get("totalCount"));
		assertEquals(1L, caps.queryUsedProtectLine("7").get(0).get("protectCount"));
		PageResult<Map<String, Object>> page = new PageResult<>();
		// Role id 2 matches only user 8, so the page holds Sue alone.
		caps.queryUsers(2, "7,8", page);
		assertEquals(1, page.getDataCount());
		assertEquals("Sue", page.getContent().get(0).get("name"));
	}
}
