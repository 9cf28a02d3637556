package com.braravik.base.service.lms;

import com.braravik.base.entity.Account;

/**
 * recharge returns nothing, while feeDeduction returns the Account. Amounts are passed as double.
 */
public interface PrepaidConsumptionService {
	
	/**
	 * 充值业务
	 * @param stuId
	 * @param rechargeWayId
	 * @param money
	 * @param userId
	 * @throws Exception
	 */
	public void recharge(int stuId,int rechargeWayId,double money,int userId)throws Exception;
	
	public Account feeDeduction(int stuId,double deductionMoney,int type,int userId)throws Exception;
	
}
