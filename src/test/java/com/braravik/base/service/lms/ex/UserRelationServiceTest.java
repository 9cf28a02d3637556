/*
 * Tests the superior relation between users. updateOrAdd inserts a relation when no id is given
 * and changes the superior of an existing one. getUserRelationAndUserInfo joins user_info for the
 * names. The page methods return rows with labels for sex and status and the superior under
 * _parentId, and deleteUserRelation removes a relation by id.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.UserRelation;
import com.braravik.base.service.lms.ex.impl.UserRelationServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UserRelationServiceTest extends DbTestSupport {
	@SuppressWarnings("unchecked")
	@Test
	public void addsMovesAndDeletesSuperiors() throws Exception {
		clear("user_info", "user_relation");
		exec("insert into user_info (user_id, name, user_type, status, sex) values (1,'Boss',2,1,1),(2,'Ann',2,1,2),(3,'Bob',2,0,1)");
		UserRelationService service = BeanManager.registrationClass(UserRelationServiceImpl.class);
		UserRelation relation = new UserRelation();
		relation.setUserId(3);
		relation.setUserPid(1);
		// Without an id the relation is inserted, and its generated id is read back from the
		// table.
		assertTrue(service.updateOrAdd(relation));
		int id = (Integer) value("select user_relation_id from user_relation");
		relation = new UserRelation();
		relation.setUserRelationId(id);
		relation.setUserPid(2);
		service.updateOrAdd(relation);
		// The joined row holds the user id, the superior id and both names, now showing Ann as
		// Bob's superior.
		assertEquals("[3, 2, Bob, Ann]", Arrays.toString(service.getUserRelationAndUserInfo(id).get(0)));
		Map<String, Object> page = service.getUserRelationPage();
		// The user page counts 2. Bob, with status 0 and sex 1, shows the labels checked below,
		// and his _parentId is 2.
		assertEquals(2, page.get("total"));
		Map<String, Object> bob = ((List<Map<String, Object>>) page.get("rows")).get(1);
		assertEquals("Bob 男 禁用 2", bob.get("name") + " " + bob.get("sex") + " " + bob.get("status") + " " + bob.get("_parentId"));
		// The manage page reports a total of 1, where the user page above reported 2.
		assertEquals(1, service.getUserRelationManagePage().get("total"));
		service.deleteUserRelation(id);
		assertEquals(0L, value("select count(*) from user_relation"));
	}
}
