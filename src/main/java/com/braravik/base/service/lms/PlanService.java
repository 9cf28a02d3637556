/*
 * Declares Plan record handling. Add reports a boolean, delete and update return nothing, the
 * paged query returns a map, and a plain list of string-keyed maps is returned for all plans.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Plan;

import java.util.List;
import java.util.Map;

public interface PlanService {

	public boolean addPlan(Plan plan) throws Exception;
	
	/**
	 * Takes page before condition, the same order as ActivityTypeService and the reverse of
	 * ActivityService.
	 */
	public Map<String,Object> queryPlan(PageResult<Map<String,Object>> page, Map<String,Object> condition)throws Exception;
	
	public void deletePlan(Plan plan)throws Exception;
	
	public void updatePlan(Plan plan)throws Exception;

	/**
	 * 查询所有套餐id跟套餐名称
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryPlanNameAndId()throws Exception;
	
}
