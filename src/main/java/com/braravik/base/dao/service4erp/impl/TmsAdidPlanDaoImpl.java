/*
 * Reads and inserts ad-id plans in tms_adid_plan. Every query skips rows whose delete_flag is not
 * 0. Plans are batch-inserted without a code, and batchUpdateCode then copies each such row's id
 * into code, so the calls go in that order. Both search methods match an exact plan_name and can
 * add a partial-name filter.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsAdidPlanDao;
import com.braravik.base.entity.TmsAdidPlan;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TmsAdidPlanDaoImpl extends AbstractDaoImpl<TmsAdidPlan> implements TmsAdidPlanDao{

	@Override
	public Class<TmsAdidPlan> getMyClass() {
		return TmsAdidPlan.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<TmsAdidPlan> queryAll() throws SQLException {
		String sql="select * from tms_adid_plan where delete_flag=0";
		return  this.getList(sql,TmsAdidPlan.class);
	}

	@Override
	public List<TmsAdidPlan> queryAdidPlanBycondition(Map<String, Object> condition) throws SQLException {
		select("*");
        from("tms_adid_plan");
        and("delete_flag=0");
        if(condition!=null){
 		   // The exact-name clause is added for any non-null map, with condition.get("planName")
 		   // bound even when that key is missing.
 		   and("plan_name = ?", new Object[]{condition.get("planName")});
 		   Object planNameLikeObj = condition.get("planNameLike");
 		   // The like filter is skipped for null, for an empty string and for the literal text
 		   // "null".
 		   if(planNameLikeObj!=null&&!"".equals(planNameLikeObj)&&!"null".equals(planNameLikeObj)){
				and("plan_name like ?", new Object[]{"%"+planNameLikeObj+"%"});
			}
 	   }
		// At most 100 plans are returned, with the shortest names first.
		append(" order by LENGTH(plan_name) asc limit 0,100 ");//模糊匹配字符串长度从小到大排序
		return this.getList(sql(),parameters(),TmsAdidPlan.class);
	}

	@Override
	public List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		select("*");
        from("tms_adid_plan");
        and("delete_flag=0");
		if(condition!=null){
			 // Same filters as queryAdidPlanBycondition, but paged through pageResult and returned
			 // as maps.
			 and(" plan_name=? ", new Object[]{condition.get("planName")});
			 Object planNameLikeObj = condition.get("planNameLike");
			 if(planNameLikeObj!=null&&!"".equals(planNameLikeObj)&&!"null".equals(planNameLikeObj)){
 				and(" plan_name like ? ", new Object[]{"%"+planNameLikeObj+"%"});
 			}
		}
		return this.getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public int[] batchInsert(List<Object[]> list) throws Exception {
		// Each Object[] supplies plan_name, create_userid and update_userid. Both timestamps come
		// from now(), and delete_flag is 0.
		String sqlStr=" insert into tms_adid_plan(plan_name,create_time,update_time,create_userid,update_userid,delete_flag) value(?,now(),now(),?,?,0) ";
		return this.executeBatch(sqlStr, list);
	}

	@Override
	public int batchUpdateCode() throws Exception {
		// Only rows with a null code change, so repeat calls leave existing codes alone. It
		// returns the number of rows updated.
		String sqlStr=" update tms_adid_plan set code=id where code is null ";
		return this.executeUpdate(sqlStr, null);
	}
	
}
