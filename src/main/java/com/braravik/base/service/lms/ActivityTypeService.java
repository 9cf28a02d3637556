/*
 * Declares add, delete and update on whole ActivityType objects, with three reads: a paged map, an
 * unpaged list of maps filtered by a condition map, and a single lookup by Integer id. The paged
 * read takes page before condition, the reverse of the order in ActivityService.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.ActivityType;

import java.util.List;
import java.util.Map;

public interface ActivityTypeService {

	// 新增活动类型
	public boolean addActivityType(ActivityType activityType) throws Exception;

	// 通过Id删除活动类型
	public void deleteActivityTypeById(ActivityType activityType) throws Exception;

	// 通过Id修改活动类型
	public void updateActivityTypeById(ActivityType activityType) throws Exception;

	// 分页查询活动分类
	public Map<String, Object> queryActivityType(PageResult<Map<String, Object>> page, Map<String, Object> condition) throws Exception;

	// 查找全部活动分类
	public List<Map<String, Object>> queryAllActivityType(Map<String, Object> condition) throws Exception;

	// 通过id查找活动类型
	public ActivityType queryActivityTypeById(Integer id) throws Exception;
	
}
