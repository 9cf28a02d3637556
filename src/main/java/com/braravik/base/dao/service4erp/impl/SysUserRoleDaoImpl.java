/*
 * Reads, adds and deletes rows of sys_user_role, which pair a user_id with a role_id. Some methods
 * pass SQL with bound parameters straight to the inherited getList, getMaps, execute and
 * executeBatch calls. Others build it with the inherited append, select, from and and helpers,
 * then read it back through sql() and parameters(). Optional filters start from "where 1=1" so
 * each present condition can be added as " and ...".
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysUserRoleDao;
import com.braravik.base.entity.SysUserRole;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysUserRoleDaoImpl extends AbstractDaoImpl<SysUserRole> implements SysUserRoleDao {
	
	@Override
	public Class<SysUserRole> getMyClass() {
		return SysUserRole.class;
	}
	
	
	@Override
	public String getMyId() {
		return "id";
	}


	@Override
	public boolean existUserRole(Integer roleId,
			Integer userId) throws SQLException {
		// Parameters are bound as user_id then role_id, the reverse of the argument order. Any row
		// found means the pair is already linked, and a null list counts as no link.
		append("select * from sys_user_role where user_id = ? and role_id = ? ");  //防重复的
		List<Object[]> list = this.getList(sql(), new Object[]{userId,roleId});
		if(null != list && list.size() > 0){
			return true;
		}
		return false;
	}
	@Override
	public boolean existUserRole(String roleType, Integer userId) throws SQLException {
		select("ur.id"); // one row per matching role; a count(*) row would always be there
		from("sys_user_role ur inner join sys_role r on ur.role_id=r.role_id");
		and("ur.user_id=?",new Object[]{userId});
		// Matches role codes that begin with roleType and a hyphen, so roleType "T" matches "T-1"
		// but not "TA-1". Any % or _ inside roleType also acts as a wildcard.
		and("r.role_code like ?", new Object[]{roleType+"-%"});
		List<Object[]> list = this.getList(sql(), parameters());  //防重复的
		if(list.isEmpty()){
			return false;
		}
		return true;
	}

	@Override
	public boolean deleteUserRole(Integer roleId) throws SQLException {

		// Links of user 1 are kept whatever roleId is given.
		append("delete from sys_user_role where user_id != 1 and role_id = ? ");
		return this.execute(sql(), new Object[]{roleId});
	}

	@Override
	public void insertBatch(List<Object[]> paramList) throws SQLException {
		String sql ="insert into sys_user_role(user_id,role_id) values(?,?)";
		this.executeBatch(sql, paramList);
	}
	@Override
	public List<Map<String, Object>> queryUserRolesByCondition(Map<String, Object> condition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// A missing or empty role_id or user_id adds no filter, so a null or empty map returns
		// every link.
		sb.append("select role_id,user_id from sys_user_role where 1=1");
		if(null!=condition){
			if(StringUtils.isNotEmpty(condition.get("role_id"))){
				sb.append(" and role_id =?");
				params.add(condition.get("role_id"));
			}
			if(StringUtils.isNotEmpty(condition.get("user_id"))){
				sb.append(" and user_id =?");
				params.add(condition.get("user_id"));
			}
		}
		return this.getMaps(sb.toString(), params.toArray());
	}
	@Override
	public boolean deleteUserRole(SysUserRole sysUserRole) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// With a null entity, or with both ids empty, no filter is added and the statement deletes
		// every row of the table.
		sb.append("delete from sys_user_role where 1=1");
		if(null!=sysUserRole){
			if(StringUtils.isNotEmpty(sysUserRole.getRoleId())){
				sb.append(" and role_id =?");
				params.add(sysUserRole.getRoleId());
			}
			if(StringUtils.isNotEmpty(sysUserRole.getUserId())){
				sb.append(" and user_id =?");
				params.add(sysUserRole.getUserId());
		}
		}
		return this.execute(sb.toString(),params.toArray());
	}
	@Override
	public void deleteRole(String userIds) throws Exception{
		// one placeholder per comma-separated id
		List<Object> params = new ArrayList<Object>();
		StringBuffer placeholders = new StringBuffer();
		// String.valueOf turns a null userIds into the text "null", which is then bound as a
		// single id. Pieces are trimmed, so "3, 5" binds "3" and "5" against "?,?".
		for(String userId : String.valueOf(userIds).split(",")){
			if(placeholders.length() > 0){
				placeholders.append(",");
			}
			placeholders.append("?");
			params.add(userId.trim());
		}
		append("delete from sys_user_role where  user_id in ("+placeholders+")");
		this.execute(sql(), params.toArray());
	}

}
