/*
 * Declares role-to-menu link operations for SysRoleMenu beyond AbstractDao: a condition search,
 * deletion by parameter map, and per-role menu function names returned as raw Object[] rows.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysRoleMenu;

import java.util.List;
import java.util.Map;

public interface SysRoleMenuDao extends AbstractDao<SysRoleMenu> {
	public List<Map<String, Object>> queryRoleMenusByCondition(Map<String,Object> condition)throws Exception ;
	
	public boolean deleteRoleMenus(Map<String, Object> params) throws Exception ;
	
	public List<Object[]> queryRoleMenuFunNameByRoleId(Integer roleId) throws Exception ;
}
