/*
 * Grants menus to a role and renders the menu tree as HTML. It also adds, renames and finds menus.
 * Menus are seeded with dash-separated node paths, so nodes 1-2 and 1-10 are children of node 1.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Menu;
import com.braravik.base.service.lms.impl.NavMenuServiceImpl;
import com.braravik.framework.beans.BeanManager;

import org.junit.Before;
import org.junit.Test;

public class NavMenuServiceTest extends DbTestSupport {
	private final NavMenuService service = BeanManager.registrationClass(NavMenuServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("menu", "role_menu");
		exec("insert into menu (menu_id, menu_name, node) values (1, 'Users', '1'), (2, 'List', '1-2'), (3, 'Add', '1-10'), (4, 'Reports', '2')");
	}

	@Test
	public void grantsAndRendersMenus() throws Exception {
		// Duplicate ids in the grant array are stored once: {2, 3, 2} gives rows 2 and 3.
		service.confirmPermission(7, new int[] { 2, 3, 2 });
		assertEquals("2,3", value("select group_concat(menu_id order by menu_id) from role_menu where role_id=7"));
		String tree = service.loadNavMenu(7);
		assertTrue(tree.contains("<input type=\"checkbox\" checked name=\"menuCheckBox\" value=\"3\" />"));
		// Parent menu 1 is rendered but not granted, so its checkbox has no checked attribute,
		// which leaves two spaces.
		assertTrue(tree.contains("<input type=\"checkbox\"  name=\"menuCheckBox\" value=\"1\" />"));
		// Children sort by the numeric last part of the node, so 1-2 comes before 1-10, although
		// as text "1-10" would come first.
		assertTrue(tree.indexOf(">List<") < tree.indexOf(">Add<"));
		assertFalse(service.loadNavMenu().contains("checkbox"));
		service.confirmPermission(7, new int[0]);
		// An empty array removes every grant of role 7, the only role seeded.
		assertEquals(0L, value("select count(*) from role_menu"));
	}

	@Test
	public void savesAndFindsMenus() throws Exception {
		// The name is trimmed, and an empty url is stored as null.
		assertEquals("添加成功!", service.saveOrUpdateMenu(" Logs ", "", null, "3", 1).getDesc());
		assertEquals("Logs", ((Menu) service.findMenuByNode("3").getData()).getMenuName());
		assertNull(value("select url from menu where node='3'"));
		assertEquals("修改成功!", service.saveOrUpdateMenu("People", "/u", 1, "9", 2).getDesc());
		// The update keeps menu 1 on node 1 even though node 9 is passed; only the name changes.
		assertEquals("People", value("select menu_name from menu where node='1'"));
		// A new menu on the existing node 2 is refused. Below, a name that is blank after trimming
		// is refused too.
		assertEquals("菜单节点已经存在!", service.saveOrUpdateMenu("X", "", null, "2", 1).getDesc());
		assertEquals("菜单名称不能为空!", service.saveOrUpdateMenu(" ", "", null, "5", 1).getDesc());
		assertEquals("菜单不存在,请刷新页面!", service.findMenuByNode("99").getDesc());
	}
}
