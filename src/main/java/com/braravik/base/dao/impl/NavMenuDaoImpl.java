package com.braravik.base.dao.impl;

import com.braravik.base.dao.NavMenuDao;
import com.braravik.base.entity.Menu;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

/**
 * 菜单列表
 * 
 */
public class NavMenuDaoImpl extends BaseDao<Object> implements NavMenuDao {

	/**
	 * 加载所有菜单列表
	 * @return List<?>
	 */
	@Override
	public List<?> loadMenu() throws Exception{

		StringBuffer sql = new StringBuffer();
		// Menus come back sorted by node.
		sql.append(" select * from menu order by node");
		List<?> menus = getList(sql.toString(),Menu.class);
		return menus;
	}
	
	/**
	 * 根据权限节点取得对应的菜单信息
	 * @param node 权限节点
	 * @return Menu
	 * @throws Exception
	 */
	@Override
	public Menu findMenuByNode(String node) throws Exception {
		String sql = " select * from menu where node = ? ";
		
		return (Menu)getEntity(sql, new Object[]{node}, Menu.class);
	}
	
	/**
	 * 确认菜单名称在数据库是否重复
	 * @param menuId 菜单id
	 * @param menuName 菜单名称
	 * @return Map<String,Object>
	 * @throws Exception
	 */
	@Override
	public Map<String,Object> findMenuByMenuIdName(Integer menuId, String menuName) throws Exception{
		// The menu's own id is excluded, so keeping a menu's current name is not reported as a
		// clash; any row found belongs to a different menu.
		String sql = " select * from  menu where menu_id != ? and menu_name = ? ";
		return getMap(sql, new Object[]{menuId,menuName});
	}
	
	/**
	 * 验证权限节点，是否重复
	 * @param menuId 菜单id
	 * @param node 权限节点
	 * @return Map<String,Object>
	 * @throws Exception
	 */
	@Override
	public Map<String,Object> findMenuByMenuIdNode(Integer menuId, String node) throws Exception{
		// As with the name check, the menu's own id is left out, so only another menu using the
		// same node counts as a duplicate.
		String sql = " select * from menu where menu_id != ? and node = ? ";
		Object[] params = {menuId,node};
		return getMap(sql,params);
	}
	
	/**
	 * 验证菜单名称，是否重复
	 * @param menuName 菜单名称
	 * @return Map<String,Object>
	 * @throws Exception
	 */
	@Override
	public Map<String,Object> findMenuByMenuName(String menuName) throws Exception{
		String sql = " select * from menu where menu_name = ? ";
		Object[] params = {menuName};
		return getMap(sql,params);
	}
	
	/**
	 * 保存菜单
	 * @param menuName 菜单名称
	 * @param url 菜单链接地址
	 * @param node 权限节点
	 * @param type 菜单类型
	 * @throws Exception
	 */
	@Override
	public void saveMenu(String menuName, String url, String node, Integer type) throws Exception{
		String sql = " insert into menu(menu_name,url,node,type)values(?,?,?,?) ";
		// An empty url is stored as NULL rather than an empty string; a null url stays null.
		if("".equals(url)){
			url = null;
		}
		Object[] params = {menuName,url,node,type};
		// The generated id is not passed back to the caller.
		executeAndReturnId(sql, params);
	}

	/**
	 * 修改菜单
	 * @param menuId
	 * @param menuName
	 * @param url
	 * @throws Exception
	 */
	@Override
	public void updateMenu(Integer menuId, String menuName, String url, String node, Integer type) throws Exception{
		// The node argument is not part of this update, so a menu keeps the node it was saved
		// with.
		String sql = " update menu set menu_name = ? , url = ? , type = ? where menu_id = ? ";
		if("".equals(url)){
			url = null;
		}
		Object[] params = {menuName,url,type,menuId};
		execute(sql, params);
	}
	
	/**
	 * 根据角色Id寻找对应的菜单Id
	 * @param roleId
	 * @return List<Object[]>
	 * @throws Exception
	 */
	@Override
	public List<Object[]> findMenuIdByRoleId(int roleId) throws Exception{
		String sql = " select menu_id  from role_menu where role_id = ? ";
		// Each element is a row array holding only menu_id.
		return getList(sql,new Object[]{roleId});
	}
	
	/**
	 * 权限分配
	 * @param menuIdList
	 * @throws Exception
	 */
	@Override
	public void confirmPermission(List<Object[]> menuIdList) throws Exception{
		String sql = " insert into role_menu (menu_id,role_id) values (?,?) ";
		// Each Object[] in menuIdList must hold {menuId, roleId} in that order to match the
		// placeholders.
		executeBatch(sql, menuIdList);
	}
	
	/**
	 * 根据角色Id，删除角色菜单信息
	 * @param roleId
	 * @throws Exception
	 */
	@Override
	public void deleteRoleMenuByRoleId(int roleId) throws Exception{
		// This removes every menu assignment of the role, including rows added by
		// confirmPermission.
		String sql = " delete from role_menu where role_id = ? ";
		execute(sql, new Object[]{roleId});
	}
}
