/*
 * Declares the user-relation store. It has two page queries that return a String-keyed map,
 * deletion by relation id, and one save call that either updates or adds a UserRelation, each
 * reporting success as a boolean.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.UserRelation;
import com.braravik.framework.database.dao.Dao;

import java.util.Map;

/**
 * <p>
 * 教务系统用户关系表 服务类
 * </p>
 */
public interface UserRelationDao extends Dao<UserRelation> {

	/**
	 * 获取用户关系分页数据
	 * @return map key=>["cascador","cascadeds","userRelations"]
	 */
	public Map<String,Object> getUserRelationPage() throws Exception;
	
	/**
	 * 获取用户关系分页数据
	 * @return map key=>["cascador","cascadeds","userRelations"]
	 */
	public Map<String,Object> getUserRelationManagePage() throws Exception;
	
	/**
	 * 删除用户关系
	 */
	public boolean deleteUserRelation(int userRelationId) throws Exception;
	
	public boolean updateOrAdd(UserRelation userRelation) throws Exception;
}
