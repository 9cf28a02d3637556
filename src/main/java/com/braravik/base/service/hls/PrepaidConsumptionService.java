package com.braravik.base.service.hls;

import com.braravik.base.entity.Account;

import java.util.Map;

/**
 * Every argument is primitive, so none can be null. recharge reports only a boolean, while
 * feeDeduction returns the Account. parserToMap returns keys and values typed as Object.
 */
public interface PrepaidConsumptionService {

	/**
	 * 账号充值方法
	 * 
	 * @param useraccountId
	 *            账号ID
	 * @param flow_no
	 *            交易流水号
	 * @param fee_amount
	 *            交易具体钱数
	 * @param mis_id
	 *            theta系统清币id
	 * @return
	 * @throws Exception
	 */
	boolean recharge(int useraccountId, int flow_no, double fee_amount, int mis_id) throws Exception;

	/**
	 * 提交订单时进行账户扣款
	 * 
	 * @param useraccountId
	 *            账号ID
	 * @param cost
	 *            扣款钱数
	 * @param flowNo
	 *            交易流水号
	 * @param misCode
	 *            theta系统清币id(比如"STCN2014121202202951-5-WXPAY-01004" 中的01004)
	 * @throws Exception
	 */
	Account feeDeduction(int useraccountId, double cost, int flowNo, int misCode) throws Exception;

	/**
	 * JSON转成MAP
	 * 
	 * @param json
	 * @return
	 * @throws Exception
	 */
	Map<Object, Object> parserToMap(String json) throws Exception;
}
