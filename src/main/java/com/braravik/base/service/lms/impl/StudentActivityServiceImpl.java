/*
 * Validates arguments for student activity records and hands the work to StudentActivityDao,
 * raising ActivityAndActivityTypeException or StudentActivityException when a required value is
 * missing. The two paging queries fill the caller's PageResult with one page of rows and a total
 * count, then return it in a map under the key "pageResult". The status update and the insert
 * stamp times and user IDs on the entity before the DAO writes it.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.StudentActivityDao;
import com.braravik.base.dao.impl.StudentActivityDaoImpl;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.exception.lms.ActivityAndActivityTypeException;
import com.braravik.base.exception.lms.StudentActivityException;
import com.braravik.base.service.lms.StudentActivityService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *学生活动ServiceImpl
 *
 */
public class StudentActivityServiceImpl implements StudentActivityService {

	@Bean(thisClass=StudentActivityDaoImpl.class)
	private StudentActivityDao studentActivityDao;	



	@Override
	public List<StudentActivity> getStudentActivityByActivityId(Integer activityId) throws Exception {
		if (null==activityId) {
			throw new ActivityAndActivityTypeException(2008,"活动ID");
		}
	
		List<StudentActivity> list = studentActivityDao.getStudentActivityByActivityId(activityId);
		return list;
	}

	@Override
	public Map<String, Object> queryStudentActivityByPaging(Map<String,Object> condition , PageResult<Map<String, Object>> pageResult) throws Exception {
		
		// Both filter keys must be present and non-empty, and a null map is rejected first, so the
		// DAO is never called without an activity type and activity ID.
		if (null == condition ||  StringUtils.isEmpty(condition.get("activity_type_id")) 
				|| StringUtils.isEmpty(condition.get("activity_id")))
			throw new StudentActivityException("系统参数有误!"); 
		
		List<Map<String, Object>> results = studentActivityDao.queryCreativeDataByPaging(condition , pageResult);
	
		// The count takes the same condition without page bounds, so it gives the total across all
		// pages rather than the size of results.
		int count = studentActivityDao.queryCountByCondition(condition);
		pageResult.setDataCount(count);
		pageResult.setContent(results);
		Map<String, Object> map = new HashMap<>();
		map.put("pageResult", pageResult);
		return map;
	}

	/** 
	 * 根据学生历史活动ID更新学生的活动状态
	 * @param studentActivityId  学生活动ID
	 * @param status 学生活动状态
	 * @param userId 操作人ID ,主要用于更改学生活动最近更新时间和最近更新人ID .
	 * @throws Exception 
	 */
	@Override
	public void updateStudentActivityStautsBystudentActivityId(Integer studentActivityId, Integer status,
			Integer userId) throws Exception {
		if (null == studentActivityId
				|| null == status
				|| null== userId ) {
			throw new ActivityAndActivityTypeException(2008, "参数 ");
		}
		Date date = new Date();
		// Only the ID, status and update fields are set on a fresh entity, so the DAO's update
		// receives a partial record built from these arguments alone.
		StudentActivity studentActivity = new StudentActivity();
		studentActivity.setStudentActivityId(studentActivityId);
		studentActivity.setStatus(status);
		// Status 2 also records the sign time; one Date instance serves as both sign and update
		// time, so the two values match exactly.
		if (status == 2 ) {  //签到
			studentActivity.setSignTime(date);
		}
		studentActivity.setUpdateTime(date);
		studentActivity.setUpdateUserId(userId);
		studentActivityDao.update(studentActivity);
	}

	/** 
	 * 新增学生活动
	 * @param stuActivity 学生活动
	 * @throws Exception 
	 */
	@Override
	public boolean updateStudentActivity(StudentActivity stuActivity) throws Exception {
		if(null==stuActivity 
				||null==stuActivity.getActivityId() 
				||null==stuActivity.getStudentIntentionId()
				||null==stuActivity.getActivityName()){
			throw new ActivityAndActivityTypeException(2002, "学生活动");
		}
		
		if(null==stuActivity.getCreateUserId()){
			throw new ActivityAndActivityTypeException(2008, "更新人 ");
		}		
		
		// This fills a new record for insert: the update time copies the create time, the creator
		// becomes the last updater, and the status always starts at 1.
		stuActivity.setCreateTime(new Date());
		stuActivity.setUpdateTime(stuActivity.getCreateTime());
		stuActivity.setUpdateUserId(stuActivity.getCreateUserId());
		stuActivity.setStatus(1);  //参加
		
		// Returns true only when the insert reports at least one affected row.
		return studentActivityDao.insertEntity(stuActivity)>0;
	}

	/**查询单一学生的活动
	 * @param condition
	 * @param pageResult
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<String, Object> querySingleStudentActivitiesByPaging(Map<String, Object> condition,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		// Only student_intention_id is required; any other filters in the map pass through to the
		// DAO as given.
		if(null==condition||null==condition.get("student_intention_id")){
			throw new ActivityAndActivityTypeException(2002, "学生活动");
		}
		List<Map<String, Object>> results = studentActivityDao.querySingleStudentActivitiesByPaging(condition,pageResult);
		int count=studentActivityDao.queryySingleStudentActivitiesCount(condition);
		pageResult.setContent(results);
		pageResult.setDataCount(count);
		Map<String,Object> map = new HashMap<>();
		map.put("pageResult", pageResult);
		return map;
	}

	/** 
	 * 根据 学生意向ID查询学生参加活动的最大时间
	 * @param studentIntentionId 
	 * @return
	 * @throws Exception 
	 */
	@Override
	public StudentActivity queryStudentActivityByStudentIntentionIdMaxTime(
			Integer studentIntentionId)  throws Exception{
		// A null ID is rejected; otherwise the DAO's record is returned unchanged.
		if(null == studentIntentionId)
			throw new ActivityAndActivityTypeException(2002,"学生活动ID"); 
		return studentActivityDao.queryStudentActivityByStudentIntentionIdMaxTime(studentIntentionId);
	}

}
