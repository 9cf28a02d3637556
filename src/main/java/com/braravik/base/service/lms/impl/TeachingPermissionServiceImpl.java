/*
 * Returns the users holding teaching permission for a property ID by passing the ID straight to
 * TeachingPermissionDao, with no checks and no changes to the returned list.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.TeachingPermissionDao;
import com.braravik.base.dao.impl.TeachingPermissionDaoImpl;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.TeachingPermissionService;
import com.braravik.framework.beans.Bean;

import java.util.List;

/**
 * 教学权限 ServiceImpl
 * 
 */
public class TeachingPermissionServiceImpl
		implements TeachingPermissionService {

	@Bean(thisClass = TeachingPermissionDaoImpl.class)
	private TeachingPermissionDao teachingPermissionDao;

	@Override
	public List<UserInfo> getTeachingPermission(int PropertyId)
			throws Exception {
	return	teachingPermissionDao.getTeachingPermissionByPropertyId(PropertyId);
	}

}
