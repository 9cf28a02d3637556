/*
 * Looks up change_lession rows through BaseDao. One method counts applications with the same plan,
 * applicant and start time whose status is not 1, and the other loads one row by id; both build
 * SQL with append() and pass it on with sql().
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ChangeLessionDao;
import com.braravik.base.entity.ChangeLession;
import com.braravik.framework.database.dao.BaseDao;

/**
 * 改课申请dao实现类
 *
 */
public class ChangeLessionDaoImpl extends BaseDao<ChangeLession> implements ChangeLessionDao{

	@Override
	public boolean isCheckedInfo(ChangeLession changeLession) throws Exception {
		// 查询改课申请里面是否有状态不为1的数据，并且排课计划、申请人、开始时间一样
		append("select count(*) from change_lession where lesson_plan_id = ? and applicants = ? and plan_start_time =? and status != 1 ");
		Object object = this.getSingleValue(sql(), new Object[]{changeLession.getLessonPlanId(),changeLession.getApplicants(),changeLession.getPlanStartTime()});
		// A count above zero means such an application already exists. A null result counts as
		// none.
		if(object != null && Integer.valueOf(object.toString()) > 0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public ChangeLession getChangeLessionById(Integer changeLessionId)
			throws Exception {
		append(" select * from  change_lession where change_lession_id = ? ");
		return this.getEntity(sql(), new Object[]{changeLessionId},ChangeLession.class);
	}



	
}
