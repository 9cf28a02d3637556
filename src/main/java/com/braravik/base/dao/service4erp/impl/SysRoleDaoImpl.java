/*
 * Handles roles: condition-driven role lookups, a paged role list with its count, soft deletion,
 * and user-role joins. getQuerySqlByCondition builds the list query on the inherited builder and
 * fills the caller's parameter list. queryRoleCount and queryRoleList then run that query as a
 * count or as a MySQL page, binding the same list. Id sets given as comma-separated strings become
 * placeholders through inPlaceholders.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysRoleDao;
import com.braravik.base.entity.SysRole;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色dao层接口实现类
 */

public class SysRoleDaoImpl extends AbstractDaoImpl<SysRole> implements SysRoleDao  {

	@Override
	public Class<SysRole> getMyClass() {
		return SysRole.class;
	}

	@Override
	public String getMyId() {
		return "role_id";
	}

	@Override
	public List<Map<String, Object>> queryRolesByCondition(Map<String, Object> condition)
			throws Exception {
		
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// Only active (status 0) and non-deleted roles are listed. Each non-empty key adds one
		// clause, so dept_id and dept_ids can both narrow the result at once.
		sb.append("select a.role_id,a.role_name,a.department_id,a.role_detail, a.role_code from sys_role a where a.delete_flag =0 and a.status =0 ");
		if(null!=condition){
			if(StringUtils.isNotEmpty(condition.get("role_id"))){
				sb.append(" and a.role_id = ? ");
				param.add(condition.get("role_id"));
			}
			if(StringUtils.isNotEmpty(condition.get("role_name"))){
				sb.append(" and a.role_name = ? ");
				param.add(condition.get("role_name"));
			}
			
			if(StringUtils.isNotEmpty(condition.get("dept_id"))){
				sb.append(" and a.department_id =? ");
				param.add(condition.get("dept_id"));
			}
			if(StringUtils.isNotEmpty(condition.get("dept_ids"))){
				sb.append(" and a.department_id in (" + inPlaceholders(condition.get("dept_ids"), param)+")");
			}
			if(StringUtils.isNotEmpty(condition.get("role_code"))){
				sb.append(" and a.role_code = ? ");
				param.add(condition.get("role_code"));
			}
		}		
		return getMaps(sb.toString(), param.toArray());
	}
	/**
	 *获取总数
	 */
	public int queryRoleCount(Map<String, Object> condition) throws SQLException{
		List<Object> list = new ArrayList<Object>();
		String sqlcount = getQuerySqlByCondition(list,condition);
		append(sqlcount);
		// The single value is cast to long and then to int, so it must come back as a Long, and a
		// count above the int range would wrap.
		return (int)((long)getSingleValue(sqlCount(), list.toArray()));
	}

	/**
	 *获取角色列表
	 */
	public List<Map<String, Object>> queryRoleList(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition) throws SQLException{
		List<Object> list = new ArrayList<Object>();
		String sqllist = getQuerySqlByCondition(list,condition);
		append(sqllist);
		// Pagination comes from the page number and size held in pageResult, and the list is bound
		// positionally in the same way as for the count.
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}
	/**
	 * 角色列表查询
	 * @param list
	 * @param condition
	 * @return
	 */
	private String getQuerySqlByCondition(List<Object> list, Map<String, Object> condition){
		append(" select a.role_id roleId,a.role_name roleName,a.role_detail roleDetail,b.department_name deptName,c.roleUsers");
		append(" from sys_role a");
		append(" left join sys_department b on a.department_id = b.department_id");
		// The subquery joins user names per role with group_concat, leaving out user 1, deleted
		// users and users with status 2. Roles with no such users get a null roleUsers.
		append(" left join (select a.role_id, group_concat(b.name)roleUsers from sys_user_role a left join user_info b on a.user_id = b.user_id where b.user_id != 1 and b.delete_flag = 0 and b.status != 2 group by a.role_id) c on a.role_id = c.role_id ");
		// Role 1 is always left out of the list.
		append(" where a.delete_flag = 0 and a.role_id != 1 ");
		if(StringUtils.isNotEmpty(condition.get("deptIds"))){
			// The placeholder values are added before the roleName value because the department
			// clause comes first in the SQL.
			append(" and a.department_id in ("+inPlaceholders(condition.get("deptIds"), list)+")");
		}
		if(StringUtils.isNotEmpty(condition.get("roleName"))){
			append(" and a.role_name like ? ");
			list.add("%"+condition.get("roleName")+"%");
		}
		return sql();
	}

	@Override
	public boolean deleteRole(Map<String, Object> condition) throws Exception {
		
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// Without a role_id, it returns false and runs nothing, so at most one role is flagged per
		// call.
		if(null==condition || !StringUtils.isNotEmpty(condition.get("role_id"))){
			return false;
		}
		sb.append("update sys_role s set s.delete_flag =1, s.update_time =now()");
		if(null!=condition){
			if(StringUtils.isNotEmpty(condition.get("user_id"))){
				// The user id is added before role_id because its placeholder is in the SET part.
				sb.append(", s.update_user_id = ?");
				param.add(condition.get("user_id"));
			}
			sb.append(" where s.delete_flag=0 ");
			if(StringUtils.isNotEmpty(condition.get("role_id"))){
				sb.append(" and s.role_id = ?");
				param.add(condition.get("role_id"));
			}
		}
		
		return executeUpdate(sb.toString(), param.toArray()) > 0;
	}

	/**
	 * 查询用户与权限关联
	 * @param roleId
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> relateQueryUser(Integer roleId) throws Exception {
		append(" select a.user_id userId,a.name userName,b.role_id roleId");
		append(" from user_info a ");
		append(" left join sys_user_role b on b.user_id = a.user_id");
		// The left join keeps eligible users with no role, showing a null roleId. A user with
		// several roles appears once per role.
		append(" where a.user_id != 1 and a.user_type = 2 and a.status != 2 and a.delete_flag=0");
		append(" order by b.role_id,a.user_id ");
		return getMaps(sql());
	}

	/**
	 * 通过用户id查询角色
	 * @param userId
	 * @return
	 * @throws SQLException
	 */
	public List<SysRole> queryRole(Integer userId) throws SQLException {
		append(" select c.*");
		append(" from user_info a");
		append(" join sys_user_role b on b.user_id = a.user_id");
		append(" join sys_role c on c.role_id = b.role_id");
		// Returns roles only for an active, non-deleted user of type 2; any other user gives an
		// empty list.
		append(" where a.user_type = 2 and a.delete_flag = 0 and a.status = 1 and a.user_id = ?");
		return getList(sql(),new Object[]{userId},SysRole.class);
	}

	/**
	 * Works the same way as the department DAO's helper: "4,7" returns "?,?" and adds "4" and "7"
	 * to params in order.
	 */
	private static String inPlaceholders(Object value, List<Object> params) {
		StringBuilder placeholders = new StringBuilder();
		for (String item : String.valueOf(value).split(",")) {
			if (placeholders.length() > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			params.add(item.trim());
		}
		return placeholders.toString();
	}
}
