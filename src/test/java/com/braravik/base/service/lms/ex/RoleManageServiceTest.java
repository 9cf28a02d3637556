/*
 * Tests role permissions and the user hierarchy. offOn grants or revokes a purview for a role in
 * rolepurviewinfo. getPurviewinfo lists every purview with a flag showing whether the role holds
 * it, and the role checks go through user_info_role. getPuisnesAndSelf walks user_relation down
 * from a user and lists the subordinates followed by the user.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.ex.impl.RoleManageServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.stream.Collectors;

import org.junit.Test;

public class RoleManageServiceTest extends DbTestSupport {
	@Test
	public void grantsAndRevokesPurviewsAndChecksRoles() throws Exception {
		clear("purviewinfo", "rolepurviewinfo", "role", "user_info_role");
		exec("insert into purviewinfo (purviewinfo_id, snote) values (1,'view'),(2,'edit')");
		exec("insert into role (role_id, role_name) values (6,'course'),(7,'assistant')");
		exec("insert into user_info_role (user_id, role_id) values (1,6)");
		RoleManageService service = BeanManager.registrationClass(RoleManageServiceImpl.class);
		service.offOn(6, 2, true);
		// In each row the first value is the purview id and the fourth is its flag, so only
		// purview 2 is on for role 6.
		assertEquals("1=0,2=1", service.getPurviewinfo(6).stream().map(r -> r[0] + "=" + r[3]).sorted().collect(Collectors.joining(",")));
		service.offOn(6, 2, false);
		assertEquals(0L, value("select count(*) from rolepurviewinfo"));
		assertTrue(service.isCourseRole(1));
		assertFalse(service.isAssistantRole(1));
		assertFalse(service.isCourseRole(2));
		// Role id 0 has no users and yields null.
		assertNull(service.queryAllUserInfoByRoleId(0));
	}

	@Test
	public void collectsSubordinatesDownTheTree() throws Exception {
		clear("user_relation");
		exec("insert into user_relation (user_id, user_pid) values (2,1),(3,1),(4,2)");
		RoleManageService service = BeanManager.registrationClass(RoleManageServiceImpl.class);
		// Users 2 and 3 report to 1, and 4 reports to 2, so the walk gives 2, 3, 4 and then 1
		// itself. A user with no subordinates gets only its own id, and null gets an empty string.
		assertEquals("2,3,4,1", service.getPuisnesAndSelf(1));
		assertEquals("4", service.getPuisnesAndSelf(4));
		assertEquals("", service.getPuisnesAndSelf(null));
		// a loop in the relations
		exec("insert into user_relation (user_id, user_pid) values (1,4)");
		// With 1 now reporting to 4, the walk from 1 would cycle, so the service throws with its
		// own message instead.
		try {
			service.getPuisnesAndSelf(1);
			fail();
		} catch (Exception e) {
			assertEquals("相关人员层级关系维护失败！", e.getMessage());
		}
	}
}
