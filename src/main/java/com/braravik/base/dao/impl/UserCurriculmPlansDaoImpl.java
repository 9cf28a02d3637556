/*
 * Records and queries which curriculum plans a student has bought in user_curriculum_plans, using
 * plan id, student id, property id and a status where 1 marks the active purchase. The methods run
 * independent queries through BaseDao. The counts are cast from Long, and the id lookup reads a
 * map key set by a SQL alias.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserCurriculmPlansDao;
import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 课程有关的dao层实现
 */
public class UserCurriculmPlansDaoImpl extends
		 BaseDao<UserCurriculumPlans> implements UserCurriculmPlansDao {

	/**
	 * 用户购买课程,加入记录到关系表中
	 */
	@Override
	public int addCurriculmOfUser(UserCurriculumPlans up) throws SQLException {
		// The first column receives null and the other five values must follow the table's column
		// order: plan id, student id, buy date, status, residue hour.
		String sql = "insert into user_curriculum_plans values(null,?,?,?,?,?)";
		Object[] params = {up.getCurrPlanId(), up.getStudentId(), up.getBuyDate(),
				up.getStatus(),up.getResidueHour()};
		int result = this.executeUpdate(sql, params);
		return result;
	}

	/**
	 * 执行是否购买了课程 0:未购买 其他:已经购买
	 */
	@Override
	public int isBuyCurr(int currId, int stuId) throws SQLException {
		String sql = "SELECT COUNT(*) FROM user_curriculum_plans WHERE curr_plan_id=? AND student_id=?";
		Object[] params = {currId, stuId};
		// The double cast expects COUNT(*) to come back as a Long; any other type would fail the
		// cast.
		int result = (int)(long)this.getSingleValue(sql, params);
		return result;
	}

	/**
	 * 根据学生的id和课程id修改状态
	 */
	@Override
	public int updateCurrStatus(int currId, int stuId, int status) throws SQLException {
		// Every row of this student and plan gets the new status, whatever its property id.
		String sql = "UPDATE user_curriculum_plans SET STATUS=? WHERE curr_plan_id=? AND student_id=?;";
		Object[] params = {status, currId, stuId};
		int result = this.executeUpdate(sql, params);
		return result;
	}
	
	/**
	 * 查询各科课程买的数目
	 */
	@Override
	public List<Object[]> findCurrPlanByUsers() throws Exception {
		// Each Object[] is {curr_plan_id, number of active purchases}, and only status-1 rows are
		// counted.
		String sql = "select curr_plan_id, count(curr_plan_id) from user_curriculum_plans where status = 1 " +
				"group by curr_plan_id ";
		return this.getList(sql);
	}
	
	/**
	 * 判断是否购买了该课程的该版本
	 */
	@Override
	public Integer isBuyCurrProperty(Integer currId, Integer propertyId, Integer stuId) throws SQLException {
		String sql = " select count(*) from user_curriculum_plans where curr_plan_id =? and property_id =? and student_id =? ";
		Object[] params = {currId, propertyId, stuId};
		// Counts rows of any status, so a property bought and later set inactive still counts as
		// bought.
		int result = (int)(long)this.getSingleValue(sql, params);
		return result;
	}

	@Override
	public Integer findUserCurrPlanId(Integer studentId, Integer propertyId) throws Exception {
		// The alias userCurrPlanId is the map key read below. Without a matching row with
		// status 1 the id is null.
		String sql = "select user_curriculum_plans_id userCurrPlanId from user_curriculum_plans where property_id =? and student_id =? and status =1 ";
		Object[] params = {propertyId, studentId};
		Map<String, Object> map = this.getMap(sql, params);
		if (map == null || map.get("userCurrPlanId") == null) {
			return null;
		}
		// Parsing through toString accepts whatever numeric type the driver returns for the id.
		Integer userCurrPlanId = Integer.parseInt(map.get("userCurrPlanId").toString());
		return userCurrPlanId;
	}
}
