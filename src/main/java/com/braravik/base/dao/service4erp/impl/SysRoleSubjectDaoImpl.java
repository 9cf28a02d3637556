/*
 * Reads and deletes links between roles and subjects in sys_role_subject. Lookups by role, by
 * subject or by both return maps with camel-case aliases, and the left joins add the subject or
 * role name. Each Integer argument is optional: null leaves out its clause, so a call with only
 * nulls covers the whole table.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.SysRoleSubjectDao;
import com.braravik.base.entity.SysRoleSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色科目关联Dao
 */

public class SysRoleSubjectDaoImpl extends AbstractDaoImpl<SysRoleSubject> implements SysRoleSubjectDao {


	@Override
	public List<Map<String, Object>> querySubjectPermissionsByRole(Integer roleId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sb.append("select srj.subject_id as subjectId,s.subject_name as subjectName from sys_role_subject srj left join subject s on srj.subject_id =s.subject_id");
		if(roleId!=null){
			sb.append(" where srj.role_id =?");
			param.add(roleId);
		}
		return getMaps(sb.toString(), param.toArray());
	}

	@Override
	public List<Map<String, Object>> querySubjectPermissionBySubjectId(Integer subjectId) throws Exception {

		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sb.append("select srj.role_id as roleId,s.role_name as roleName from sys_role_subject srj left join sys_role s on srj.role_id =s.role_id");
		if(subjectId!=null){
			sb.append(" where srj.subject_id =?");
			param.add(subjectId);
		}
		return getMaps(sb.toString(), param.toArray());
	}

	@Override
	public Class<SysRoleSubject> getMyClass() { return SysRoleSubject.class; }

	/**
	 * The generic inherited operations treat role_id as the key, even though a role can be linked
	 * to several subjects.
	 */
	@Override
	public String getMyId() { return "role_id"; }

	@Override
	public List<Map<String, Object>> querySubjectPermission(Integer subjectId,Integer roleId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// The constant "1=1" lets each optional filter start with "and", whichever of them are
		// present.
		sb.append("select srj.role_id as roleId,srj.subject_id as subjectId from sys_role_subject srj  where 1=1 ");
		if(subjectId!=null){
			sb.append(" and srj.subject_id =?");
			param.add(subjectId);
		}
		if(roleId!=null){
			sb.append(" and srj.role_id =?");
			param.add(roleId);
		}
		return getMaps(sb.toString(), param.toArray());
	}
	
	@Override
	public int deleteEntity(Integer roleId,Integer subjectId)throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		sb.append("delete from  sys_role_subject  where 1=1 ");
		if(subjectId!=null){
			sb.append(" and subject_id =?");
			param.add(subjectId);
		}
		if(roleId!=null){
			sb.append(" and role_id =?");
			param.add(roleId);
		}
		return executeUpdate(sb.toString(), param.toArray());
	}

}
