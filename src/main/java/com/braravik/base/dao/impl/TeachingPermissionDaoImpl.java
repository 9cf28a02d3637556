/*
 * Lists the active users (status not 0) who hold teaching permission on one curriculum-plan
 * property, and maps their user_id and name into UserInfo objects through the inherited getList.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TeachingPermissionDao;
import com.braravik.base.entity.TeachingPermission;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

/**
 * 课程版本关联教师的dao层的实现
 */
public class TeachingPermissionDaoImpl extends BaseDao<TeachingPermission> implements TeachingPermissionDao {
	
	@Override
	public List<UserInfo> getTeachingPermissionByPropertyId(int PropertyId) throws Exception{
		
		// There is no distinct here, so a teacher appears once for every matching
		// teaching_permission row; the text is collected with the inherited append and read back
		// by sql() on the next line.
		append(" select u.user_id, u.name from user_info u join teaching_permission tp on u.user_id = tp.teacher_id where tp.curr_plan_property_id=? and u.status !=0 ");
		return getList(sql(), new Object[]{PropertyId}, UserInfo.class);
	}
	
}
