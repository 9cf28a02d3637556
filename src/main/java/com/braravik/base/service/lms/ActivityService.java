/*
 * Declares the operations on Activity records. Add reports success as a boolean, and delete and
 * update take a whole Activity and return nothing. Queries return a paged result map or a list
 * keyed by an Integer type id, and every method throws Exception.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Activity;

import java.util.List;
import java.util.Map;

public interface ActivityService {
	// 新增活动
	public boolean addActivity(Activity activity) throws Exception;

	// 通过Id删除活动
	public void deleteActivityById(Activity activity) throws Exception;

	// 通过Id更新活动
	public void updateActivityById(Activity activity) throws Exception;

	// 分页查询活动
	public Map<String, Object> queryActivityByPaging(Map<String, Object> condition, PageResult<Map<String, Object>> page) throws Exception;

	// 通过报名类型查找活动
	public List<Activity> queryActivitysbyActivityTypeId(Integer activityTypeId) throws Exception;
}
