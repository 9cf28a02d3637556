/*
 * Checks the department, role, user-role, menu, role-subject, dictionary and teacher DAOs over a
 * small organisation seeded before each test. HQ (1) has the children Sales (2) and Care (3), each
 * department has one role, and users 1, 7 and 8 exist, with user 8 holding roles 2 and 3. The
 * first test walks departments and roles, deletes some, then empties the user-role links before
 * building menus. The other tests cover deletes with missing fields, subject rights, dictionary
 * codes and teacher availability.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.HlsDdic;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpOrgDaoJobsTest extends DbTestSupport {
	private final SysDepartmentDao depts = BeanManager.registrationClass(SysDepartmentDaoImpl.class);
	private final SysRoleDao roles = BeanManager.registrationClass(SysRoleDaoImpl.class);
	private final SysUserRoleDao userRoles = BeanManager.registrationClass(SysUserRoleDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("sys_department", "sys_role", "sys_user_role", "sys_menu", "sys_role_menu", "sys_role_subject", "user_info", "subject", "hls_ddic",
				"teacher", "teaching_permission", "curriculum_plans", "curriculum_plans_property", "lesson_plan");
		exec("insert into sys_department (department_id, department_name, pid, delete_flag) values (1, 'HQ', 0, 0), (2, 'Sales', 1, 0), (3, 'Care', 1, 0)");
		// The role codes AD-1, XS-1 and KF-1 are what the code-based lookups match, as
		// existUserRole("KF", 8) does through role 3.
		exec("insert into sys_role (role_id, role_name, role_code, department_id, status, delete_flag) values (1, 'Admin', 'AD-1', 1, 0, 0), (2, 'Seller', 'XS-1', 2, 0, 0), (3, 'Carer', 'KF-1', 3, 0, 0)");
		exec("insert into user_info (user_id, name, phone, user_type, status, delete_flag) values (1, 'Root', '100', 2, 1, 0), (7, 'Tom', '137', 2, 1, 0), (8, 'Sue', '138', 2, 1, 0)");
		// Each pair is {user id, role id}: user 1 holds role 1, user 7 role 2, and user 8 roles 3
		// and 2.
		userRoles.insertBatch(Arrays.asList(new Object[] { 1, 1 }, new Object[] { 7, 2 }, new Object[] { 8, 3 }, new Object[] { 8, 2 }));
	}

	@Test
	public void departmentsRolesAndMenus() throws Exception {
		// The departments with parent 1 are Sales and Care.
		assertEquals(2, depts.querydeptsbyPid(1).size());
		Map<String, Object> cond = new HashMap<>();
		// Three rows are expected because both user phones contain 13 and Sue appears once for
		// each of her departments, Sales and Care; Root, with phone 100, is in neither.
		cond.put("deptIds", "2, 3");
		cond.put("keyword", "13");
		assertEquals(3, depts.queryUsers(cond).size());
		// With user_id 7 the rows narrow to Tom's, whose department is Sales.
		cond.put("user_id", 7);
		assertEquals("Sales", depts.queryUsers(cond).get(0).get("department_name"));
		assertEquals("Care", depts.queryDeptByRoleId(3).getDepartmentName());
		assertEquals(2, depts.queryDeptRoleByRoleCode("XS-1").size());

		cond.clear();
		PageResult<Map<String, Object>> page = new PageResult<>();
		// The count with empty conditions is expected to be 2 of the three seeded roles; the role
		// list's first row joins its users' names in roleUsers.
		assertEquals(2, roles.queryRoleCount(cond));
		List<Map<String, Object>> list = roles.queryRoleList(page, cond);
		// group_concat without order by: either order
		assertEquals(new HashSet<>(Arrays.asList("Tom", "Sue")), new HashSet<>(Arrays.asList(((String) list.get(0).get("roleUsers")).split(","))));
		assertEquals("Seller", roles.queryRole(7).get(0).getRoleName());
		cond.put("update_user", 1);
		cond.put("dept_ids", "3");
		// The first delete of department 3 reports true and the repeat with the same ids false;
		// after that the department no longer loads by id.
		assertTrue(depts.deleteMoreOrgs(cond));
		assertFalse(depts.deleteMoreOrgs(cond));
		assertNull(depts.queryDeptByid(3));
		// cond still holds dept_ids and update_user; adding user_id and role_id deletes role 3, so
		// the role count goes from 2 to 1.
		cond.put("user_id", 1);
		cond.put("role_id", 3);
		assertTrue(roles.deleteRole(cond));
		assertEquals(1, roles.queryRoleCount(new HashMap<>()));

		// The numeric form takes (role id, user id); the string form is matched through role
		// codes, so "KF" finds user 8's role 3 but nothing for user 7.
		assertTrue(userRoles.existUserRole(2, 8));
		assertFalse(userRoles.existUserRole(1, 8));
		assertTrue(userRoles.existUserRole("KF", 8));
		assertFalse(userRoles.existUserRole("KF", 7));
		// deleteUserRole(2) takes a role id and drops {7,2} and {8,2}, leaving 4-2=2 rows;
		// deleteRole("8, 1") takes user ids and drops {8,3} and {1,1}, leaving 0.
		userRoles.deleteUserRole(2);
		assertEquals(2L, value("select count(*) from sys_user_role"));
		userRoles.deleteRole("8, 1");
		assertEquals(0L, value("select count(*) from sys_user_role"));

		// Menu 1 is top level, 2 is its child, and 3 and 4 are level-4 entries under 2 with
		// menu_type 1, of which 4 is hidden; role 2 is granted menus 1 to 3.
		exec("insert into sys_menu (menu_id, pid, level, fun_name, url, menu_type, is_hidden) values (1, 0, 1, 'Top', '/top', null, 0),"
				+ " (2, 1, 2, 'Child', '/child', null, 0), (3, 2, 4, 'Edit', '/edit', 1, 0), (4, 2, 4, 'Hidden', '/h', 1, 1)");
		exec("insert into sys_role_menu (role_id, menu_id) values (2, 1), (2, 2), (2, 3)");
		// User 7 gets role 2 back because the table was emptied above; user 8 now holds no role,
		// so no first menu is loaded for 8.
		userRoles.insertBatch(Collections.singletonList(new Object[] { 7, 2 }));
		SysMenuDao menus = BeanManager.registrationClass(SysMenuDaoImpl.class);
		assertEquals("Top", menus.loadFirstMenu(7).get(0).getFunName());
		assertTrue(menus.loadFirstMenu(8).isEmpty());
		assertEquals(1, menus.getListByPid(1, 7).size());
		// loadMenu is expected to return three of the four menus.
		assertEquals(3, menus.loadMenu().size());
		CommonManageDao common = BeanManager.registrationClass(CommonManageDaoImpl.class);
		// For user 7 on the /child page the expected operation is Edit, menu 3; menu 4 is not
		// granted to role 2.
		assertEquals("Edit", common.queryOperateRole(7, "/child").get(0).get("fun_name"));
		// Each row is an Object array whose index 1 holds the menu url.
		assertEquals("/edit", BeanManager.registrationClass(SysRoleMenuDaoImpl.class).queryRoleMenuFunNameByRoleId(2).get(0)[1]);
	}

	@Test
	public void deletesWithoutUserOrIds() throws Exception {
		// Ids without an updating user still delete and report true, while an updating user
		// without ids reports false and changes nothing, so each table keeps 3-1=2 rows with
		// delete_flag 0.
		Map<String, Object> cond = new HashMap<>();
		cond.put("dept_ids", "3");
		cond.put("role_id", 3);
		assertTrue(depts.deleteMoreOrgs(cond));
		assertTrue(roles.deleteRole(cond));
		cond.clear();
		cond.put("update_user", 1);
		cond.put("user_id", 1);
		assertFalse(depts.deleteMoreOrgs(cond));
		assertFalse(roles.deleteRole(cond));
		assertEquals(2L, value("select count(*) from sys_department where delete_flag=0"));
		assertEquals(2L, value("select count(*) from sys_role where delete_flag=0"));
	}

	@Test
	public void subjectsDictionariesAndTeachers() throws Exception {
		SysRoleSubjectDao roleSubjects = BeanManager.registrationClass(SysRoleSubjectDaoImpl.class);
		exec("insert into subject (subject_id, subject_name) values (1, 'Math'), (2, 'Physics')");
		// Role 2 has Math and Physics and role 3 only Physics, so subject 2 is held by two roles
		// until the (2, 2) link is deleted.
		exec("insert into sys_role_subject (role_id, subject_id) values (2, 1), (2, 2), (3, 2)");
		assertEquals("Math", roleSubjects.querySubjectPermissionsByRole(2).get(0).get("subjectName"));
		assertEquals(2, roleSubjects.querySubjectPermissionBySubjectId(2).size());
		assertEquals(1, roleSubjects.deleteEntity(2, 2));
		assertEquals(1, roleSubjects.querySubjectPermission(null, 2).size());

		HLSDDICDao dics = BeanManager.registrationClass(HLSDDICDaoImpl.class);
		// getMaxCode gives 4 even though code 4 has status 0, and null for a type with no rows.
		exec("insert into hls_ddic (type, code, value, status) values ('ST9', 1, 'One', 1), ('ST9', 4, 'Four', 0)");
		assertEquals(4, dics.getMaxCode("ST9").intValue());
		assertNull(dics.getMaxCode("none"));
		Map<String, Object> cond = new HashMap<>();
		cond.put("type", "ST9");
		cond.put("status", 1);
		assertEquals("One", dics.queryHlsDdicsByCondition(cond).get(0).getValue());
		HlsDdic d = new HlsDdic();
		d.setValue("Uno");
		// Only the value is set on the entity; the row is picked by type and code, and one row is
		// reported updated.
		assertEquals(1, dics.updateHlsDdic("ST9", 1, d));
		assertEquals("Uno", value("select value from hls_ddic where code=1"));

		TeacherDao teachers = BeanManager.registrationClass(TeacherDaoImpl.class);
		// Teacher 7 may teach properties 1 (Math) and 2 (Physics), teacher 8 only 2; teacher 8 has
		// lessons 08:00-09:30 and 10:00-12:00 with status 1, and teacher 7 one lesson 14:00-15:00
		// with status 3.
		exec("insert into teacher (teacher_id, check_status, instruction_type, quarters_type) values (7, 3, 1, 1), (8, 3, 1, 1)");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, status) values (1, 'Algebra', 1)");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, subject_id, status) values (1, 1, 1, 1), (2, 1, 2, 1)");
		exec("insert into teaching_permission (teacher_id, curr_plan_property_id) values (7, 1), (7, 2), (8, 2)");
		exec("insert into lesson_plan (teacher_id, plan_start_time, plan_end_time, status) values"
				+ " (8, '2030-03-04 08:00', '2030-03-04 09:30', 1), (8, '2030-03-04 10:00', '2030-03-04 12:00', 1), (7, '2030-03-04 14:00', '2030-03-04 15:00', 3)");
		PageResult<Map<String, Object>> page = new PageResult<>();
		// One teacher is expected for 09:00-10:00 and subject 2, since teacher 8's 08:00-09:30
		// lesson overlaps the window; the subjects column shows only Physics.
		List<Map<String, Object>> list = teachers.getTeacherList("2030-03-04 09:00:00", "2030-03-04 10:00:00", "2", null, null, null, page, null, null, null, null, null);
		assertEquals(1, page.getDataCount());
		assertEquals("Physics", list.get(0).get("subjects"));
		// The second row's 3.50 is teacher 8's 1.5 h plus 2 h of lessons, shown with two decimals.
		assertEquals("3.50", teachers.getTeacherPlanHours("7,8", "2030-03-04 00:00", "2030-03-05 00:00").get(1).get("hourArranged"));
		// One row is expected here; the only status-3 lesson belongs to teacher 7.
		assertEquals(1, teachers.getTeacherTeachedHours("7,8", "2030-03-04 00:00", "2030-03-05 00:00").size());
		// Sue's morning 08:00-12:00 leaves only a 30 minute break, less than one hour of rest
		assertEquals(Collections.singleton(8), teachers.getTeacherIdsByRestTIme("2030-03-04", "08:00", "12:00", "1", null));
		// A 0.25 h rest need is met by the 30-minute break, so no teacher is returned.
		assertTrue(teachers.getTeacherIdsByRestTIme("2030-03-04", "08:00", "12:00", "0.25", null).isEmpty());
		// The same rest filter inside getTeacherList keeps both Physics teachers at 0.25 h and
		// drops teacher 8 at 1 h.
		assertEquals(2, teachers.getTeacherList(null, null, "2", null, null, null, page, "2030-03-04", "08:00", "12:00", "0.25", null).size());
		assertEquals(1, teachers.getTeacherList(null, null, "2", null, null, null, page, "2030-03-04", "08:00", "12:00", "1", null).size());
	}
}
