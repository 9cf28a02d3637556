/*
 * Thin service over UserRelationDao for the user_relation table, holding parent–child links
 * between users through user_pid. Paging, deletion and save calls pass straight through to the
 * DAO.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.UserRelationDao;
import com.braravik.base.dao.impl.UserRelationDaoImpl;
import com.braravik.base.entity.UserRelation;
import com.braravik.base.service.lms.ex.UserRelationService;
import com.braravik.framework.beans.Bean;

import java.util.List;
import java.util.Map;

public class UserRelationServiceImpl implements UserRelationService {
	@Bean(thisClass = UserRelationDaoImpl.class)
	private UserRelationDao userRelationDao;

	@Override
	public Map<String, Object> getUserRelationPage() throws Exception {
		return userRelationDao.getUserRelationPage();
	}

	@Override
	public Map<String, Object> getUserRelationManagePage() throws Exception {
		return userRelationDao.getUserRelationManagePage();
	}
	

	@Override
	public boolean deleteUserRelation(int userRelationId) throws Exception {
		return userRelationDao.deleteUserRelation(userRelationId);
	}

	/**
	 * Whether it updates or inserts is decided inside the DAO.
	 */
	@Override
	public boolean updateOrAdd(UserRelation userRelation) throws Exception {
		return userRelationDao.updateOrAdd(userRelation);
	}

	/**
	 * Each row is user_id, user_pid, the child's name and the parent's name. The left joins leave
	 * a name null when its user_info row is absent.
	 */
	@Override
	public List<Object[]> getUserRelationAndUserInfo(int userRelationId) throws Exception {
		String strSql = "select relation.user_id,relation.user_pid,user.name,userp.name from user_relation relation left join user_info user on relation.user_id=user.user_id "
				+ " left join user_info userp on relation.user_pid=userp.user_id where relation.user_relation_id=?";
		return userRelationDao.getList(strSql, new Object[] {userRelationId});
	}
}
