/*
 * Adds, deletes, updates and lists activity types through the activity-type DAO, using the
 * activity DAO only to see whether a type is still in use. Adding looks for any type with the
 * trimmed name. Updating looks only for other type ids with that name, so a type may keep its own
 * name. Deleting is refused while any activity belongs to the type. Paged queries fill the
 * caller's PageResult and wrap it under "pageResult".
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ActivityDao;
import com.braravik.base.dao.ActivityTypeDao;
import com.braravik.base.dao.impl.ActivityDaoImpl;
import com.braravik.base.dao.impl.ActivityTypeDaoImpl;
import com.braravik.base.entity.Activity;
import com.braravik.base.entity.ActivityType;
import com.braravik.base.exception.lms.ActivityAndActivityTypeException;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.ActivityTypeService;
import com.braravik.framework.beans.Bean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTypeServiceImpl implements ActivityTypeService {

	/**
	 * Both DAO fields get their values through the Bean annotation; neither has an initializer.
	 */
	@Bean(thisClass = ActivityTypeDaoImpl.class)
	private ActivityTypeDao activityTypeDao;

	@Bean(thisClass = ActivityDaoImpl.class)
	private ActivityDao activityDao;

	/**
	 * 添加活动类型
	 */
	@Override
	public boolean addActivityType(ActivityType activityType) throws Exception {
		if (null != activityType && null != activityType.getActivityTypeName()) { // 判断活动类型是否为空
			// A non-null result means the name is taken, and the add fails before any insert.
			ActivityType existActivityType = activityTypeDao.getActivityTypeByName(activityType.getActivityTypeName().trim());
			if (existActivityType != null) {
				throw new LMSOperationException("活动类型已经存在!");
			}
			// True only when the DAO returns a positive generated id.
			return activityTypeDao.insertEntityAndReturnId(activityType) > 0;
		} else {
			throw new LMSOperationException("数据异常，请刷新重试！");
		}

	}

	/**
	 * 删除活动类型
	 */
	@Override
	public void deleteActivityTypeById(ActivityType activityType) throws Exception {
		if (null != activityType && null != activityType.getActivityTypeId()) { // 判断活动类型是否为空
			// 判断当前活动类型是否有活动
			List<Activity> activitys = activityDao.queryActivityByActivityTypeId(activityType.getActivityTypeId());
			if (null != activitys && activitys.size() > 0) {
				throw new ActivityAndActivityTypeException(2004, "活动类型");
			}
			// Only the update time is stamped before the entity goes to the DAO delete call.
			activityType.setUpdateTime(new Date());
			activityTypeDao.deleteActivityTypeById(activityType);
		} else {

			throw new ActivityAndActivityTypeException(2001, "活动类型");
		}

	}

	/**
	 * 修改活动类型信息
	 */
	@Override
	public void updateActivityTypeById(ActivityType activityType) throws Exception {
		if (null != activityType && null != activityType.getActivityTypeId() && null != activityType.getActivityTypeName()) { // 判断活动类型是否为空;
			// 查询除当前id外是否已存在同名活动类型
			List<ActivityType> activityTypeList = activityTypeDao.queryActivityTypesByNameAndNotId(activityType.getActivityTypeName().trim(),
					activityType.getActivityTypeId());

			// The query excludes the current id, so a type saved under its existing name passes.
			// For example, type 5 named "Sports" saving "Sports" finds no other id and updates.
			if (null != activityTypeList && activityTypeList.size() > 0) {
				throw new ActivityAndActivityTypeException(2003, "活动类型");
			} else {
				activityType.setUpdateTime(new Date());
				activityTypeDao.update(activityType);
			}
		} else {

			throw new ActivityAndActivityTypeException(2002, "活动类型");
		}

	}

	/**
	 * 查询活动类型
	 */
	@Override
	public Map<String, Object> queryActivityType(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition) throws Exception {

		int count = activityTypeDao.queryActivityTypeCount(condition);
		// 查询数据
		List<Map<String, Object>> dataContent = activityTypeDao.queryActivityTypeList(pageResult, condition);
		// The caller's PageResult receives the total count and the current page rows.
		pageResult.setDataCount(count);
		pageResult.setContent(dataContent);
		// 包装查询后的数据
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageResult", pageResult);
		return map;
	}

	/* 
	 * 查询所有活动类型
	 */
	@Override
	public List<Map<String, Object>> queryAllActivityType(Map<String, Object> condition) throws Exception {
		List<Map<String, Object>> dataContent = activityTypeDao.queryAllActivityType();
		return dataContent;
	}

	@Override
	public ActivityType queryActivityTypeById(Integer activityTypeId) throws Exception {
		return activityTypeDao.getById(activityTypeId);
	}

}
