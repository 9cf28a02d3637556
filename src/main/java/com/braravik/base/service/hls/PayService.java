package com.braravik.base.service.hls;

import com.braravik.framework.net.transport.ResponseBody;

import java.util.Map;

/**
 * commitOrderUpdate and commitOrderBuy take identical parameter lists. commitOrderUpdateNoPay
 * drops only the trailing moneyChannel. In all three, couponCode is the one boxed Integer and so
 * the only argument that can be null; the other ints cannot. payRecord takes amount as a nullable
 * Integer, while rechangeLMS takes amount as a String. returnUrlPay, notifyUrlPay, returnUrlBuy
 * and notifyUrlBuy share one signature, with a Map<?, ?> of parameters returning a String, so
 * picking the wrong one still compiles. The two payRecordLMS overloads and the string form of
 * rechangeLMS have long runs of adjacent String parameters, where a swapped argument is not caught
 * by the compiler. rechangeLMS is also overloaded with a single int userId form, and the two
 * overloads are told apart only by parameter types. makeSureOrderStatus returns Object, so check
 * its type before casting. getVersionAndCurrPlanName takes boxed Integers, so null reaches the
 * implementation rather than failing at the call.
 */
public interface PayService {

	/**
	 * 提交订单（进行业务逻辑检查，返回支付签名，放红包）
	 * 
	 * @param useraccountId
	 *            用户账号
	 * @param goodsCode
	 *            课程代码
	 * @param paycenterUserId
	 *            支付中心返回的用户id
	 * @param couponCode
	 *            优惠码记录ID
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody commitOrderUpdate(int useraccountId, int goodsCode, int paycenterUserId, Integer couponCode,
			int amount, int type, int moneyChannel) throws Exception;

	/**
	 * 提交订单（进行业务逻辑检查，返回支付签名，报名成功）
	 * 
	 * @param useraccountId
	 *            用户账号
	 * @param goodsCode
	 *            课程代码
	 * @param paycenterUserId
	 *            支付中心返回的用户id
	 * @param couponCode
	 *            优惠码记录ID
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody commitOrderBuy(int useraccountId, int goodsCode, int paycenterUserId, Integer couponCode, int amount,
			int type, int moneyChannel) throws Exception;

	/**
	 * 检查购买行为
	 * 
	 * @param useraccountId
	 *            用户账号
	 * @param goodsCode
	 *            课程代码
	 * @return boolean true没购买过,false已购买过
	 * @throws Exception
	 */
	boolean checkBuyOrNot(int useraccountId, int goodsCode) throws Exception;

	/**
	 * 为免费课程报名和付费试听课报名
	 * 
	 * @param userId
	 *            用户id
	 * @param goodsId
	 *            课程id
	 * @param subjectIds
	 *            科目数组
	 * @param type
	 *            报名类型,0是报名课程,1是报名科目
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody signUpSubjectOrFree(int userId, int goodsId, int[] subjectIds, String type) throws Exception;

	/**
	 * 支付中心支付信息回调更新支付记录
	 * 
	 * @param userId
	 *            用户id
	 * @param plantNo
	 *            订单编号
	 * @param paycenterTransId
	 *            支付中心订单编号
	 * @throws Exception
	 */
	void payRecord(int userId, String plantNo, String paycenterTransId, String remark, Integer amount, String status)
			throws Exception;

	/**
	 * 支付成功时调用，为了检测签名，同时更新支付记录
	 * 
	 * @param nickname
	 *            昵称
	 * @param usernumber
	 *            用户编号
	 * @param orderId
	 *            订单ID
	 * @param param
	 *            参数
	 * @throws Exception
	 */
	String returnUrlPay(String nickname, String usernumber, String orderId, Map<?, ?> param)
			throws Exception;

	/**
	 * 支付成功时调用，为了检测签名，同时更新支付记录
	 * 
	 * @param nickname
	 *            昵称
	 * @param usernumber
	 *            用户编号
	 * @param orderId
	 *            订单ID
	 * @param param
	 *            参数
	 * @throws Exception
	 */
	String notifyUrlPay(String nickname, String usernumber, String orderId, Map<?, ?> param)
			throws Exception;;

	/**
	 * 支付成功时调用，为了检测签名，同时更新支付记录，返回dialog页面
	 * 
	 * @param nickname
	 *            昵称
	 * @param usernumber
	 *            用户编号
	 * @param orderId
	 *            订单ID
	 * @param param
	 *            参数
	 * @throws Exception
	 */
	String returnUrlBuy(String nickname, String usernumber, String orderId, Map<?, ?> param)
			throws Exception;

	/**
	 * 支付成功时调用，为了检测签名，同时更新支付记录，返回dialog页面
	 * 
	 * @param nickname
	 *            昵称
	 * @param usernumber
	 *            用户编号
	 * @param orderId
	 *            订单ID
	 * @param param
	 *            参数
	 * @throws Exception
	 */
	String notifyUrlBuy(String nickname, String usernumber, String orderId, Map<?, ?> param)
			throws Exception;;

	/**
	 * 检查支付
	 * 
	 * @param orderId
	 *            订单ID
	 * @throws Exception
	 */
	void checkOrderStatus(String orderId) throws Exception;

	/**
	 * 确保支付状态正确
	 * 
	 * @param orderId
	 *            订单ID
	 * @return
	 * @throws Exception
	 */
	Object makeSureOrderStatus(String orderId) throws Exception;

	/**
	 * 微信公众号提交充值订单
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 * @throws Exception
	 */
	ResponseBody commitOrderCharge(int userId) throws Exception;

	/**
	 * 检查用户是否第一次充值
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 * @throws Exception
	 */
	boolean validateFirstRechargeOrNot(int userId) throws Exception;

	/**
	 * 生成红包
	 * 
	 * @param inviteeId
	 * @throws Exception
	 */
	void generateRedPackage(int inviteeId) throws Exception;

	/**
	 * 通过优惠码获取优惠码ID
	 * 
	 * @param couponCode
	 *            优惠码
	 * @return
	 * @throws Exception
	 */
	Integer findCardId(String couponCode) throws Exception;

	/**
	 * 供LMS调用更新支付记录
	 * 
	 * @param userId
	 * @param orderId
	 * @param payNo
	 * @param payType
	 * @param misCode
	 * @param channelType
	 * @param remark
	 * @param buyTime
	 * @param enRange
	 * @throws Exception
	 */
	void payRecordLMS(int userId, String orderId, String payNo, String payType, Integer misCode, String channelType,
			String remark, String buyTime, String enRange) throws Exception;

	/**
	 * 供LMS调用更新支付记录
	 * 
	 * @param userId
	 * @param orderId
	 * @param payNo
	 * @param payType
	 * @param misCode
	 * @param channelType
	 * @param remark
	 * @param buyTime
	 * @param enRange
	 * @param licCodistrict
	 * @param userproperty
	 * @param province
	 * @param txNo
	 * @throws Exception
	 */
	void payRecordLMS(int userId, String orderId, String payNo, String payType, Integer misCode, String channelType,
			String remark, String buyTime, String enRange, String licCodistrict, String userproperty, String province,
			String txNo) throws Exception;


	/**
	 * 第三方经销商调用，已经付款或准备付款的订单，可直接更改状态，兼容微信公众号的支付情况
	 * @param nickname 经销商名字
	 * @param usernumber 经销商密码
	 * @param paycenterTransId 支付中心id
	 * @param orderId  订单id
	 * @param remark  备注
	 * @param amount  支付金额
	 * @param status  状态
	 * @param payType 支付类型
	 * @throws Exception
	 */
	ResponseBody rechangeLMS(String nickname, String usernumber, String paycenterTransId, String orderId,
							 String remark, String amount, String status, String payType) throws Exception;

	/**
	 * 微信公众号提交充值订单
	 * @param userId 用户id
	 * @return
	 * @throws Exception
	 */
	ResponseBody rechangeLMS(int userId) throws Exception;


	/**
	 * 用于获取版本号和套餐名 用以提交订单
	 * @param goodsCode
	 * @param calcPrice
	 * @return PlanNameAndVersion
	 * @throws Exception
	 */
	String getVersionAndCurrPlanName(Integer goodsCode, Integer calcPrice)throws Exception;

	// 体验报名时调用接口(专属顾问提成使用) type 3 不扣款进行报名 2扣款进行报名
	// type 3 题库演示用-----不进行消课
	ResponseBody buyEntranceConsultantExperience(Integer paycenterUserId, Integer goodsId, Integer planNo , Integer type) throws Exception;

	/**
	 * 公众号 立即报名 提交订单
	 * @param useraccountId
	 * @param goodsCode
	 * @param paycenterUserId
	 * @param couponCode
	 * @param amount
	 * @param type
	 * @return
	 * @throws Exception
	 */
	ResponseBody commitOrderUpdateNoPay(int useraccountId, int goodsCode, int paycenterUserId,  Integer couponCode,
						  int amount, int type)throws Exception;
}
