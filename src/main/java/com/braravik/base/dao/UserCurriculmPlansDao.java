/*
 * Declares user-curriculum purchase operations over UserCurriculumPlans: recording a purchase,
 * checking whether or how a course was bought, changing its status and finding the plan id. It is
 * separate from UserCurriculumPlansDao, which works on the same entity.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户-课程关联信息<br>
 */
public interface UserCurriculmPlansDao extends Dao<UserCurriculumPlans> {
	/**
	 * 用户购买课程<br>
	 */
	public int addCurriculmOfUser(
			UserCurriculumPlans userCurriculmPlans) throws SQLException;
	
	
	/**
	 * userId/curriculumId 是否购完课程<br>
	 */
	public int isBuyCurr(int userId, int curriculumId)throws SQLException;
	
	/**
	 * 更改用户购买课程状态<br>
	 */
	public int updateCurrStatus(int userId, int curriculumId, int status)throws SQLException;

	/**
	 * Returns raw rows as Object arrays rather than entities.
	 */
	public List<Object[]> findCurrPlanByUsers() throws Exception;
	
	/**
	 * 是否购买过课程<br>
	 */
	public Integer isBuyCurrProperty(Integer userId, Integer curriculumId, Integer property) throws SQLException;
	
	/**
	 * 查找用户课程id<br>
	 */
	public Integer findUserCurrPlanId(Integer userId, Integer curriculumId) throws Exception;
	
}
