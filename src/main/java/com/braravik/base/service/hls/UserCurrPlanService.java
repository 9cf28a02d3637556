package com.braravik.base.service.hls;

/**
 * userId is int and cannot be null. currPlanId is Integer and can be.
 */
public interface UserCurrPlanService {

	/**
	 * 查看学生课程套餐插入记录
	 * @param userId
	 * @param currPlanId
	 * @return
	 * @throws Exception
	 */
	int insertRecordByLookCurrPlanInfo(int userId,Integer currPlanId)throws Exception;
}
