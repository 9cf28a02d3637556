package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Plan;

import java.util.List;
import java.util.Map;

/**
 * queryPlanCount and queryPlanList take the same param map. Pass the same map to both so the page
 * total stays consistent.
 */
public interface PlanDao extends AbstractDao<Plan>{
	/**
	 * 根据提案名查方案
	 * @param planName
	 * @return
	 */
	Plan getPlan(String planName)throws Exception;
	/**
	 * 通过ID删除方案
	 * @param plan
	 * @return
	 */
	boolean deletePlanById(Plan plan)throws Exception;
	
	/**
	 * 根据方案名查方案并排除一个方案
	 * @param name
	 * @param id
	 * @return
	 */
	public List<Plan> queryPlansByNameAndNotId(String name, Integer id)throws Exception;
	/**
	 * 查询所有提案名和id
	 * @return
	 */
	List<Map<String, Object>> queryPlanNameAndId()throws Exception;
	/**
	 * 查询方案总数量
	 * @param param
	 * @return
	 * @throws Exception
	 */
	int queryPlanCount(Map<String, Object> param)throws Exception;
	/**
	 * 查询所有方案列表
	 * @param planPage
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryPlanList(PageResult<Map<String, Object>> planPage, Map<String, Object> param)throws Exception;
	/**
	 * 根据方案id查询方案
	 * @param planId
	 * @return
	 * @throws Exception
	 */
	Plan queryPlanbyId(Integer planId)throws Exception;

	/**
	 * Returns one Plan by planName, the same input as getPlan above. queryPlansByNameAndNotId
	 * returns a list instead.
	 */
	Plan queryPlansByName(String planName)throws Exception;
}
