/*
 * Queries and soft-deletes rows of the plan table, telling AbstractDaoImpl to use the Plan class
 * and the plan_id key. Deletion only sets delete_flag to 1, and every lookup here except
 * queryPlanbyId filters on delete_flag = 0. As a result, deleted plans vanish from name searches
 * and lists but can still be fetched by id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PlanDao;
import com.braravik.base.entity.Plan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 学习方案信息Dao接口实现
 * 
 */
public class PlanDaoImpl extends AbstractDaoImpl<Plan> implements PlanDao{

	@Override
	public Class<Plan> getMyClass() {
		return Plan.class;
	}

	@Override
	public String getMyId() {
		return "plan_id";
	}

	@Override
	public Plan getPlan(String planName) throws Exception{
		append("select * from plan where delete_flag=0 and plan_name = ?");
		Plan plan = (Plan) getEntity(sql(), new Object[]{planName}, Plan.class);
		return plan;
	}
	

	@Override
	public boolean deletePlanById(Plan plan) throws Exception{
		// This is a soft delete: the row stays, with the updater and update time taken from the
		// passed Plan.
		append("update plan set delete_flag = 1,update_time=?, update_user_id=?  where plan_id =?");
		Object[] param = {plan.getUpdateTime(),plan.getUpdateUserId(),plan.getPlanId()};
		return execute(sql(), param);
	}

	@Override
	public List<Plan> queryPlansByNameAndNotId(String planName,Integer planId) throws Exception {
		List<Object> params = new ArrayList<>();
		append("select * from plan where 1=1 and delete_flag =0 and plan_name =? ");
		params.add(planName);
		// With a null planId, every live plan of that name is returned; otherwise the given plan
		// is left out, so an empty list means no other plan uses the name.
		if(null != planId){
			append(" and plan_id <> ?");
			params.add(planId);
		}
		return getList(sql(),params.toArray(),Plan.class);
	}


	@Override
	public Plan queryPlansByName(String planName) throws Exception {
		List<Object> params = new ArrayList<>();
		// limit 1 yields a single row even when several live plans share the name.
		append("select * from plan where 1=1 and delete_flag =0 and plan_name =? limit 1");
		params.add(planName);
		return (Plan) getEntity(sql(),params.toArray(),Plan.class);
	}
    
	/**
	 * 学习方案查询,获取总记录数
	 */
	@Override
	public int queryPlanCount(Map<String, Object> condition) throws Exception {
		List<Object> list = new ArrayList<Object>();
		String sqlcount = findPlanByCondition(list, condition);
		append(sqlcount);
		// The count comes back as a Long, which is unboxed and then narrowed to int.
		int count = (int) (long) getSingleValue(sqlCount(), list.toArray());
		return count;
	}

	/**
	 * Builds a fixed query that labels origin_code from ddic type tp016 and intention_big_type
	 * from type tp046; the list and condition arguments add no clauses or parameters.
	 */
	private String findPlanByCondition(List<Object> list,Map<String, Object> condition) {
		append(" select p.*,d.value origin_name,e.value  intention_name "); 
		append(" from plan p ");
		append(" left join ddic d  on d.type = 'tp016' AND p.origin_code = d.code");
		append(" left join ddic e  on e.type = 'tp046' AND p.intention_big_type = e.code");
		append(" where p.delete_flag = 0  order by plan_id desc ");
		return sql();
	}

	/**
	 * 学习方案查询,数据列表集合
	 */
	@Override
	public List<Map<String, Object>> queryPlanList(PageResult<Map<String, Object>> pageResult,Map<String, Object> condition)throws Exception {
		List<Object> list = new ArrayList<Object>();
		String sqllist = findPlanByCondition(list, condition);
		append(sqllist);
		// Pages with the MySQL variant of the pagination helper, using the page number and size
		// from pageResult.
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()),list.toArray());
	}

	@Override
	public Plan queryPlanbyId(Integer planId) throws Exception {
		List<Object> params = new ArrayList<>();
		append("select * from plan where 1=1 and plan_id =? ");
		params.add(planId);
		return (Plan) getEntity(sql(),params.toArray(),Plan.class);
	}

	@Override
	public List<Map<String, Object>> queryPlanNameAndId() throws Exception {
		append("select plan_id,plan_name from plan where delete_flag =0");
		return getMaps(sql());
	}

	
}
