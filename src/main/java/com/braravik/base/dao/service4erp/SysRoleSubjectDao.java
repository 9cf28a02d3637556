/*
 * Declares subject-permission reads for SysRoleSubject beyond AbstractDao, filtered by role, by
 * subject, or by both.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysRoleSubject;

import java.util.List;
import java.util.Map;

public interface SysRoleSubjectDao extends AbstractDao<SysRoleSubject> {
	
	public List<Map<String, Object>> querySubjectPermissionsByRole(Integer roleId) throws Exception;
	
	public List<Map<String, Object>> querySubjectPermissionBySubjectId(Integer subjectId) throws Exception;
	
	public List<Map<String, Object>> querySubjectPermission(Integer subjectId, Integer roleId) throws Exception;
	
	/**
	 * Takes the same subject-and-role pair as querySubjectPermission and reports an int result.
	 */
	public int deleteEntity(Integer subjectId, Integer roleId) throws Exception;

}
