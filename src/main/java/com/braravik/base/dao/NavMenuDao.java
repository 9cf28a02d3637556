/*
 * Menu and role-menu access on the framework Dao: loading the menu list, finding a menu by node,
 * by name, or by parent plus alias or node, saving and updating menus, and reading or deleting the
 * menu ids linked to a role.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Menu;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

/**
 * Typed on Object, so the inherited Dao methods are not tied to the Menu entity.
 */
public interface NavMenuDao extends Dao<Object> {
	/**
	 * 获取页面菜单
	 * @return
	 * @throws Exception 
	 */
	public List<?> loadMenu() throws Exception;
	
	public Menu findMenuByNode(String parentNode) throws Exception;
	
	/**
	 * Only findMenuByNode returns a Menu; this lookup and the two below return a column map.
	 */
	public Map<String, Object> findMenuByMenuIdName(Integer parentId, String altName) throws Exception;
	
	public Map<String, Object> findMenuByMenuIdNode(Integer parentId, String node) throws Exception;
	
	public Map<String, Object> findMenuByMenuName(String menuName) throws Exception;

    void saveMenu(String name, String node, String url, Integer parentId) throws Exception;

    /**
     * Takes the menu id last, after the same parent, name, node and url values that saveMenu
     * takes.
     */
    void updateMenu(Integer parentId, String name, String node, String url, Integer menuId) throws Exception;

	/**
	 * Returns Object[] rows, and confirmPermission below takes a List<Object[]> as well.
	 */
	List<Object[]> findMenuIdByRoleId(int roleId) throws Exception;

    void confirmPermission(List<Object[]> list) throws Exception;

    void deleteRoleMenuByRoleId(int roleId) throws Exception;
}
