/*
 * Finds the distinct curriculum plans a teacher may teach by reading teaching_permission rows for
 * one teacher id through the inherited getList, so each returned Object[] carries just the
 * curr_plan_id column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TeachingPermissonDao;
import com.braravik.base.entity.TeachingPermission;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class TeachingPermissDaoImpl extends BaseDao<TeachingPermission> implements TeachingPermissonDao{

	/**
	 * 根据教师id获取该教师拥有的课程
	 */
	@Override
	public List<Object[]> getCurrPlanByTeacher(int teacherId)throws Exception{
		
		StringBuffer  sb = new StringBuffer(" select distinct curr_plan_id from teaching_permission  where teacher_id=? ");
		String sql = sb.toString();
		Object[] params = {teacherId};
		
		List<Object[]> list = getList(sql,params);
		return list;
	}
}
