/*
 * Declares department lookups on top of the generic AbstractDao operations for SysDepartment:
 * children by parent id, a single department by id or by role id, and the roles and users tied to
 * a department, mostly returned as String-keyed maps.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysDepartment;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface SysDepartmentDao extends AbstractDao<SysDepartment> {

	public List<SysDepartment> querydeptsbyPid(Integer parendId) throws Exception ;
	
	public SysDepartment queryDeptByid(Integer deptId) throws Exception ;
	
	/**
	 * Removal is driven by a parameter map and reports its outcome as a boolean instead of a row
	 * count.
	 */
	public boolean deleteMoreOrgs(Map<String, Object> params) throws Exception ;
	
	public List<Map<String,Object>> deptRole(Integer deptId) throws SQLException ;
	
	public List<Map<String,Object>> queryUsers(Map<String,Object> condition) throws SQLException ;
	
	public SysDepartment queryDeptByRoleId(Integer roleId) throws SQLException ;
	
	public List<Map<String,Object>> queryDeptUsersByCondition(Map<String,Object> condition) throws SQLException ;
	
	public List<Map<String,Object>> queryDeptRole(Integer deptId,String roleName) throws SQLException ;
	
	public List<Map<String,Object>> queryAllUsers(Map<String,Object> condition) throws Exception ;
	
	public List<Map<String,Object>> queryDeptRoleByRoleCode(String roleCode) throws Exception ;
}
