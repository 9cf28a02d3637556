/*
 * Builds and runs SQL for course plans and their versions. Some methods assemble a StringBuffer
 * with a matching parameter list; others use the inherited append/and builder. The plan listing
 * and its count share getWhereSqlByCondition, which joins each plan to its versions and subjects.
 * Both then group by plan and filter on the comma-joined subject list, so they must stay aligned
 * for page counts to match. Values go into the parameter list in the same order their placeholders
 * are appended.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.CurriculumPlansDao;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CurriculumPlansDaoImpl  extends AbstractDaoImpl<CurriculumPlans> implements CurriculumPlansDao {

	/**
	 * The inner query yields one row per plan version with its subject. The middle query folds
	 * these into one row per plan, comma-joining version names and distinct subject names, newest
	 * update first. getParentSelect then wraps it for the subject filter, and the limit is applied
	 * last.
	 */
	@Override
	public List<Map<String, Object>> queryCurriculumListByCondition(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws Exception {
		StringBuffer sb= new StringBuffer();
		List<Object> param=new ArrayList<>();
		sb.append("select ")
		  .append("a.curr_id as currPlanId,")//课程方案id
		  .append("a.curr_name as currPlanName, ")//课程名称
		  .append("group_concat(a.version_name) as relateVersions,")//关联版本
		  .append("group_concat(distinct  a.subject_name) as includeSubjects,")//包含科目
		  .append("a.big_type_id as bigTypeId ,")//课程类别（id）
		  .append("a.status as status,")//状态
		  .append(" a.charge_type as chargeTypeName");//收费方式
		sb.append(" from ( ");
		//拼接查询条件
		getWhereSqlByCondition(sb,param,condition);
		sb.append(" ) a group by a.curr_id order by a.update_date desc ");
		// The subject filter must be added after getWhereSqlByCondition so its value lands after
		// the type filters in param.
		sb=getParentSelect(sb,param,condition);
		//分页
		getPagingSql(sb,pageResult.getPageNo(),pageResult.getPageSize());

        return getMaps(sb.toString(),param.toArray());
	}
	
	//拼接父查询
	private StringBuffer getParentSelect(StringBuffer sb, List<Object> param, Map<String, Object> condition) {
		StringBuffer sbNew= new StringBuffer();
		sbNew.append("select * from ( ").append(sb.toString()).append(" ) c");
		// Matches subjectName as a substring of the comma-joined subject list, so 'Math' also
		// matches a plan listing 'Applied Math'.
		if(StringUtils.isNotEmpty(condition.get("subjectName"))){
			sbNew.append(" where c.includeSubjects like ?");
			param.add("%"+condition.get("subjectName")+"%");
		}
		return sbNew;
	}

	//拼接查询条件语句
	private void getWhereSqlByCondition(StringBuffer sb, List<Object> param, Map<String, Object> condition) {
		sb.append("select cc.curr_plan_property_id as version_id, ")//版本
		  .append("cc.version_name as version_name,")//版本
		  .append("cp.curr_plan_id as curr_id,")//课程方案id
		  .append("cp.curr_plan_name as curr_name,")//课程方案名称
		  .append("cc.subject_id as subject_id,")//科目id
		  .append("sj.subject_name as subject_name,")//科目名称
		  .append("cp.big_type_id as big_type_id,")//课程类别（id）
		  .append("cp.charge_type as charge_type,")//收费方式
		  .append("cp.status as status,")//状态
		  .append("cp.update_date as update_date ")
		  .append("from curriculum_plans cp left join  curriculum_plans_property cc  on cc.curr_plan_id =cp.curr_plan_id ")
		  .append(" left join subject sj on cc.subject_id  = sj.subject_id ");

		// A null or empty map adds no where clause at all. Otherwise 1=1 lets each optional filter
		// begin with "and", and each filter is added only when isNotEmpty passes for its value.
		if(null!=condition && condition.size()>0){
			sb.append(" where 1=1  ");
			if(StringUtils.isNotEmpty(condition.get("bigTypeId"))){
				sb.append("and cp.big_type_id = ? ");
				param.add(condition.get("bigTypeId"));
			}
			if(StringUtils.isNotEmpty(condition.get("chargeTypeId"))){
				sb.append("and cp.charge_type = ? ");
				param.add(condition.get("chargeTypeId"));
			}
		}		
	}
	
	//分页
		private void getPagingSql(StringBuffer sb, int pageNo, int pageSize) {
	        sb.append(" limit ");
	        if(pageNo == 0) {
	            sb.append(0);
	        } else {
	            sb.append((pageNo - 1) * pageSize);
	        }
	        sb.append(",");
	        sb.append(pageSize);
		}
	

	@Override
	public Class<CurriculumPlans> getMyClass() {
		return CurriculumPlans.class;
	}

	@Override
	public String getMyId() {
		return "curr_plan_id";
	}

	@Override
	public int queryCountByCondition(Map<String, Object> condition) throws Exception {
		StringBuffer sb= new StringBuffer();
		List<Object> param=new ArrayList<>();
		sb.append("select count(1) from ( ");
		sb.append("select ")
		  .append("a.curr_id as currPlanId,")//课程方案id
		  .append("a.curr_name as currPlanName, ")//课程名称
		  .append("group_concat(a.version_name) as relateVersions,")//关联版本
		  .append("group_concat(distinct  a.subject_name) as includeSubjects,")//包含科目
		  .append(" a.big_type_id as bigTypeId ,")//课程类别（id）
		  .append(" a.charge_type as chargeTypeName");//收费方式
		sb.append(" from ( ");

		//拼接查询条件
		getWhereSqlByCondition(sb,param,condition);
		sb.append(" ) a group by a.curr_id order by a.update_date desc ");
		sb.append(" ) b");
		if(StringUtils.isNotEmpty(condition.get("subjectName"))){
			sb.append(" where b.includeSubjects like ?");
			param.add("%"+condition.get("subjectName")+"%");
		}
		// The count comes back as an object whose text is parsed to int.
		return Integer.parseInt(this.getSingleValue(sb.toString(),param.toArray()).toString());
	}

	@Override
	public List<Map<String, Object>> getHasSignUpCourseByStudentId(Integer studentId) throws SQLException {
		// Lists each version the student bought, with its plan and the grade label from hls_ddic
		// type ST009. The left joins keep a purchase even when its version or plan row is missing,
		// leaving nulls in those columns.
		append("select cp.curr_plan_id as currPlanId,ucp.buy_date as buyDate, cpp.version_name as versionName, cp.curr_plan_name as currPlanName, cp.big_type_id as bigTypeId, cpp.subject_id as subjectId, cp.charge_type as chargeType, hd.value as class,cpp.price as price ");
		append("from user_curriculum_plans ucp ");
		append("left join curriculum_plans_property cpp on ucp.property_id = cpp.curr_plan_property_id ");
		append("left join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id ");
		append("left join hls_ddic hd on hd.code = cpp.grade_id and hd.type = 'ST009'");
		and("ucp.student_id = ?", studentId);
		return (List<Map<String, Object>>) this.getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryVersionByCondition(Map<String, Object> paramMap, PageResult<Map<String, Object>> pageResult)
			throws SQLException {
		append("select cpp.curr_plan_property_id as currPlanPropertyId,cp.curr_plan_id currPlanId,cpp.version_name as versionName,cp.big_type_id as bigTypeId,cp.curr_plan_name as currPlanName,hd.value as class,cpp.subject_id as subjectId,cp.charge_type as chargeType,cpp.price as price ");
		append("from curriculum_plans_property cpp ");
		append("left join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id ");
		append("left join hls_ddic hd on hd.type = 'ST009' and hd.code = cpp.grade_id ");
		append("left join ddic on ddic.type = 'TP024' and ddic.code = cp.big_type_id ");
		// Only enabled versions of enabled plans whose course type is enabled in ddic type TP024
		// are listed. Testing ddic.status in the where clause drops plans with no matching type
		// row, while a missing grade row is let through by the null check.
		and("cpp.status = 1 and cp.status = 1 and ddic.status = 1 and (hd.status = 1 or hd.status is null)");

		if (StringUtils.isNotEmpty(paramMap.get("big_type_id"))) {
			and("cp.big_type_id = ? ",paramMap.get("big_type_id"));
		}
		if (StringUtils.isNotEmpty(paramMap.get("charge_type"))) {
			and("cp.charge_type = ? ",paramMap.get("charge_type"));
		}
		if (StringUtils.isNotEmpty(paramMap.get("subject_id"))) {
			and("cpp.subject_id = ? ",paramMap.get("subject_id"));
		}
		if (StringUtils.isNotEmpty(paramMap.get("version_name"))) {
			and("cpp.version_name like ? ","%"+paramMap.get("version_name")+"%");
		}
		// Newest versions come first, one page per call.
		append("order by cpp.create_time desc");
		return (List<Map<String, Object>>) this.getPaginationMapList(sql(), parameters(),pageResult);
	}

	@Override
	public List<Map<String, Object>> listCourseTypeAndNum() throws SQLException {
		// Lists every TP024 course type with its number of enabled plans. The left join keeps
		// types without plans, and counting the plan id gives them 0.
		append("select ddic.code,ddic.value, ddic.status, count(cp.curr_plan_id) num ");
		append("from ddic ddic ");
		append("left join curriculum_plans cp on cp.big_type_id = ddic.code and cp.status = 1 ");
		append("where ddic.type = 'TP024' ");
		append("group by ddic.code ");
		return (List<Map<String, Object>>) this.getMaps(sql());
	}

	@Override
	public List<Map<String, Object>> queryCurriculumListByCondition(Map<String, Object> condition) throws Exception {
		StringBuffer sb= new StringBuffer();
		List<Object> param=new ArrayList<>();
		sb.append("select ")
		  .append("a.curr_plan_id as currPlanId,")//课程方案id
		  .append("a.curr_plan_name as currPlanName, ")//课程名称
		  .append("a.big_type_id as bigTypeId,")//课程类别（id）
		  .append("a.charge_type as chargeTypeId")//收费方式
		  .append(" from curriculum_plans a");
		
		// Same rule as getWhereSqlByCondition: filters apply only for a non-empty map and only for
		// values passing isNotEmpty.
		if(null!=condition && condition.size()>0){
			sb.append(" where 1=1 ");
			if(StringUtils.isNotEmpty(condition.get("currPlanId"))){
				sb.append(" and a.curr_plan_id =?");
				param.add(condition.get("currPlanId"));
			}
			if(StringUtils.isNotEmpty(condition.get("bigTypeId"))){
				sb.append(" and  a.big_type_id =?");
				param.add(condition.get("bigTypeId"));
			}
		
		}
        return getMaps(sb.toString(),param.toArray());
	}

	@Override
	public int updateCurriPlans(CurriculumPlans curriculumPlans) throws Exception {
		 StringBuffer sb = new StringBuffer();
		 List<Object> param=new ArrayList<>();
		 // Placeholders are bound in the order added below, with the plan id last for the where
		 // clause.
		 sb.append("update curriculum_plans cp set cp.curr_plan_name =?,cp.big_type_id =? ,cp.charge_type =?,cp.update_date =?  where cp.curr_plan_id =?");
		 param.add(curriculumPlans.getCurrPlanName());
		 param.add(curriculumPlans.getBigTypeId());
		 param.add(curriculumPlans.getChargeType());
		 param.add(curriculumPlans.getUpdateDate());
		 param.add(curriculumPlans.getCurrPlanId());
		return this.executeAndReturnId(sb.toString(), param.toArray());
	}

	@Override
	public int updateCurriPlansStatus(Integer currId, Integer status) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> param = new ArrayList<>();
		sb.append("update curriculum_plans cp set cp.status =?,cp.update_date =? where cp.curr_plan_id =?");
		param.add(status);
		// A status change stamps update_date with the current time, which moves the plan to the
		// top of the listing ordered by update_date.
		param.add(new Date());
		param.add(currId);
		return this.executeAndReturnId(sb.toString(), param.toArray());
	}
}
