/*
 * Checks that the teaching permission lookup returns only active users who hold permission for the
 * given plan property. Of the three seeded teachers, T2 has status 0 and T3 belongs to property 9,
 * which leaves T1 for property 8.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.impl.TeachingPermissionServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class TeachingPermissionServiceTest extends DbTestSupport {

	@Test
	public void activeTeachersOfProperty() throws Exception {
		clear("user_info", "teaching_permission");
		exec("insert into user_info (user_id, name, status) values (1, 'T1', 1), (2, 'T2', 0), (3, 'T3', 1)");
		exec("insert into teaching_permission (teacher_id, curr_plan_property_id) values (1, 8), (2, 8), (3, 9)");
		// Each result is a UserInfo with its name and id filled from user_info.
		List<UserInfo> teachers = BeanManager.registrationClass(TeachingPermissionServiceImpl.class).getTeachingPermission(8);
		assertEquals(1, teachers.size());
		assertEquals("T1", teachers.get(0).getName());
		assertEquals(1, teachers.get(0).getUserId().intValue());
	}
}
