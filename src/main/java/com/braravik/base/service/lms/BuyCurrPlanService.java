package com.braravik.base.service.lms;

import com.braravik.framework.net.transport.ResponseBody;

/**
 * The two consume paths differ in what they price by. The package path takes a salePrice, while
 * the charging path takes a chargingMode and chargingTypeId.
 */
public interface BuyCurrPlanService {
	/**
	 * 消耗套餐班型排课
	 * @param stuId 学管ID
	 * @param salePrice 套餐单价
	 * @param foreignId 班型情况的id
	 * @param currPlanId 课表的id
	 * @return
	 * @throws Exception
	 */
	public ResponseBody consumePackageType(int stuId,double salePrice,int foreignId, int currPlanId)
			throws Exception;

	public ResponseBody consumeChargingType(int stuId, int chargingMode, int chargingTypeId,int foreignId, int currPlanId)
			throws Exception;
	
}
