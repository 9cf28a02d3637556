/*
 * Decides home-page content by checking the user's roles through RoleManageService in a fixed
 * order: relation leader, course manager, assistant manager, course leader, assistant leader,
 * course, assistant. remindMeDeal maps the first matching role to a RemindMeDealDao query, and
 * getRole maps the same order to a numeric code. A user with several roles gets the result of the
 * earliest match.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.RemindMeDealDao;
import com.braravik.base.dao.impl.RemindMeDealDaoImpl;
import com.braravik.base.service.lms.ex.RemindMeDealService;
import com.braravik.base.service.lms.ex.RoleManageService;
import com.braravik.framework.beans.Bean;

import java.util.List;
import java.util.Map;

/**
 * 待我处理信息实现层
 * */
public class RemindMeDealServiceImpl implements RemindMeDealService{

	// RoleManageService的bean
	@Bean(thisClass = RoleManageServiceImpl.class)
	private RoleManageService roleManageService;
	
	@Bean(thisClass = RemindMeDealDaoImpl.class)
	private RemindMeDealDao<?> remindMeDealDao;	
	
	@Override
	public List<Map<String, Object>> remindMeDeal(SessionUser user) throws Exception {
		// A null user returns null before any role lookup.
		if(user==null){
			return null;
		}
		//查询该用户的所有角色
		Integer userId=user.getUserId();
		roleManageService.getRoleFromUserId(userId);
		boolean isRelation=roleManageService.isRelationLeaderRole(userId);
		if(isRelation){
			 return remindMeDealDao.queryRelationIndex();

		}else{
			// Course-side roles pass 1 and assistant-side roles pass 2. Managers and leaders share
			// queryCourseLeaderIndex, while plain course and assistant roles use queryCourseIndex.
			if(roleManageService.isCourseManagerRole(userId)){
				return remindMeDealDao.queryCourseLeaderIndex(user,1);
			}else if(roleManageService.isAssistantManagerRole(userId)){
				return remindMeDealDao.queryCourseLeaderIndex(user,2);
			}else if(roleManageService.isCourseLeaderRole(userId)){
				//查询待我处理的信息
				return remindMeDealDao.queryCourseLeaderIndex(user,1);
				
			}else if(roleManageService.isAssistantLeaderRole(userId)){
				return remindMeDealDao.queryCourseLeaderIndex(user,2);
				
			}else if(roleManageService.isCourseRole(userId)){
				//查询待我处理的信息
				return remindMeDealDao.queryCourseIndex(user,1);					
			}else if(roleManageService.isAssistantRole(userId)){
				//查询待我处理的信息
				return remindMeDealDao.queryCourseIndex(user,2);
			}else{
				// A user with none of these roles gets null, not an empty list.
				return null;
			}
		}
	}

	//得到当前登陆用户的角色，用来区分首页的显示
	@Override
	public Integer getRole(SessionUser user) throws Exception {
		Integer userId=user.getUserId();
		roleManageService.getRoleFromUserId(userId);
		boolean isRelation=roleManageService.isRelationLeaderRole(userId);
		// The codes follow the same check order as remindMeDeal, so both methods settle on the
		// same role for a given user.
		if(isRelation){
			return 14;	
		}else{
			if(roleManageService.isCourseManagerRole(userId)){
				return 19;
			}else if(roleManageService.isAssistantManagerRole(userId)){
				return 20;
			}else if(roleManageService.isCourseLeaderRole(userId)){
				return 12;			
			}else if(roleManageService.isAssistantLeaderRole(userId)){
				return 13;
			}else if(roleManageService.isCourseRole(userId)){ 
				return 6;			
			}else if(roleManageService.isAssistantRole(userId)){
				return 7;
			}else{
				return null;
			}
		}
	}

}
