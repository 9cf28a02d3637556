/*
 * Declares user-to-role link operations for SysUserRole beyond AbstractDao: existence checks,
 * deletes by user id, by link entity or by role code, and batch insertion of raw Object[] rows.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysUserRole;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface SysUserRoleDao extends AbstractDao<SysUserRole> {

	public List<Map<String, Object>> queryUserRolesByCondition(Map<String,Object> condition)throws Exception ;
	
	/**
	 * Overloaded with a usercode-based variant below; this one identifies the user by numeric id.
	 */
	public boolean existUserRole(Integer userId, Integer roleId) throws SQLException ;
	
	/**
	 * 查询
	 * @param usercode
	 * @param roleId
	 * @return
	 * @throws SQLException
	 */
	public boolean existUserRole(String usercode, Integer roleId) throws SQLException ;
	
	public boolean deleteUserRole(Integer userId) throws SQLException ;
	
	public void insertBatch(List<Object[]> objArrList) throws SQLException ;
	
	public boolean deleteUserRole(SysUserRole userRole) throws Exception ;
	
	public void deleteRole(String roleCode) throws Exception ;
}
