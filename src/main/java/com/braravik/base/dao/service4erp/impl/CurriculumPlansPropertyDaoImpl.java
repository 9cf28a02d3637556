/*
 * Reads and updates curriculum plan version rows in curriculum_plans_property through the
 * inherited query helpers. The two query methods build the SQL text and a parameter list side by
 * side. Each placeholder and its value are appended together, so their order stays aligned, and
 * both are handed to getMaps. The status update binds its two values directly. Grade names come
 * from hls_ddic, filtered by a fixed type in the join condition, so a version whose grade has no
 * entry still comes back with a null gradeName.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.CurriculumPlansPropertyDao;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 版本管理dao层实现类
 *
 */
public class CurriculumPlansPropertyDaoImpl extends AbstractDaoImpl<CurriculumPlansProperty> implements CurriculumPlansPropertyDao{

	@Override
	public Class<CurriculumPlansProperty> getMyClass() {
		return CurriculumPlansProperty.class;
	}

	@Override
	public String getMyId() {
		return "curr_plan_property_id";
	}

	@Override
	public List<Map<String, Object>> queryCurriVersionsByCondition(
			Map<String, Object> condition) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select ccp.curr_plan_property_id as currPlanPropertyId,")
		  .append("ccp.version_name as versionName,")
		  .append("ccp.curr_plan_id as currPlanId,")
		  .append("ccp.price as price,")
		  .append("ccp.subject_id as subjectId,")
		  .append("ccp.status as status ,")
		  .append("ccp.grade_id as gradeId ,")
		  .append("sj.subject_name as subjectName,")
		  .append("hls.value as gradeName")
		  .append(" from curriculum_plans_property ccp left join subject sj on ccp.subject_id =sj.subject_id ")
		  .append(" left join hls_ddic hls on ccp.grade_id =hls.code  and hls.type ='ST009' ");
		// Filters apply only when the map is non-null and non-empty, and where 1=1 lets each
		// optional filter start with and. A map that holds neither key, or holds only empty
		// values, still returns every version.
		if(null!=condition&&condition.size()>0){
			sb.append(" where 1=1");
			if(StringUtils.isNotEmpty(condition.get("currPlanId"))){
				sb.append(" and ccp.curr_plan_id =?");
				params.add(condition.get("currPlanId"));
			}
			if(StringUtils.isNotEmpty(condition.get("currPlanPropertyId"))){
				sb.append(" and ccp.curr_plan_property_id =?");
				params.add(condition.get("currPlanPropertyId"));
			}
		}
		return this.getMaps(sb.toString(), params.toArray());
	}

	@Override
	public List<Map<String, Object>> queryCurriVersionsBySubjectId(
			Integer subjectId) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sb.append("select ccp.curr_plan_property_id as currPlanPropertyId,")
		  .append("ccp.version_name as versionName,")
		  .append("cp.curr_plan_name as currPlanName,")
		  .append("hls.value as gradeName,")
		  .append("dc.value as bigTypeName,ccp.status as status")
		  .append(" from curriculum_plans_property ccp")
		  .append(" left join hls_ddic hls on ccp.grade_id =hls.code and hls.type ='ST009'")
		  .append(" left join curriculum_plans cp on ccp.curr_plan_id =cp.curr_plan_id")
		  .append(" left join ddic dc on cp.big_type_id =dc.code and dc.type ='TP024'");
		// A null subjectId leaves the query without a where clause, so it returns the versions of
		// all subjects.
		if(null!=subjectId){
			sb.append(" where ccp.subject_id =? ");
			params.add(subjectId);
		}
		return this.getMaps(sb.toString(), params.toArray());
	}

	@Override
	public int updateStatus(Integer currPlanPropertyId, Integer status)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("update curriculum_plans_property set status =? where curr_plan_property_id =?");
		// Values are bound in statement order, status first and then the id, and the method
		// returns whatever executeUpdate reports.
		return this.executeUpdate(sb.toString(), new Object[]{status,currPlanPropertyId});
	}
	
	 
}
