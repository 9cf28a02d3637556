/*
 * Manages a student's purchased plan versions (property_id) in user_curriculum_plans. Callers can
 * check for an existing row, find the active version of a plan, set an old version inactive, test
 * whether any active purchase exists, and see whether the student has any row at all. Each method
 * binds its parameters in the order of the SQL placeholders, which differs from the order of the
 * method arguments.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserCurriculumPlansDao;
import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

/**
 * 用户课程数据操作类
 */
public class UserCurriculumPlansDaoImpl extends BaseDao<UserCurriculumPlans>
		implements UserCurriculumPlansDao {

	@Override
	public boolean checkExist(int userId, int currPlanId, int versionId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select curr_plan_id from user_curriculum_plans ");
		sql.append(" where curr_plan_id = ? and property_id = ? and student_id = ? "); 
		Object[] params ={
			currPlanId,
			versionId,
			userId
		};
		Object obj = getSingleValue(sql.toString(), params);
		// Any status counts here, so a version that has been set inactive still reports as
		// existing.
		if(obj == null) return false;
		return true;
	}

	@Override
	public Object findOldVersionId(int currPlanId, int userId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select property_id from user_curriculum_plans ");
		sql.append(" where curr_plan_id = ? and student_id = ? and status = 1 "); 
		Object[] params ={
			currPlanId,
			userId
		};
		// Returns the property_id of the active row, or whatever getSingleValue gives when there
		// is none; the caller receives it as a raw Object.
		return getSingleValue(sql.toString(), params);
	}

	@Override
	public int updateUnUseVersion(int userId, int currPlanId, int oldVersionId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		// Only the active row of the old version is set to status 0, so inactive rows of that
		// version are untouched.
		sql.append(" update user_curriculum_plans set status = 0 ");
		sql.append(" where curr_plan_id = ? and property_id = ? ");
		sql.append(" and student_id = ? and status = 1 "); 
		Object[] params ={
			currPlanId,
			oldVersionId,
			userId
		};
		int result = executeUpdate(sql.toString(), params);
		return result;
	}
	
	@Override
	public boolean checkBuyOrNot(int userId, int currPlanId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select curr_plan_id from user_curriculum_plans ");
		sql.append(" where curr_plan_id = ? and student_id = ? and status = 1 "); 
		Object[] params ={
			currPlanId,
			userId
		};
		Object obj = getSingleValue(sql.toString(), params);
		// Returns true when the student has no active row for the plan, and false when one exists.
		if(obj == null) return true;
		return false;
	}
	
	@Override
	public boolean isFirstSignUp(int studentId) throws Exception {
		String sql="select user_curriculum_plans_id from user_curriculum_plans where student_id=?";
		Object[] params={studentId};
		List<Object[]> list = getList(sql,params);
		// Rows of any status and any plan count, so a student with only inactive purchases is not
		// treated as signing up for the first time.
		if(list.size()==0){
			return true;
		}
		return false;
	}
}
