/*
 * Runs the department queries: lookups by parent or id, soft deletion, and joins from departments
 * to roles and users. Methods that use a StringBuffer collect their own parameter list, while the
 * others build on the inherited append() builder. inPlaceholders turns a comma-separated id string
 * into one "?" per item and adds each trimmed item to the caller's list. The caller must call it
 * at the point where the placeholders sit in the SQL, so that the bound values line up with them.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysDepartmentDao;
import com.braravik.base.entity.SysDepartment;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysDepartmentDaoImpl extends AbstractDaoImpl<SysDepartment> implements SysDepartmentDao {
 
	@Override
	public Class<SysDepartment> getMyClass() {
		return SysDepartment.class;
	}

	@Override
	public String getMyId() {
		return "department_id";
	}

	@Override
	public List<SysDepartment> querydeptsbyPid(Integer pid) throws Exception {
		
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sb.append("select * from sys_department s where s.delete_flag =0 ");
		// With a null or empty pid, no parent clause is added and every non-deleted department is
		// returned.
		if(null!=pid && StringUtils.isNotEmpty(pid)){	
			sb.append(" and ( s.pid= ? )");
			param.add(pid);
		}
		return getList(sb.toString(), param.toArray(),SysDepartment.class);
	}

	@Override
	public SysDepartment queryDeptByid(Integer id) throws Exception {
		
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sb.append("select * from sys_department s where s.delete_flag =0 ");
		// With a null or empty id, no id clause is added, so the query is not narrowed to one
		// department.
		if(null!=id && StringUtils.isNotEmpty(id)){	
			sb.append(" and  s.department_id= ? ");
			param.add(id);
		}				
		return (SysDepartment)getEntity(sb.toString(), param.toArray(),SysDepartment.class);
	}

	@Override
	public boolean deleteMoreOrgs(Map<String, Object> condition) throws Exception {
		
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// Returns false without touching the database when condition is null or dept_ids is empty,
		// so the update never runs unfiltered.
		if(null==condition || !StringUtils.isNotEmpty(condition.get("dept_ids"))){
			return false;
		}
		// Soft delete: the row is flagged and stamped rather than removed, and update_time comes
		// from the database clock.
		sb.append("update sys_department s set s.delete_flag =1, s.update_time =now()");
		if(null!=condition){
			if(StringUtils.isNotEmpty(condition.get("update_user"))){
				// update_user is added to param before the id values because its placeholder is in
				// the SET part, which comes before the WHERE part.
				sb.append(", s.update_user_id = ?");
				param.add(condition.get("update_user"));
			}
			sb.append(" where s.delete_flag=0 ");
			if(StringUtils.isNotEmpty(condition.get("dept_ids"))){
				// Example: dept_ids "3, 5" appends "in (?,?)" and adds "3" and "5" as strings
				// after any update_user value.
				sb.append(" and s.department_id in (" + inPlaceholders(condition.get("dept_ids"), param)+" )");
			}
		}		
		// True when at least one non-deleted department was flagged.
		return executeUpdate(sb.toString(), param.toArray()) > 0;
	}

	@Override
	public List<Map<String, Object>> deptRole(Integer deptId) throws SQLException{
		// Only roles with status 0 and delete_flag 0 in the given department, with their columns
		// aliased to roleId and roleName.
		append(" select role_id roleId,role_name roleName from sys_role where status = 0 and delete_flag = 0 and department_id = ?");
		return getMaps(sql(), deptId);
	}

	@Override
	public List<Map<String, Object>> queryUsers(Map<String, Object> condition) throws SQLException{
		// Inner joins, so only active, non-deleted users of type 2 who hold a role that belongs to
		// a department are returned, one row per role held.
		append(" select a.user_id ,a.name,c.department_id,c.role_name ,c.role_id,d.department_name ");
		append(" from user_info a ");
		append(" join sys_user_role b on b.user_id = a.user_id");
		append(" join sys_role c on c.role_id = b.role_id");
		append(" join sys_department d on d.department_id = c.department_id");
		append(" where  a.delete_flag=0 and a.user_type = 2 and a.status = 1");
		if(StringUtils.isNotEmpty(condition.get("deptIds"))){
			List<Object> deptIds = new ArrayList<Object>();
			// The id values go into a local list and are passed to append() together with the
			// fragment that holds their placeholders.
			append(" and c.department_id in (" + inPlaceholders(condition.get("deptIds"), deptIds) + ") ", deptIds.toArray());
		}
		if(StringUtils.isNotEmpty(condition.get("keyword"))){
			// The keyword is bound twice, once for name and once for phone, and wrapped in % for a
			// substring match.
			append(" and (a.name like ? or a.phone like ? ) ", "%" + condition.get("keyword") + "%", "%" + condition.get("keyword") + "%");
		}
		if(StringUtils.isNotEmpty(condition.get("user_id"))){
			append(" and a.user_id = ? ", condition.get("user_id"));
		}
		return getMaps(sql(), parameters());
	}

	@Override
	public SysDepartment queryDeptByRoleId(Integer roleId) throws SQLException{
		// Finds the department that owns the role through the role's department_id.
		append("select a.* from sys_department a,sys_role b where a.department_id = b.department_id and b.role_id = ?");
		return (SysDepartment)getEntity(sql(),new Object[]{roleId},SysDepartment.class);
	}

	@Override
	public List<Map<String, Object>> queryDeptUsersByCondition(Map<String, Object> condition) throws SQLException{
		append(" select a.user_id,a.name,c.department_id,d.department_name,c.role_id,c.role_name");
		append(" from user_info a ");
		// Left joins keep users who have no role, with null role and department columns, unless a
		// deptName filter is set.
		append(" left join sys_user_role b on b.user_id = a.user_id");
		append(" left join sys_role c on c.role_id = b.role_id");
		append(" left join sys_department d on d.department_id = c.department_id");
		append(" where  a.delete_flag=0 and a.user_type = 2 and a.status = 1");
		// Parameters are gathered here rather than through append(), so the query is run with
		// params instead of parameters(); they are added in the same order as their clauses.
		List<Object> params = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(condition.get("userIds"))){
			append(" and a.user_id in ("+inPlaceholders(condition.get("userIds"), params)+") ");
		}
		if(StringUtils.isNotEmpty(condition.get("user_id"))){
			append(" and a.user_id =? ");
			params.add(condition.get("user_id"));
		}
		if(StringUtils.isNotEmpty(condition.get("userName"))){
			append(" and a.name like ? ");
			params.add("%"+condition.get("userName")+"%");
		}
		if(StringUtils.isNotEmpty(condition.get("deptName"))){
			append(" and d.department_name like ? ");
			params.add("%"+condition.get("deptName")+"%");
		}
		return getMaps(sql(),params.toArray());
	}

	@Override
	public List<Map<String, Object>> queryDeptRole(Integer pid, String roleCode) throws SQLException{
		List<Object> param = new ArrayList<Object>();
		append(" select r.role_id,r.role_name,r.role_code,s.department_id,s.department_name");
		append(" from sys_department s ");
		append(" join sys_role r on r.department_id = s.department_id");
		append(" where s.delete_flag =0 and r.delete_flag = 0 ");
		// Both filters are optional; with neither set, every non-deleted department-role pair is
		// listed.
		if(StringUtils.isNotEmpty(pid)){	
			append(" and s.pid = ? ");
			param.add(pid);
		}				
		if(StringUtils.isNotEmpty(roleCode)){
			append(" and r.role_code = ?  ");
			param.add(roleCode);
		}
		return getMaps(sql(),param.toArray());
	}

	@Override
	public List<Map<String, Object>> queryAllUsers(Map<String, Object> condition) throws Exception {
		// Unlike queryUsers, there is no delete_flag, status or user_type filter, so deleted and
		// disabled users are listed too.
		append(" select a.user_id ,a.name,c.department_id,c.role_name ,c.role_id,d.department_name ");
		append(" from user_info a ");
		append(" join sys_user_role b on b.user_id = a.user_id");
		append(" join sys_role c on c.role_id = b.role_id");
		append(" join sys_department d on d.department_id = c.department_id");
		append("   ");
		if(StringUtils.isNotEmpty(condition.get("deptIds"))){
			List<Object> deptIds = new ArrayList<Object>();
			append(" where c.department_id in (" + inPlaceholders(condition.get("deptIds"), deptIds) + ") ", deptIds.toArray());
		}
		if(StringUtils.isNotEmpty(condition.get("keyword"))){
			and("  (a.name like ? or a.phone like ?) ", "%" + condition.get("keyword") + "%", "%" + condition.get("keyword") + "%");
		}
		// Non-deleted users come first, and within that, higher status values come first.
		append(" order by a.delete_flag asc,a.status desc ");
		return getMaps(sql(),parameters());
	}

	@Override
	public List<Map<String, Object>> queryDeptRoleByRoleCode(String roleCode) throws Exception {
		append(" select a.user_id ,b.department_id ");
		append(" from sys_user_role a ");
		// The WHERE clause on b drops rows with no matching role, so the left join acts like an
		// inner join.
		append(" left join sys_role b on a.role_id = b.role_id ");
		append("  where b.delete_flag = 0 ");
		append("  and  b.role_code=? ", roleCode);
		return getMaps(sql(),parameters());
	}

	/**
	 * Splits String.valueOf(value) on commas, so for example "1, 2,3" returns "?,?,?" and adds
	 * "1", "2" and "3" to params. An empty string still yields one "?" with an empty value, which
	 * is why callers check isNotEmpty first.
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
