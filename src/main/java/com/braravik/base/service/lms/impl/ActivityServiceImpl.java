/*
 * Creates, flag-deletes, updates and lists activities through the activity DAO. Adding and
 * renaming reject a trimmed name that the DAO already finds under the same activity type id.
 * Deletion is refused while the student-activity service reports any sign-ups. The paging query
 * fills the caller's PageResult and returns it in a map under "pageResult".
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.ActivityDao;
import com.braravik.base.dao.impl.ActivityDaoImpl;
import com.braravik.base.entity.Activity;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.exception.lms.ActivityAndActivityTypeException;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.ActivityService;
import com.braravik.base.service.lms.StudentActivityService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityServiceImpl implements ActivityService {

	/**
	 * Neither DAO nor service field has an initializer, so both must be populated through the Bean
	 * annotation before any method dereferences them.
	 */
	@Bean(thisClass = ActivityDaoImpl.class)
	private ActivityDao activityDao;

	@Bean(thisClass = StudentActivityServiceImpl.class)
	private StudentActivityService studentActivityService;

	/**
	 * 添加活动
	 */
	@Override
	public boolean addActivity(Activity activity) throws Exception {
		// 判断活动信息
		if (null != activity && null != activity.getActivityTypeId() && !StringUtils.isEmpty((activity.getActivityName() + "").trim())) {
			// Reached only with a non-null activity, a type id and a name that is non-blank after
			// trimming; anything else falls through to the generic data error below.
			Activity existActivity = activityDao.getActivity(activity.getActivityTypeId(), activity.getActivityName().trim());
			if (existActivity != null) {
				throw new LMSOperationException("活动已经存在!");
			}
			// New records start with both timestamps set to now and delete flag 0.
			activity.setCreateTime(new Date());
			activity.setUpdateTime(new Date());
			activity.setDeleteFlag(0);
			// True only when the DAO returns a positive generated id.
			return activityDao.insertEntityAndReturnId(activity) > 0;
		}
		throw new LMSOperationException("数据异常，请刷新重试！");

	}

	/**
	 * 删除活动
	 */
	@Override
	public void deleteActivityById(Activity activity) throws Exception {
		if (null != activity && null != activity.getActivityId()) { // 判断活动是否为空

			// 判断当前活动是否有人已经报名
			List<StudentActivity> list = studentActivityService.getStudentActivityByActivityId(activity.getActivityId());
			// A null or empty list counts as no sign-ups; a single record blocks the deletion.
			if (null != list && list.size() > 0) {
				throw new ActivityAndActivityTypeException("该活动已经有人报名，不能删除！");
			}
			// The entity goes to the DAO with delete flag 1 and a fresh update time.
			activity.setUpdateTime(new Date());
			activity.setDeleteFlag(1);
			activityDao.deleteActivity(activity);
		} else {
			throw new ActivityAndActivityTypeException(2001, "活动");
		}

	}

	/**
	 * 修改活动信息
	 */
	@Override
	public void updateActivityById(Activity activity) throws Exception {
		if (null != activity && null != activity.getActivityId() && null != activity.getActivityTypeId()) { // 判断活动是否为空
			// The duplicate lookup runs only when the trimmed name differs from the stored one.
			// For example, stored "Run" and submitted " Run " match, so a record never collides
			// with itself.
			Activity ac = activityDao.getById(activity.getActivityId());
			if (!(ac.getActivityName()+"").equals(activity.getActivityName().trim())) {
				Activity existActivity = activityDao.getActivity(activity.getActivityTypeId(), activity.getActivityName().trim());
				if (existActivity != null) {
					throw new LMSOperationException("活动已经存在!");
				}
			}
			activity.setUpdateTime(new Date());
			activityDao.update(activity);

		} else {
			throw new ActivityAndActivityTypeException(2001, "活动");
		}

	}

	/**
	 * 查询活动
	 */
	@Override
	public Map<String, Object> queryActivityByPaging(Map<String, Object> condition, PageResult<Map<String, Object>> pageResult) throws Exception {
		// 查询数据总数
		int count = activityDao.queryActivityCount(condition);
		// 查询数据
		List<Map<String, Object>> dataContent = activityDao.queryActivityList(pageResult, condition);
		// Count and rows are written into the caller's own PageResult, so the argument is changed
		// as well as returned.
		pageResult.setDataCount(count);
		pageResult.setContent(dataContent);
		// 包装查询后的数据
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageResult", pageResult);
		return map;
	}

	/**
	 * 根据活动类型获取活动列表
	 */
	@Override
	public List<Activity> queryActivitysbyActivityTypeId(Integer activityTypeId) throws Exception {
		// A null type id yields a new empty list without calling the DAO.
		if (null == activityTypeId) {
			return new ArrayList<Activity>();
		}
		List<Activity> dataContent = activityDao.queryActivityByActivityTypeId(activityTypeId);
		return dataContent;
	}

}
