/*
 * Reads and removes links between roles and menus in sys_role_menu, and lists the functions a role
 * can reach. Filters come from an optional condition map. Each non-empty key adds one clause after
 * a constant "1=1", so the clauses can be joined with "and" in any combination.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysRoleMenuDao;
import com.braravik.base.entity.SysRoleMenu;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysRoleMenuDaoImpl extends AbstractDaoImpl<SysRoleMenu> implements SysRoleMenuDao  {

	@Override
	public Class<SysRoleMenu> getMyClass() {
		return SysRoleMenu.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> queryRoleMenusByCondition(Map<String, Object> condition) throws Exception {

		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// A null condition or one with no usable keys returns every role-menu link.
		sb.append("select role_id,menu_id from sys_role_menu where 1=1");
		
		if(null!=condition){
			if(StringUtils.isNotEmpty(condition.get("role_id"))){
				sb.append(" and role_id =?");
				params.add(condition.get("role_id"));
			}
			if(StringUtils.isNotEmpty(condition.get("menu_id"))){
				sb.append(" and menu_id =?");
				params.add(condition.get("menu_id"));
			}
		}
		
		return getMaps(sb.toString(), params.toArray());		
		
	}
	
	@Override
	public boolean deleteRoleMenus(Map<String, Object> condition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// If condition is null or has neither role_id nor menu_id, the statement has no filter and
		// deletes every row in the table.
		sb.append("delete from sys_role_menu where 1=1");
		
		if(null!=condition){
			if(null!=condition){
				if(StringUtils.isNotEmpty(condition.get("role_id"))){
					sb.append(" and role_id =?");
					params.add(condition.get("role_id"));
				}
				if(StringUtils.isNotEmpty(condition.get("menu_id"))){
					sb.append(" and menu_id =?");
					params.add(condition.get("menu_id"));
				}
			}
		}
		
		return execute(sb.toString(), params.toArray());
		
	}

	
	@Override
	public List<Object[]> queryRoleMenuFunNameByRoleId(Integer roleId) throws Exception {

		StringBuffer sb = new StringBuffer();
		// The role filter is inside the join condition. Only level 4 menus with a menu_type set
		// are returned, each row holding fun_name and url as an Object[].
		sb.append("select s.fun_name,s.url from sys_menu s join sys_role_menu sr on s.menu_id =sr.menu_id and sr.role_id =? where s.level =4 and s.menu_type is not null ");
				
		return getList(sb.toString(), new Object[]{roleId});
	}

}
