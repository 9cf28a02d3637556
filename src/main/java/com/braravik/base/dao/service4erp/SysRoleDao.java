/*
 * Declares role queries and removal for SysRole on top of AbstractDao, including condition-map
 * searches, a paged role list, roles by user and users by role.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysRole;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface SysRoleDao extends AbstractDao<SysRole> {
	public List<Map<String, Object>> queryRolesByCondition(Map<String,Object> condition)throws Exception ;
	
	public int queryRoleCount(Map<String,Object> condition)throws SQLException ;
	
	/**
	 * Paged counterpart of the condition search: it receives a PageResult alongside the condition
	 * map, while queryRoleCount takes the map alone and returns an int.
	 */
	public List<Map<String, Object>> queryRoleList(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition) throws SQLException;
	
	public boolean deleteRole(Map<String, Object> params) throws Exception ;
	
	public List<Map<String, Object>> relateQueryUser(Integer roleId) throws Exception ;
	
	public List<SysRole> queryRole(Integer userId) throws SQLException ;
}
