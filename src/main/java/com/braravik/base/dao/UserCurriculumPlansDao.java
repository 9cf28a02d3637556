/*
 * Declares checks and updates on a user's curriculum plans: existence for a given status, purchase
 * and first sign-up tests, and reading or replacing the version id tied to a user and curriculum.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.framework.database.dao.Dao;

/**
 * 数据库操作-用户学习计划<br>
 */
public interface UserCurriculumPlansDao extends Dao<UserCurriculumPlans> {

	public boolean checkExist(int userId, int curriculumId, int status) throws Exception;

	Object findOldVersionId(int userId, int curriculumId) throws Exception;

	int updateUnUseVersion(int userId, int curriculumId, int versionId) throws Exception;
	
	/**
	 * 检查某用户是否购买过该课程
	 * 
	 * @param userId 用户id
	 * @param curriculumId 方案id
	 * @return true表示已购，false-未购-包括有免费试听课程等其他情况
	 * */
	public boolean checkBuyOrNot(int userId, int curriculumId) throws Exception;

	/**
	 * 判断用户是不是首次购买课程
	 */
	boolean isFirstSignUp(int userId) throws Exception;
}
