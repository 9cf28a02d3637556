/*
 * Loads menu rows from sys_menu for building navigation. The per-user queries reach menus through
 * sys_role_menu and sys_user_role, while the queryAll and getAll variants ignore the user. Every
 * query hides menus with is_hidden set and runs on the inherited append() builder.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysMenuDao;
import com.braravik.base.entity.SysMenu;

import java.sql.SQLException;
import java.util.List;

public class SysMenuDaoImpl extends AbstractDaoImpl<SysMenu> implements SysMenuDao {

	public Class<SysMenu> getMyClass() {
		return SysMenu.class;
	}

	public String getMyId() {
		return "menu_id";
	}

	public List<SysMenu> loadMenu() throws SQLException {
		// Sorting by pid groups siblings under their parent before ordering them by menu_id.
		append("select * from sys_menu where  is_hidden = 0 order by pid,menu_id ");
		List<SysMenu> list = getList(sql(),SysMenu.class);
		return list;
	}

	public List<SysMenu> loadFirstMenu(int userId) throws SQLException {
		append("select a.*");
		append(" from sys_menu a");
		append(" left join sys_role_menu b on b.menu_id = a.menu_id");
		append(" left join sys_user_role c on c.role_id = b.role_id");
		// Top-level menus are those with level 1 and pid 0. The condition on c.user_id discards
		// rows that have no role link, so the left joins act as inner joins.
		append(" where a.is_hidden = 0 and  a.level = 1 and a.pid = 0 and c.user_id = ? order by a.menu_id ");
		List<SysMenu> list = getList(sql(),new Object[]{userId},SysMenu.class);
		return list;
	}

	public List<SysMenu> getListByPid(Integer pid,int userId) throws SQLException {
		append(" select a.* from sys_menu a");
		append(" left join sys_role_menu b on b.menu_id = a.menu_id");
		append(" left join sys_user_role c on c.role_id = b.role_id");
		// Children of pid that the user reaches through one of their roles.
		append(" where a.is_hidden = 0 and a.pid =? and c.user_id =? order by a.pid,a.menu_id ");
		List<SysMenu> list = getList(sql(),new Object[]{pid,userId},SysMenu.class);
		return list;
	}

    public List<SysMenu> getOperaListByPid(Integer menuId) throws SQLException {
        append(" select a.* from sys_menu a");
        // Only level 4 children of the given menu, with no user filter; menuId is bound as their
        // pid.
        append(" where  a.is_hidden = 0 and a.level = 4 and a.pid =?  order by a.menu_id ");
        List<SysMenu> list = getList(sql(),new Object[]{menuId},SysMenu.class);
        return list;
    }


	/**
	 * The same top-level selection as loadFirstMenu, but for all users.
	 */
	public List<SysMenu> queryAllFirstMenu() throws SQLException {
		append("select a.*");
		append(" from sys_menu a");
		append(" where a.is_hidden = 0 and a.level = 1 and a.pid = 0 order by a.menu_id ");
		List<SysMenu> list = getList(sql(),SysMenu.class);
		return list;
	}

	public List<SysMenu> getAllListByPid(Integer pid) throws SQLException {
		append(" select a.* from sys_menu a");
		append(" where a.is_hidden = 0 and a.pid =? order by a.pid,a.menu_id ");
		List<SysMenu> list = getList(sql(),new Object[]{pid},SysMenu.class);
		return list;
	}
}
