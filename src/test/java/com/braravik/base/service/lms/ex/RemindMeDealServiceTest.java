/*
 * Checks the counts of open communication records to be dealt with, grouped by the person who has
 * to handle them and filtered by the caller's role. The role comes from user_info_role. Course
 * role 6 sees only its own count, leader role 12 sees everyone's, and assistant Cid sees his own.
 * A user with no role, and a null user, get null.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.service.lms.ex.impl.RemindMeDealServiceImpl;
import com.braravik.framework.beans.BeanManager;

import org.junit.Test;

public class RemindMeDealServiceTest extends DbTestSupport {
	/**
	 * Builds a session user with only the id set.
	 */
	private static SessionUser user(int id) {
		SessionUser user = new SessionUser();
		user.setUserId(id);
		return user;
	}

	@Test
	public void countsOpenRecordsByRole() throws Exception {
		clear("role", "user_info", "user_info_role", "student", "communication_record");
		exec("insert into role (role_id, role_name) values (6,'course'),(12,'course leader'),(7,'assistant')");
		exec("insert into user_info (user_id, name) values (1,'Ann'),(2,'Bob'),(3,'Cid')");
		exec("insert into user_info_role (user_id, role_id) values (1,6),(2,12),(3,7)");
		exec("insert into student (student_intention_id) values (1)");
		// The columns are student, status, person_tag and to_deal_with_person. Ann has two records
		// with status 1 and one with status 0, and only the two are counted.
		exec("insert into communication_record (student_intention_id, status, person_tag, to_deal_with_person) values (1,1,1,1),(1,1,1,1),(1,1,1,3),(1,0,1,1),(1,1,2,3)");
		RemindMeDealService service = BeanManager.registrationClass(RemindMeDealServiceImpl.class);
		// a course adviser sees their own count, the leader everyone's
		assertEquals("[{userName=Ann, userId=1, count=2}]", service.remindMeDeal(user(1)).toString());
		assertEquals("[{userName=Ann, userId=1, count=2}, {userName=Cid, userId=3, count=1}]", service.remindMeDeal(user(2)).toString());
		assertEquals("[{userName=Cid, userId=3, count=1}]", service.remindMeDeal(user(3)).toString());
		// getRole returns the role id of the user, which is 12 for Bob.
		assertEquals(Integer.valueOf(12), service.getRole(user(2)));
		// User 4 has no role row and yields null, as does a null user.
		assertNull(service.remindMeDeal(user(4)));
		assertNull(service.remindMeDeal(null));
	}
}
