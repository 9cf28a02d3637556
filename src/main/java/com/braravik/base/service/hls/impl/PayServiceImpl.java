/*
 * Handles course-package orders and account recharges: it creates order and prepaid records,
 * charges the account balance or hands back what is still owed, and finishes both flows when the
 * Alipay return or notify callbacks arrive. Purchase methods check for a duplicate enrollment,
 * price the version (or the gap from the old version on an upgrade), insert an orderlist row, and
 * then either charge the balance through BuyCurrPlanService or return the order number and
 * remaining amount. The callbacks move a prepaid_records row from status 1 to 2, credit the
 * account through PrepaidConsumptionService, and grant coupons and red-package cards. Callbacks
 * then link the new user_curriculum_plans row to its consume record and write a communication
 * record for staff. All writes go through the DAOs and the shared database session, which the
 * catch blocks roll back.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.CardDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.CurriculumPlansDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.OrderlistDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.StudentStatusChangeLogDao;
import com.braravik.base.dao.UserCurriculmPlansDao;
import com.braravik.base.dao.UserCurriculumPlansDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.CardDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.OrderlistDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.StudentStatusChangeLogDaoImpl;
import com.braravik.base.dao.impl.UserCurriculmPlansDaoImpl;
import com.braravik.base.dao.impl.UserCurriculumPlansDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.Card;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.base.service.hls.BuyCurrPlanService;
import com.braravik.base.service.hls.MySchoolBagService;
import com.braravik.base.service.hls.PayService;
import com.braravik.base.service.hls.PrepaidConsumptionService;
import com.braravik.base.service.hls.SendCommunicationRecordService;
import com.braravik.base.service.hls.StudentCenterService;
import com.braravik.base.util.alipay.AliPay;
import com.braravik.base.util.alipay.util.UtilDate;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.RandomUtil;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayServiceImpl implements PayService {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = UserCurriculumPlansDaoImpl.class)
	private UserCurriculumPlansDao userCurriculumPlansDao;
	@Bean(thisClass = CurriculumPlansPropertyDaoImpl.class)
	private CurriculumPlansPropertyDao curriculumPlansPropertyDao;
	@Bean(thisClass = OrderlistDaoImpl.class)
	private OrderlistDao orderlistDao;
	@Bean(thisClass = BuyCurrPlanServiceImpl.class)
	private BuyCurrPlanService buyCurrPlanService;
	@Bean(thisClass = PrepaidConsumptionServiceImpl.class)
	private PrepaidConsumptionService prepaidConsumptionService;
	@Bean(thisClass = SendCommunicationRecordServiceImpl.class)
	private SendCommunicationRecordService sendCommunicationRecordService;
	
	@Bean(thisClass = MySchoolBagServiceImpl.class)
	private MySchoolBagService mySchoolBagService;
	@Bean(thisClass = StudentCenterServiceImpl.class)
	private StudentCenterService studentCenterService;
	@Bean(thisClass = CardDaoImpl.class)
	private CardDao cardDao;
	@Bean(thisClass = AccountDaoImpl.class)
	private AccountDao accountDao;
	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;
	@Bean(thisClass = ConsumeRecordDaoImpl.class)
	private ConsumeRecordDao consumeRecordDao;
	@Bean(thisClass = StudentStatusChangeLogDaoImpl.class)
	private StudentStatusChangeLogDao studentStatusChangeLogDao;
	@Bean(thisClass = CurriculumPlansDaoImpl.class)
	private CurriculumPlansDao curriculumPlansDao;
	
	/**
	 * Used only to look up the id of a freshly inserted user_curriculum_plans row, so the consume
	 * record can point at it.
	 */
	@Bean(thisClass = UserCurriculmPlansDaoImpl.class)
	private UserCurriculmPlansDao userCurriculmPlansDao;
	
	/**
	 * 提交订单购买套餐
	 * 1、先判断该学生是否报有该课程版本的套餐
	 * 2、如果没有则判断是否有其他同一系列的低版本套餐；
	 * 3、有则升级没有则正常报名
	 */
	@Override
	public ResponseBody commitOrderUpdate(int userId, int currPlanId, int versionId, Integer addressId, int buyType, int isBalanceOrNot, int sessionUserId) throws Exception {
		// Returns the version id the user already holds in this plan's series, or null if there is
		// none; the null case falls through to a plain purchase.
		Object object = userCurriculumPlansDao.findOldVersionId(currPlanId,userId);
		int oldVersionId = 0;
		if(object == null){//表示未购买过该系列的套餐
			// Delegates with a null address, buyType 99 and isBalanceOrNot 1, so commitOrderBuy
			// always tries the balance and returns a failure, not a payment request, when the
			// balance is short.
			return commitOrderBuy(userId, currPlanId, versionId, null, 99, 1, sessionUserId);
		}
		else{//表示已经购买过的该系列的套餐----进行套餐升级
			oldVersionId=  (int) object;
		}
		// Checked after the old version is found, so re-buying the exact version already held is
		// rejected before any order row is written.
		boolean isExist = userCurriculumPlansDao.checkExist(userId, currPlanId, versionId);
		if(isExist){
			return ResponseBody.createBody(-2, "不能重复报名!");
		}
		//获取原版本的课程单价
		CurriculumPlansProperty oldVersion = curriculumPlansPropertyDao.findVersionById(oldVersionId);
		// getPrice is unboxed here without a null check, unlike the target version below.
		double oldMoney = oldVersion.getPrice();
		
		//获取课程的价格,用户还需要支付的费用
		CurriculumPlansProperty version = curriculumPlansPropertyDao.findVersionById(versionId);
		double money =0;
		if(null==version.getPrice()){
			return ResponseBody.createBody(0, "要升级的课程版本价格为空！不能升级！");
		}
		money = version.getPrice();
		Account account =  accountDao.getAccountMony( userId);
        double totalMoney = account.getMoneyAmount()  + account.getCouponAmount();
        // The upgrade charge is only the difference between the two prices, narrowed to float.
        // Example: target 3000, old 1000 gives 2000; any result of zero or less is rejected before
        // an order is written.
        double price = (float)(money - oldMoney);
		String detail = version.getVersionName()+"升级"+oldVersion.getVersionName(); 
		if(price <= 0 ){
			return ResponseBody.createBody(0, "升级的套餐无效!");
		}
       //设置订单号
       String orderNo = UtilDate.getOrderNum()+ToolUtils.appendZero(String.valueOf(userId),9)+ RandomUtil.getRanText(3);
		// The order is inserted before the balance check so the orderNo already exists when the
		// external-payment branch returns it to the caller.
		Integer result = orderlistDao.insertOrder(orderNo, userId, addressId, versionId, price, detail);
		 if(result != 1){
			 throw new AjaxException(ResponseBody.createBody(0, "插入订单失败!"), null);
		 }
		 int bigTypeId = studentCenterService.getBigTypeIdByCurrId(currPlanId);
		 if(isBalanceOrNot == 1){
		       // Both sides are compared as float, matching the float precision of price. Example:
		       // balance 500 plus coupons 1800 = 2300 covers a price of 2000, so the balance is
		       // charged.
		       if((float) totalMoney >= (float) price ){
		    	   // The returned body's data is the new consume record id, parsed further down to
		    	   // link that record to the purchased plan.
		    	   ResponseBody body = buyCurrPlanService.consumePackageType(versionId, price, userId, userId);
					boolean isUpgrade = curriculumPlansDao.checkIsNotUpgrade(currPlanId);
					boolean isBuyOrNot = checkBuyOrNot(userId, currPlanId);
					// The older rows of this plan are set to status 0 only when checkIsNotUpgrade
					// is true and checkBuyOrNot is false, and this runs before the new row is
					// inserted so the new row keeps status 1.
					if(isUpgrade && !isBuyOrNot){
						Integer result1 =updateCurrPlanStatus(currPlanId,userId);
						if(result1 == 0){
							throw new AjaxException(ResponseBody.createBody(0, "版本升级更新旧版本状态失败！！"), null);
						}
					}
					// Must run before findUserCurrPlanId, which reads back the row this insert
					// creates.
					result = buyOrUpdateCurrPlan(userId, versionId);
			        if(result != 1){
			  		 throw new AjaxException(ResponseBody.createBody(0, "购买套餐失败！"), null);
			        }
			        Integer consumeRecordId = Integer.parseInt(body.getData().toString());
			        Integer userCurrPlanId = userCurriculmPlansDao.findUserCurrPlanId(userId, versionId);
			        updateChangeSourceIdByConsumeRecordId(consumeRecordId, userCurrPlanId);
			        Student student = studentDao.findStudentByUserId(userId);
					sendCommunicationRecordService.insertCommunicationRecord(-1, student.getPhone(), "现金支付："+detail+"成功产生的沟通记录;", 2, student.getStudentIntentionId(), bigTypeId,1);
					// Plan id 107 additionally gets its small videos synced into the student's
					// school bag.
					if(currPlanId == 107){
						mySchoolBagService.syncSmallVideoForStudent(currPlanId,versionId, userId);
					}
			        return ResponseBody.createBody(1, "购买套餐成功!");
		       }else if(99 == buyType){
		    	   return ResponseBody.createBody(0, "余额不足，升级失败!");
		       }else{
		    	   // What must still be paid externally. Example: price 2000, balance plus coupons
		    	   // 800 gives 1200, sent with code 2 together with buyType and orderNo.
		    	   double remainMoney = price - totalMoney;
		    	   Map<String, Object> map = new HashMap<String, Object>();
		    	   map.put("buyType", buyType);
		    	   map.put("money", (float)remainMoney);
		    	   map.put("orderNo", orderNo);
		    	   return ResponseBody.createBody(2, map);
		       }
		 }else{
			   // Without balance use the full upgrade difference is requested externally; the
			   // order row already exists and the payment callbacks complete it.
			   Map<String, Object> map = new HashMap<String, Object>();
			   map.put("buyType", buyType);
			   map.put("money", (float)price);
			   map.put("orderNo", orderNo);
	    	   return ResponseBody.createBody(2, map);
		 }
	}
	/**
	 * 提交订单购买套餐
	 */
	@Override
	public ResponseBody commitOrderBuy(int userId, int currPlanId, int versionId, Integer addressId, int buyType, int isBalanceOrNot, int sessionUserId) throws Exception {
		//先判断是否已经购买过该版本课程
		boolean isExist = userCurriculumPlansDao.checkExist(userId, currPlanId, versionId);
		// Rejects with -2 before any pricing or order insert, so a duplicate leaves no order row
		// behind.
		if(isExist){
			return ResponseBody.createBody(-2, "不能重复报名!");
		}
		//获取课程的价格,用户还需要支付的费用
		CurriculumPlansProperty version = curriculumPlansPropertyDao.findVersionById(versionId);
		double money = 0;
		if(null==version.getPrice()){
			return ResponseBody.createBody(0, "该课程版本价格为空！");
		}
		money = version.getPrice();
	    Account account =  accountDao.getAccountMony( userId);
	    double totalMoney = 0;
		// A user without an account gets an empty one created here; totalMoney stays 0, so the
		// balance branch falls into the outside-payment or buyType-99 failure path.
		if(account == null ){
			 account = new Account();
			 account.setAccountId(userId);
			 account.setLastUpdatePerson(sessionUserId);
			 accountDao.insertAccount(account);
		}else{
			totalMoney = account.getMoneyAmount()  + account.getCouponAmount();
		}
		String detail = "购买套餐: " + version.getVersionName();
	    String orderNo = UtilDate.getOrderNum()+ToolUtils.appendZero(String.valueOf(userId),9)+ RandomUtil.getRanText(3);
		// The order is recorded at the full version price, since a new purchase has no old version
		// to subtract.
		int result = orderlistDao.insertOrder(orderNo, userId, addressId, versionId, money, detail);
		if(result != 1){
			throw new AjaxException(ResponseBody.createBody(0, "插入订单失败!"), null);
		}
		int bigTypeId = studentCenterService.getBigTypeIdByCurrId(currPlanId);
		if(isBalanceOrNot == 1){//使用余额支付
 		    // Unlike the upgrade path this compares doubles directly; an exact match, such as 1500
 		    // against 1500, counts as enough.
 		    if( totalMoney >= money ){
	    		 ResponseBody body = buyCurrPlanService.consumePackageType(versionId, money, userId, userId);
	    	     // Inserted before findUserCurrPlanId below, which needs this row to exist to
	    	     // return its id.
	    	     result = buyOrUpdateCurrPlan(userId, versionId);
	    	     if(result != 1){
	    	   		 throw new AjaxException(ResponseBody.createBody(0, "购买套餐失败！"), null);
	    	     }
		        Integer consumeRecordId = Integer.parseInt(body.getData().toString());
		        Integer userCurrPlanId = userCurriculmPlansDao.findUserCurrPlanId(userId, versionId);
		        updateChangeSourceIdByConsumeRecordId(consumeRecordId, userCurrPlanId);
		        Student student = studentDao.findStudentByUserId(userId);
				// Unlike the upgrade path, the first argument is the user id, not -1.
				sendCommunicationRecordService.insertCommunicationRecord(userId, student.getPhone(), "现金支付："+detail+"成功产生的沟通记录;", 2, student.getStudentIntentionId(), bigTypeId,1);
				if(currPlanId == 107){
					mySchoolBagService.syncSmallVideoForStudent(currPlanId,versionId, userId);
				}
	    	    return ResponseBody.createBody(1, "购买套餐成功!");
	       }else if(99 == buyType){
	    	   return ResponseBody.createBody(0, "余额不足，报名失败!");
	       }else{
	    	   // Example: price 1500, balance plus coupons 400 gives 1100 still to pay.
	    	   float remainMoney = (float)(money - totalMoney );
		       Map<String, Object> map = new HashMap<String, Object>();
		 	   map.put("buyType", buyType);
		 	   map.put("money", remainMoney);
		 	   map.put("orderNo", orderNo);
	    	   return ResponseBody.createBody(2, map);
	       }
		}else{
		   Map<String, Object> map = new HashMap<String, Object>();
		   map.put("buyType", buyType);
		   map.put("money", (float)money);
		   map.put("orderNo", orderNo);
		   return ResponseBody.createBody(2, map);
		}
	}
	
	@Override
	public ResponseBody commitOrderUpdateNoPay(int userId, int currPlanId,
			int versionId, Integer addressId, int sessionUserId, int bigTypeId)
			throws Exception {
		// Enrolls the user without charging anything or writing an order; only the duplicate check
		// guards the insert.
		boolean isExist = userCurriculumPlansDao.checkExist(userId, currPlanId, versionId);
		if(isExist){
			return ResponseBody.createBody(-2, "不能重复报名!");
		}
		//获取课程版本
		CurriculumPlansProperty version = curriculumPlansPropertyDao.findVersionById(versionId);
		String detail = "购买套餐: " + version.getVersionName(); 
		Student student = studentDao.findStudentByUserId(userId);
        //更新版本状态
		int result = buyOrUpdateCurrPlan(userId, versionId);
		if(student != null){
			sendCommunicationRecordService.insertCommunicationRecord(userId, student.getPhone(), detail+"成功产生的沟通记录;", 2, student.getStudentIntentionId(), bigTypeId,1);
		}
		if(result != 1){
	  		 throw new AjaxException(ResponseBody.createBody(0, "购买套餐失败！"), null);
	    }
	    return ResponseBody.createBody(1, "购买套餐成功");
	}

	@Override
	public ResponseBody signUpSubjectOrFree(int userId, int currPlanId,int[] versionIds, String phone) throws Exception {
		// Every version is checked before any insert, so one duplicate rejects the whole request
		// and nothing is written. An empty array skips the checks and hands the batch an empty
		// list.
		for (int i = 0; i < versionIds.length; i++) {
			boolean isExist = userCurriculumPlansDao.checkExist(userId, currPlanId, versionIds[i]);
			if(isExist){
				return ResponseBody.createBody(-2, "不能重复报名!");
			}
		}
		String subjectAndCurrPlanName = curriculumPlansPropertyDao.getSubjectAndCurrPlanName(currPlanId,versionIds);
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_curriculum_plans ");
		sql.append(" (curr_plan_id,property_id,student_id,buy_date,status) ");
		sql.append(" values(?,?,?,?,?)");
		List<Object[]> list = new ArrayList<Object[]>();
		for (int i = 0; i < versionIds.length; i++) {
			// Each selected version becomes one row with status 1 and the current time, written
			// together by executeBatch.
			Object[] objs={currPlanId,versionIds[i],userId,new Date(),1};
			list.add(objs);
		}
		int bigTypeId = studentCenterService.getBigTypeIdByCurrId(currPlanId);
		userCurriculumPlansDao.executeBatch(sql.toString(), list);
		int studentIntentionId = studentCenterService.getIntentionIdByStudentId(userId);
		// The communication record says the student enrolled without recharging, since no order or
		// payment is created here.
		sendCommunicationRecordService.insertCommunicationRecord(-1, phone, "学生自助报名课程"+subjectAndCurrPlanName +"，尚未充值", 2, studentIntentionId, bigTypeId,1);
		return ResponseBody.createBody(1, "报名课程成功！");
	}
	
	
	/**
	 * 根据消费记录编号更新consume_record表中change_source_id
	 * 目前只是用于报名时产生的套餐消费
	 * @param consumeRecordId
	 * @param changeSourceId
	 * @throws Exception
	 */
	private void updateChangeSourceIdByConsumeRecordId(Integer consumeRecordId,Integer changeSourceId)throws Exception{
		// Links the consume record to the user_curriculum_plans row it paid for; each purchase
		// path calls this after the consume record and the plan row both exist.
		String sql = " update consume_record set change_source_id = ? where consume_record_id =? ";
		Object[] params = {changeSourceId,consumeRecordId} ;
		publicDao.executeUpdate(sql, params);
	}
	
	@Override
	public void payRecord(int userId, String total_fee, String order_no, String cardUserRule, Integer referrerUserId, String cardNo) throws Exception {
		//根据优惠券号获得id
		String findCardId = "select card_id from card where card_no=?";
		Object[] params2={cardNo};
		// The card number is turned into an id so that the prepaid record stores card_id, which
		// the return callback reads back to update the card.
		Integer cardId = (Integer) publicDao.getSingleValue(findCardId,params2);
		String sql = "insert into prepaid_records(user_id,prepaid_amount,create_time,create_person,type,type_detail,status,order_no,referrer,unfreeze_regular,card_id) values(?,?,?,?,?,?,?,?,?,?,?)";
		// The record starts with status 1; returnUrlPay and notifyUrlPay move it to 2 once Alipay
		// confirms payment. The amount is stored as the string that was passed in.
		Object[] params = {userId, total_fee, new Date(), userId, 2, 1, 1, order_no, referrerUserId, cardUserRule,cardId};
		int result = publicDao.executeUpdate(sql, params);
		if (result != 1) {
			throw new Exception("插入充值记录失败!");
		}
	}
	
	@Override
	public String returnUrlPay(String order_no, String serial_number,String trade_status, Map<?, ?> requestParams) throws Exception {
		// Nothing is read or written unless AliPay.returnUrl accepts the request parameters and
		// the trade status; otherwise the failure page is returned.
		if (AliPay.returnUrl(requestParams, trade_status)) {
			try {
				// The order number and serial number are re-decoded as UTF-8 from their ISO-8859-1
				// bytes before they are used in queries.
				order_no = new String(order_no.getBytes("ISO-8859-1"),"UTF-8");
				serial_number = new String(serial_number.getBytes("ISO-8859-1"),"UTF-8");
				String sql = "select * from prepaid_records where order_no = ?";
				PrepaidRecords pr = (PrepaidRecords) publicDao.getEntity(sql,new Object[] { order_no }, PrepaidRecords.class);
				// Only a record still at status 1 is processed, so a record that the notify
				// callback has already set to 2 is not credited a second time.
				if (pr.getStatus() != 1) {
					return "../html/stu_cla_payno.html";
				}
				sql = "update prepaid_records set serial_number = ?, status = ? where order_no = ?";
				int result = publicDao.executeUpdate(sql, new Object[] {serial_number, 2, order_no });
				if (result != 1) {
					throw new Exception("更新充值记录状态为已付款失败!");
				}
				int userId = pr.getUserId();
				double money = pr.getPrepaidAmount();
				int prepaidRecordId = pr.getPrepaidRecordId();
				// recharge returns a flag; red-package cards are generated only when it is true.
				boolean flag = prepaidConsumptionService.recharge(userId, userId, money, prepaidRecordId);
				if (flag) {
					generateRedPackage(userId);
				}
				// A referrer recorded on the prepaid row receives 500 coupon credit through the
				// shared coupon helper.
				Integer referrerId = pr.getReferrer();
				if (referrerId != null) {
					insertReferrerOrRedPackageCreaterCoupons(referrerId);
				}
				//根据cardId获取card
				Integer cardId = pr.getCardId();
				if(cardId!=null){
					Card card = cardDao.getRedPackageByCardId(cardId);
					//如果该券为邀约卡,则创建的人也可以获得500优惠券
					if(Integer.parseInt(card.getCardType())==5){
						insertReferrerOrRedPackageCreaterCoupons(userId);			
					}else{
						//根据cardId更改卡状态
						updateRedPackageStatus(cardId, userId);	
					}
				}
				// 获取学生的手机号交给班长消息通知组插入沟通记录的时候使用
				String communicationPhone = (String) publicDao.getSingleValue("select phone from user_info where user_id="+userId);
				String content="";
				int personTag = 1;
				// 根据userId获取intentionId
				int studentIntentionId = studentCenterService.findStudentIntentionIdByStudentId(userId);
				// The count includes the record just set to 2 above. Example: a first recharge
				// finds one row, so personTag stays 1 and the first-recharge message is used; a
				// second paid recharge finds two rows and switches to personTag 2.
				List<Map<String, Object>> maps = publicDao.getMaps(" select user_id userId from prepaid_records where user_id = "+userId + " and status = 2 ");
				// 若该学生有充值且支付成功的订单，则将沟通记录的对象类型改为助教
				if(maps.size() > 1){
					personTag = 2;
					content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，方便教务进行排课";
				}else{
					// 若是首次充值支付成功，则将沟通记录的对象改为学生进行派单通知
					personTag = 1;
					content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，并创建沟通记录转交学生情况给助教";
				}
				sendCommunicationRecordService.insertCommunicationRecord(-1, communicationPhone, content, personTag, studentIntentionId, 1,1);
				return "../html/stu_cla_payIsOk.html";
			} catch (Exception e) {
				// Any failure inside the try rolls back the shared session and shows the failure
				// page instead of propagating.
				DatabaseTools.getDBSession().rollback();
				return "../html/stu_cla_payno.html";
			}
		}
		return "../html/stu_cla_payno.html";
	}

	@Override
	public String notifyUrlPay(String order_no, String serial_number, String trade_status, Map<?, ?> requestParams) throws Exception {
		order_no = new String(order_no.getBytes("ISO-8859-1"), "UTF-8");
		serial_number = new String(serial_number.getBytes("ISO-8859-1"), "UTF-8");
		trade_status = new String(trade_status.getBytes("ISO-8859-1"), "UTF-8");
		// Only a verified notification with trade status TRADE_FINISHED changes data; a verified
		// notification with any other status still answers "success".
		if (AliPay.notifyUrl(requestParams)) {
			if (trade_status.equals("TRADE_FINISHED")) {
				// 判断充值记录的状态是否已经是1未付款,是则改成已付款
				String sql = "select * from prepaid_records where order_no = ?";
				PrepaidRecords pr = (PrepaidRecords) publicDao.getEntity(sql,new Object[] { order_no }, PrepaidRecords.class);
				// The status-1 check makes repeated notifications, or one arriving after the
				// return callback, a no-op that still answers "success".
				if (pr.getStatus() == 1) {
					sql = "update prepaid_records set serial_number = ?, status = ? where order_no = ?";
					int result = publicDao.executeUpdate(sql, new Object[] { serial_number, 2, order_no });
					if (result != 1) {
						throw new Exception("更新充值记录状态为已付款失败!");
					}
					int userId = pr.getUserId();
					double money = pr.getPrepaidAmount();
					int prepaidRecordId = pr.getPrepaidRecordId();
					// Unlike the return callback this only credits the account: no red packages,
					// referrer coupons, card update or communication record are handled here.
					prepaidConsumptionService.recharge(userId, userId, money,prepaidRecordId);
				}
			}
			return "success";
		}
		return "fail";
	}
    /**
     * 支付宝支付成功后购买套餐的回调方法
     * 学生充值且同时购买了套餐
     */
	@Override
	public String returnUrlBuy(String order_no, String serial_number, String trade_status, Map<?, ?> requestParams)
			throws Exception {
		// Completes an order whose payment covered a recharge together with a package purchase;
		// the prepaid record and the order share the same order number.
		if (AliPay.returnUrl(requestParams, trade_status)) {
			// Declared outside the try so the catch block can still describe the failed purchase
			// in its communication record.
			String communicationPhone = null;
			Integer userId = null;
			Integer versionId = null;
			Integer currPlanId = null;
			try {
	            order_no = new String(order_no.getBytes("ISO-8859-1"), "UTF-8");
	            serial_number = new String(serial_number.getBytes("ISO-8859-1"), "UTF-8");
	            // The join returns both the recharged amount (prepaidAmount) and the order price
	            // (money), which differ when part of the price came from the existing balance.
	            String sql = " select pr.prepaid_record_id prepaidRecordId,pr.referrer, pr.card_id cardId,pr.status, pr.prepaid_amount prepaidAmount , o.money, o.curr_plan_property_id currPlanPropertyId,o.user_id userId from prepaid_records pr join orderlist o on pr.order_no = o.order_no and pr.order_no = ? ";
	            Map<String, Object> map = publicDao.getMap(sql, new Object[] {order_no });
	            // The status cast is unboxed directly; only a prepaid record still at status 1
	            // continues.
	            if ((int)map.get("status") != 1) {
	            	//充值未成功
	                return "../html/stu_cla_payno.html";
	            }
	            userId = (int)map.get("userId");
	            versionId = (int)map.get("currPlanPropertyId");
	            currPlanId = studentCenterService.getcurrPlanIdByPropertyId(versionId);
	    		// 获取学生的手机号交给班长消息通知组插入沟通记录的时候使用
	 		    communicationPhone = (String) publicDao.getSingleValue("select phone from user_info where user_id="+userId);
	            sql = "update prepaid_records set serial_number = ?, status = ? where order_no = ?";
	            int result = publicDao.executeUpdate(sql, new Object[] {serial_number, 2, order_no });
	            if (result != 1) {
	                throw new Exception("更新充值记录状态为已付款失败!");
	            }
	            sql = "update orderlist set status = ? where order_no = ?";
				// The orderlist row moves to status 1, the value checkOrderStatus no longer treats
				// as waiting (it looks for status 0).
				result = publicDao.executeUpdate(sql, new Object[] {1,order_no });
				if (result != 1) {
					throw new Exception("更新订单状态为已支付失败!");
				}
	            int prepaidRecordId = (int)map.get("prepaidRecordId");
	            double money = (double)map.get("money");
	            double prepaidAmount = (double)map.get("prepaidAmount");
	            // The account is credited with the recharged amount first, so that
	            // consumePackageType below can take the full order price from the balance.
	            prepaidConsumptionService.recharge(userId, userId, prepaidAmount,prepaidRecordId);
	            Integer cardId = (Integer)map.get("cardId");
	            if(cardId != null){
					Card card = cardDao.getRedPackageByCardId(cardId);
					//如果该券为邀约卡,则创建的人也可以获得500优惠券
					if(Integer.parseInt(card.getCardType())==5){
						insertReferrerOrRedPackageCreaterCoupons(userId);			
					}else{
						//根据cardId更改卡状态
						updateRedPackageStatus(cardId, userId);	
					}
				}
	            Integer referrerId = (Integer)map.get("referrer");
	            if (referrerId != null) {
                    insertReferrerOrRedPackageCreaterCoupons(referrerId);
                }
	            //充值成功，扣除余额，购买套餐
				ResponseBody body = buyCurrPlanService.consumePackageType(versionId, money, userId,userId);
				
				if(body.getCode() == 1){
					//划款成功
					boolean isUpgrade = curriculumPlansDao.checkIsNotUpgrade(currPlanId);
					boolean isBuyOrNot = checkBuyOrNot(userId, currPlanId);
					// Same old-version handling as in commitOrderUpdate: older rows of the plan
					// are set to status 0 before the new row is inserted.
					if(isUpgrade && !isBuyOrNot){//若已经购买则不需再更新
						Integer result1 =updateCurrPlanStatus(currPlanId,userId);
						if(result1 == 0){
							throw new AjaxException(ResponseBody.createBody(0, "版本升级更新旧版本状态失败！！"), null);
						}
					}
					//更新购买版本状态
					buyOrUpdateCurrPlan(userId, versionId);//更新状态
					Integer consumeRecordId = Integer.parseInt(body.getData().toString());
					Integer userCurrPlanId = userCurriculmPlansDao.findUserCurrPlanId(userId, versionId);
					updateChangeSourceIdByConsumeRecordId(consumeRecordId, userCurrPlanId);
				}else{
					//划款失败
					return "../html/stu_cla_payno.html";
				}
				//充值成功并且报名成功后 
		        String versionAndCurrPlanName = getVersionAndCurrPlanName(currPlanId, versionId);
				// 获取学生个人信息，学生id，学生意向id、个人类型
				int personTag = studentCenterService.findPersonTagByStudentId(userId);
				int studentIntentionId = studentCenterService.findStudentIntentionIdByStudentId(userId);
				int intentionBigType = studentCenterService.getBigTypeIdByCurrId(currPlanId);
				// 现金支付时进行课程报名时，记录沟通信息
				sendCommunicationRecordService.insertCommunicationRecord(-1, communicationPhone, "学生自助报名课程"+ versionAndCurrPlanName + "，已付费", personTag, studentIntentionId, intentionBigType,1);
				if(currPlanId == 107){
					mySchoolBagService.syncSmallVideoForStudent(currPlanId,versionId, userId);
				}
		        return "../html/stu_cla_payIsOk.html";
			} catch (Exception e) {
				// The rollback undoes this callback's partial writes; the communication record
				// written next is committed on its own so staff still see the failed purchase, and
				// the exception is then rethrown to the caller.
				DatabaseTools.getDBSession().rollback();
				String versionAndCurrPlanName = getVersionAndCurrPlanName(currPlanId, versionId);
				// 获取学生个人信息，学生id，学生意向id、个人类型
				int personTag = studentCenterService.findPersonTagByStudentId(userId);
				int studentIntentionId = studentCenterService.findStudentIntentionIdByStudentId(userId);
				int intentionBigType = studentCenterService.getBigTypeIdByCurrId(currPlanId);
				// 现金支付时进行课程报名时，记录沟通信息
				sendCommunicationRecordService.insertCommunicationRecord(-1, communicationPhone, "学生自助报名课程"+ versionAndCurrPlanName + "，尚未成功付费，请理解联系学生给予帮助", personTag, studentIntentionId, intentionBigType,1);
				DatabaseTools.getDBSession().commit(); 
				throw e;
			}
		}
		return "../html/stu_cla_payno.html";
	}

	@Override
	public String notifyUrlBuy(String order_no, String serial_number, String trade_status, Map<?, ?> requestParams)
			throws Exception {
        // Decoding happens before verification here, while returnUrlBuy decodes only after
        // AliPay.returnUrl accepts the request.
        order_no = new String(order_no.getBytes("ISO-8859-1"), "UTF-8");
        serial_number = new String(serial_number.getBytes("ISO-8859-1"), "UTF-8");
        trade_status = new String(trade_status.getBytes("ISO-8859-1"), "UTF-8");
        if (AliPay.notifyUrl(requestParams)) {
            if (trade_status.equals("TRADE_FINISHED")) {
            	 //充值成功，余额够用，购买套餐
                String sql = " select pr.prepaid_record_id prepaidRecordId,pr.referrer, pr.card_id cardId, pr.status, o.money, o.curr_plan_property_id currPlanPropertyId,o.user_id userId from prepaid_records pr join orderlist o on pr.order_no = o.order_no and pr.order_no = ? ";
                Map<String, Object> map = publicDao.getMap(sql, new Object[] {order_no });
                // A record that is not at status 1 skips all processing and falls through to
                // "fail".
                if ((int)map.get("status") == 1) {
                    sql = "update prepaid_records set serial_number = ?, status = ? where order_no = ?";
                    int result = publicDao.executeUpdate(sql, new Object[] {serial_number, 2, order_no });
                    if (result != 1) {
                        throw new Exception("更新充值记录状态为已付款失败!");
                    }
                    sql = "update orderlist set status = ? where order_no = ?";
    				result = publicDao.executeUpdate(sql, new Object[] {1,order_no });
    				if (result != 1) {
    					throw new Exception("更新订单状态为已支付失败!");
    				}
                    int prepaidRecordId = (int)map.get("prepaidRecordId");
                    int userId = (int)map.get("userId");
                    double money = (double)map.get("money");
                    prepaidConsumptionService.recharge(userId, userId, money,prepaidRecordId);

                    Integer cardId = (Integer)map.get("cardId");
                    if(cardId != null){
       					Card card = cardDao.getRedPackageByCardId(cardId);
    					//如果该券为邀约卡,则创建的人也可以获得500优惠券
    					if(Integer.parseInt(card.getCardType())==5){
    						insertReferrerOrRedPackageCreaterCoupons(userId);			
    					}
       					updateRedPackageStatus(cardId, userId);
       				}
		            Integer referrerId = (Integer)map.get("referrer");
		            if (referrerId != null) {
	                    insertReferrerOrRedPackageCreaterCoupons(referrerId);
	                }

					Integer versionId = (int)map.get("currPlanPropertyId");
					Integer currPlanId = studentCenterService.getcurrPlanIdByPropertyId(versionId);
					// "success" is returned only when this deduction has code 1; a failed
					// deduction falls through to "fail" after the recharge and coupons have been
					// written.
					ResponseBody body = buyCurrPlanService.consumePackageType(versionId, money, userId,userId);
					if(body.getCode() == 1){
						buyOrUpdateCurrPlan(userId, versionId);//更新状态
						Integer consumeRecordId = Integer.parseInt(body.getData().toString());
						Integer userCurrPlanId = userCurriculmPlansDao.findUserCurrPlanId(userId, versionId);
						updateChangeSourceIdByConsumeRecordId(consumeRecordId, userCurrPlanId);
						if(currPlanId == 107){
							mySchoolBagService.syncSmallVideoForStudent(currPlanId,versionId, userId);
						}
						return "success";
					}
                }
		   }else{
			   // A verified notification whose status is not TRADE_FINISHED is acknowledged with
			   // "success" without changing anything.
			   return "success";
		   }
           return "fail";
        }
        return "fail";
	}
	
	/**
	 * 检查订单状态
	 */
	@Override
	public void checkOrderStatus(String order_no) throws Exception {
        //校验订单状态是否为等待状态
        StringBuffer sql = new StringBuffer();
        // Only an order that exists and still has status 0 passes; the payment callbacks set
        // status 1, so a paid or unknown order throws "订单失效".
        sql.append(" select order_no from orderlist where order_no = ? and status = 0");
        Object orderNo = publicDao.getSingleValue(sql.toString(),new Object[]{order_no});
        if (orderNo == null) {
            throw new AjaxException(ResponseBody.createBody(0, "订单失效!"), null);
        }
	}
	/**
	 * 判断用户是否已经购买过当前套餐
	 */
	@Override
	public boolean checkBuyOrNot(int userId, int currPlanId) throws Exception {
		// Delegates entirely to the DAO; the purchase paths pass its result into the old-version
		// check.
		boolean buyOrNot = userCurriculumPlansDao.checkBuyOrNot(userId, currPlanId);
		return buyOrNot;
	}

	@Override
	public ResponseBody makeSureOrderStatus(String orderNo) throws Exception {
		StringBuffer sql = new StringBuffer();
        sql.append(" select status from prepaid_records where order_no = ?");
        // The returned status is cast straight to int and sent as the body data, so the caller
        // sees the raw prepaid_records status such as 1 or 2.
        int status = (int) publicDao.getSingleValue(sql.toString(), new Object[]{orderNo});
        return ResponseBody.createBody(1, status);
	}
	@Override
	public ResponseBody commitOrderCharge(int userId) throws Exception {
		// Builds an order number in the same format as the purchase methods:
		// UtilDate.getOrderNum(), then the user id passed through ToolUtils.appendZero with width
		// 9, then RandomUtil.getRanText(3). Nothing is written to the database.
		String orderNo = UtilDate.getOrderNum()+ToolUtils.appendZero(String.valueOf(userId),9)+ RandomUtil.getRanText(3);
		return ResponseBody.createBody(2, new Object[] {orderNo});
	}

	/**
	 * 方法说明：购买当前版本的课程---只是将学生userId和版本currPlanPropertyId插入至user_curriculum_plans中
	 */
	private int buyOrUpdateCurrPlan(int userId,int versionId)throws Exception{
		// The plan id is looked up from the version, so callers pass only the version id; the
		// value is concatenated into the SQL text.
		Object obj = userCurriculumPlansDao.getSingleValue("select curr_plan_id from curriculum_plans_property where curr_plan_property_id = "+versionId);
		Integer currPlanId = (Integer) obj;
        UserCurriculumPlans ucp = new UserCurriculumPlans();
        ucp.setCurrPlanId(currPlanId);
        ucp.setBuyDate(new Date());
        ucp.setStudentId(userId);
        ucp.setPropertyId(versionId);
        ucp.setStatus(1);
        // The insertEntity result is returned as is, and the callers treat anything other than 1
        // as a failed purchase.
        return userCurriculumPlansDao.insertEntity(ucp);
	}
	/**
	 * 方法说明：更新当前套餐的旧版本的学生与版本的关系
	 * @param currPlanId
	 * @param studentId
	 * @throws SQLException
	 */
	private int updateCurrPlanStatus(Integer currPlanId, Integer studentId) throws SQLException{
		StringBuffer sql = new StringBuffer();
		// Sets status 0 on every row of this plan for the student, including the old version, so
		// it must run before the new version's row is inserted.
		sql.append(" update user_curriculum_plans set status=0 where curr_plan_id=? and student_id=? ");
		Object[] params = {currPlanId,studentId} ;
		return publicDao.executeUpdate(sql.toString(), params);
	}
	@Override
	public void generateRedPackage(int userId) throws Exception {
		// Counts the cards this user created that still have status 1; the loop tops that count up
		// to five.
		String sql = " select count(*) from card where creator_id=? and status=1 ";
		Object[] params = {userId};
		Long num = (Long) publicDao.getSingleValue(sql,params);
  		// Example: with 2 such cards the loop runs 3 times; with 5 or more it does not run. num is
  		// a Long, so 5-num is computed in long arithmetic.
  		for (int i = 0; i < 5-num; i++) {
	          //补足五个面值为5元的红包卡号
	          String cardNo = "101"+publicDao.getSingleValue("select nextval(red_package)");
	          String insertRedPackage = " insert into card(card_no,password,card_type,card_value,create_time,begin_date,end_date,rule_id,status,creator_id) values(?,?,?,?,?,?,?,?,?,?) ";
	          // Each card is inserted with card_type 5, card_value 5, rule_id 1 and status 1, and
	          // this user as creator.
	          Object[] params1 = {cardNo, 1, 5, 5,new Date(),new Date(),DateUtils.stringToDate("2099-12-30", "yyyy-MM-dd"), 1, 1,userId};
	          int executeUpdate = publicDao.executeUpdate(insertRedPackage,params1);
	          if(executeUpdate == 0){
	        	  throw new AjaxException(ResponseBody.createBody(0, "创建红包失败！！"), null);
	          }
  		}

	}
	@Override
	public boolean validateFirstRechargeOrNot(int userId) throws Exception{
		String sql = " select account_son_id from account_son where account_id=? ";
		Object[] params = {userId};
		List<Object[]> list = publicDao.getList(sql, params);
		// True when the account has no account_son rows, so a user who has never recharged counts
		// as a first recharge.
		if(list.size() == 0){
			return true;
		}
		return false;
	}
	/**
	 * 插入优惠券并修改账户信息
	 * @throws Exception 
	 */
	private void insertReferrerOrRedPackageCreaterCoupons(int accountId) throws Exception {
        String findAccountCoupon = " select coupon_amount,money_amount from account where account_id=? ";
        Object[] params={accountId};
        Map<String, Object> accountMap = publicDao.getMap(findAccountCoupon, params);
        //获取优惠券数量
        Integer coupon = (Integer) accountMap.get("coupon_amount");
        coupon+=500;
        //获取余额
        Double accountMoney = (Double) accountMap.get("money_amount");
        //学生账户优惠券数量增加500
        String sql = " update account set coupon_amount=? where account_id=? ";
        Object[] params1 = {coupon,accountId} ;
        int result1 = publicDao.executeUpdate(sql, params1);
        if (result1 != 1) {
            throw new Exception("插入500元激活的优惠券失败！！");
        }
        //插入优惠券转账记录
        ConsumeRecord consumeRecord = new ConsumeRecord();
        consumeRecord.setAccountId(accountId);
        consumeRecord.setChangeSourceId(null);
        consumeRecord.setType(3);//优惠券变更
        consumeRecord.setCoupon(500);
        consumeRecord.setMoney(accountMoney);//以前的余额不用变
        consumeRecord.setRemainingMoney(accountMoney);//充值后的余额不用变
        consumeRecord.setRemainingCoupon(coupon);
        //拼接好记录的明细
        consumeRecord.setDetail("得到优惠券账户変更：获得了"+500+"元的优惠券"+"，账户余额："+accountMoney+"元，抵用券余额："+coupon);
        // consume returns the new record id; a value of zero or below is treated as a failed
        // insert.
        int consumeRecordId = consumeRecordDao.consume(consumeRecord);
        //判断转账记录是否成功
        if (consumeRecordId <= 0) {
            throw new Exception("插入500元优惠券账户変更失败！！");
        }	
	}

	/**
	 * 更改优惠券的状态
	 * @param cardId
	 * @param userId
	 * @throws Exception
	 */
	private void updateRedPackageStatus(int cardId, int userId) throws Exception {
		// Marks the card as used (status 0) and records this user as its owner; exactly one row
		// must change, otherwise the caller's transaction is aborted by the exception.
		String updateRedPackageStatus = "update card set status=0,owner_id=? where card_id =? ";    
		Object[] params ={userId,cardId};
		int result = publicDao.executeUpdate(updateRedPackageStatus,params);
		if(result != 1){
			throw new Exception("使用优惠卡充值后修改状态失败！！");
		}
	}

	
	/**
	 * 根据优惠券号获得id
	 */
	@Override
	public Integer findCardId(String cardNo) throws Exception {
		// Returns whatever getSingleValue yields for the card number, cast to Integer.
		String findCardId = "select card_id from card where card_no=?";
		Object[] params2={cardNo};
		Integer cardId = (Integer) publicDao.getSingleValue(findCardId,params2);
		return cardId;
	}

/******************************************在线交易*************************************************/
	@Override
	public void payRecordLMS(int userId, String total_fee, String order_no, String cardUserRule, Integer referrerUserId, String cardNo, String type, String typeDetail, String remark) throws Exception {
		//根据优惠券号获得id
		String findCardId = "select card_id from card where card_no=?";
		Object[] params2={cardNo};
		// Same card lookup as payRecord; this version also stores caller-chosen type, type_detail
		// and a description.
		Integer cardId = (Integer) publicDao.getSingleValue(findCardId,params2);
		String sql = "insert into prepaid_records(user_id,prepaid_amount,create_time,create_person,type,type_detail,status,order_no,referrer,unfreeze_regular,card_id,description) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		// The record starts at status 1, so the string-argument rechangeLMS, which requires status
		// 1, can later complete it.
		Object[] params ={userId, total_fee, new Date(), userId, type, typeDetail, 1, order_no, referrerUserId, cardUserRule,cardId,remark};
		int result = publicDao.executeUpdate(sql, params);
		if (result != 1) {
			throw new Exception("插入充值记录失败!");
		}
	}
	/**
	 * 在线交易生成订单并且回调之后更新充值状态
	 */
	@Override
	public void payRecordLMS(int userId, String total_fee, String order_no,
			String cardUserRule, Integer referrerUserId, String cardNo,
			String type, String typeDetail, String remark, String shoudongyouhui, String password, String rechangeType, String rechangeSpecificType) throws Exception {
		//根据优惠券号获得id
		String findCardId = "select card_id from card where card_no=?";
		Object[] params2={cardNo};
		Integer cardId = (Integer) publicDao.getSingleValue(findCardId,params2);
		String sql = "insert into prepaid_records(user_id,prepaid_amount,create_time,create_person,type,type_detail,status,order_no,referrer,unfreeze_regular,card_id,description,shoudongyouhui,yhqh_password,rechangeType,rechangeSpecificType) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// This overload inserts the record with status 2 straight away, together with the
		// manual-discount, coupon password and recharge-type columns.
		Object[] params ={userId, total_fee, new Date(), userId, type, typeDetail, 2, order_no, referrerUserId, cardUserRule,cardId,remark, shoudongyouhui, password, rechangeType, rechangeSpecificType};
		int result = publicDao.executeUpdate(sql, params);
		if (result != 1) {
			throw new Exception("插入充值记录失败!");
		}
	}
	/**
	 * 在线交易回调之后更改充值记录状态
	 */
	@Override
	public ResponseBody rechangeLMS(int prepaidRecordId) throws Exception {
		try {
			String sql = "select * from prepaid_records where prepaid_record_id = ?";
			// Completes a recharge by record id; this path checks no status before crediting.
			PrepaidRecords pr = (PrepaidRecords) publicDao.getEntity(sql,new Object[] { prepaidRecordId }, PrepaidRecords.class);
			int userId = pr.getUserId();
			double money = pr.getPrepaidAmount();
			boolean flag = prepaidConsumptionService.recharge(userId, userId, money,prepaidRecordId);
			//修改意向状态为已报名
			String getStudentSql = "select * from student where student_id = ?  and STATUS <> 0";
			Object[] params = new Object[] { userId };
			Student student = (Student) publicDao.getEntity(getStudentSql,params, Student.class);
			studentStatusChangeLogDao.addStudentStatusChangeLog(1, 6,"系统充值意向状态变更为已报名", student);
	        student.setIntentionStatus(6);//已报名
	        student.setChangeReason("系统充值"+","+"意向状态变更为已报名");
			Map<String, Object> condition = new HashMap<>();
			condition.put("studentIntentionId", student.getStudentIntentionId());
			studentDao.updateEntity(student, condition);
			if (flag) {
				//如果是第一次充值就创建红包
				generateRedPackage(userId);
			}
			//判断是否有邀请人
			Integer referrerId = pr.getReferrer();
			if (referrerId != null) {
				// 若有邀请人,则邀请人获得500优惠券
				insertReferrerOrRedPackageCreaterCoupons(referrerId);
			}
			//判断是否使用过优惠券
			if(pr.getYouhuiquanhao() != null ){
				//根据cardId获取card
	    		Integer cardId = pr.getCardId();
				Card card = cardDao.getRedPackageByCardId(cardId);
				//如果该券为邀约卡,则创建的人也可以获得500优惠券
				if(Integer.parseInt(card.getCardType())==5){
					insertReferrerOrRedPackageCreaterCoupons(userId);			
				}else{
					//根据cardId更改卡状态
					updateRedPackageStatus(cardId, userId);	
				}
			}
			// 获取学生的手机号交给班长消息通知组插入沟通记录的时候使用
			String communicationPhone = (String) publicDao.getSingleValue("select phone from user_info where user_id="+userId);
			String content = "";
			int personTag = 1;
			// 根据userId获取intentionId
			int studentIntentionId = studentCenterService.findStudentIntentionIdByStudentId(userId);
			// Counts this user's paid records, the current one included, to choose between the
			// first-recharge message and the one for repeat recharges, as in returnUrlPay.
			List<Map<String, Object>> maps = publicDao.getMaps(" select user_id userId from prepaid_records where user_id = "+ userId + " and status = 2 ");

			// 若该学生有充值且支付成功的订单，则将沟通记录的对象类型改为助教
			if (maps.size() > 1) {
				personTag = 2;
				content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，方便教务进行排课";
			} else {
				// 若是首次充值支付成功，则将沟通记录的对象改为学生进行派单通知
				personTag = 1;
				content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，并创建沟通记录转交学生情况给助教";
			}
			sendCommunicationRecordService.insertCommunicationRecord(userId, communicationPhone, content, personTag, studentIntentionId, 1,1);
		} catch (Exception e) {
			// Any failure is printed, the shared session is rolled back and a code 0 body is
			// returned instead of throwing.
			e.printStackTrace();
			DatabaseTools.getDBSession().rollback();
			return ResponseBody.createBody(0, "充值失败！！");
		}
		return ResponseBody.createBody(1, "充值成功！！");
	}
	/**
	 * 在线交易回调之后更改充值记录状态
	 */
	@Override
	public ResponseBody rechangeLMS(String rechangeMoney,String rechangeType,String rechangeSpecificType, String shoudongyouhui, String youhuiquanhao, String password ,String referrerPhone, String order_no) throws Exception {
		try {
			String sql = "select * from prepaid_records where order_no = ?";
			PrepaidRecords pr = (PrepaidRecords) publicDao.getEntity(sql,new Object[] { order_no }, PrepaidRecords.class);
			// Only a record still at status 1 is set to 2 and credited; otherwise nothing is
			// written and the method still reports success.
			if (pr.getStatus() == 1) {
				sql = "update prepaid_records set status = ? where order_no = ?";
				int result = publicDao.executeUpdate(sql, new Object[] { 2, order_no });
				if (result != 1) {
					throw new Exception("更新充值记录状态为已付款失败!");
				}
				int userId = pr.getUserId();
				double money = pr.getPrepaidAmount();
				int prepaidRecordId = pr.getPrepaidRecordId();
				boolean flag = prepaidConsumptionService.recharge(userId, userId, money, prepaidRecordId);
				if (flag) {
					//如果是第一次充值就创建红包
					generateRedPackage(userId);
				}
				Integer referrerId = pr.getReferrer();
				if (referrerId != null) {
					// 若有邀请人,则邀请人获得优惠券
					insertReferrerOrRedPackageCreaterCoupons(referrerId);
				}
				// Here the coupon-number argument, not the stored record, decides whether the card
				// is updated.
				if(youhuiquanhao != null ){
					//使用过优惠券
					Integer cardId = pr.getCardId();
					Card card = cardDao.getRedPackageByCardId(cardId);
					//如果该券为邀约卡,则创建的人也可以获得500优惠券
					if(Integer.parseInt(card.getCardType())==5){
						insertReferrerOrRedPackageCreaterCoupons(userId);			
					}else{
						//根据cardId更改卡状态
						updateRedPackageStatus(cardId, userId);	
					}
				}
				// 获取学生的手机号交给班长消息通知组插入沟通记录的时候使用
				String communicationPhone = (String) publicDao.getSingleValue("select phone from user_info where user_id="+userId);
				String content = "";
				int personTag = 1;
				// 根据userId获取intentionId
				int studentIntentionId = studentCenterService.findStudentIntentionIdByStudentId(userId);
				List<Map<String, Object>> maps = publicDao.getMaps(" select user_id userId from prepaid_records where user_id = "+ userId + " and status = 2 ");
				// 若该学生有充值且支付成功的订单，则将沟通记录的对象类型改为助教
				if (maps.size() > 1) {
					personTag = 2;
					content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，方便教务进行排课";
				} else {
					// 若是首次充值支付成功，则将沟通记录的对象改为学生进行派单通知
					personTag = 1;
					content = "学生已经完成充值，请立即联系学生确认空闲时间，并提交系统，并创建沟通记录转交学生情况给助教";
				}
				sendCommunicationRecordService.insertCommunicationRecord(userId, communicationPhone, content, personTag, studentIntentionId, 1,1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DatabaseTools.getDBSession().rollback();
			return ResponseBody.createBody(0, "充值失败！！");
		}
		return ResponseBody.createBody(1, "充值成功！！");
	}
	/**
	 * 方法描述： 根据套餐ID和版本ID获取套餐和版本的名称
	 * 
	 * @throws Exception
	 */
	@Override
	public String getVersionAndCurrPlanName(Integer currPlanId, Integer versionId) throws Exception {
		Map<String, Object> versionAndCurrPlanNameMap = curriculumPlansPropertyDao.getVersionAndCurrPlanNameById(currPlanId,versionId);
		String currPlanName = (String) versionAndCurrPlanNameMap.get("currPlanName");
		String subjectnames = (String) versionAndCurrPlanNameMap.get("subjectnames");
		// Example: currPlanName "A" and subjectnames "B" give "【A】【B/A】".
		String versionAndCurrPlanName = "【" + currPlanName + "】" + "【" + subjectnames + "/" + currPlanName + "】";
		return versionAndCurrPlanName;
	}
	@Override
	public ResponseBody buyEntranceConsultantExperience(Integer userId,Integer currPlanId,Integer propertyId,Integer cardId) throws Exception {
		//插入consume_record表
		ConsumeRecord consumeRecord = new ConsumeRecord();
		consumeRecord.setAccountId(userId);
		consumeRecord.setType(1);
		consumeRecord.setChangeSourceId(null);
		consumeRecord.setType(1);//现金充值变更
		consumeRecord.setCoupon(0);
		consumeRecord.setMoney(0.00d);
		consumeRecord.setRemainingMoney(0.00d);
		consumeRecord.setRemainingCoupon(0);
		consumeRecord.setConsumeTime(new Date());
		consumeRecord.setDetail("使用学生卡购买升学顾问体验版产生的账户変更明细！！");
		int consumeRecordId = consumeRecordDao.consume(consumeRecord);
		if (consumeRecordId <= 0) {
			return ResponseBody.createBody(0, "使用学生卡购买升学顾问体验版产生的账户変更明细失败！！");
		}
		//插入user_curriculum_plans表
		CurriculumPlansProperty curriculumPlansProperty = curriculumPlansPropertyDao.findVersionById(propertyId);
		// The version's class hours become residue_hour on the new enrollment row.
		Integer classHour = curriculumPlansProperty.getClassHour();
		int result1;
		// first_apply is written as 1 when isFirstSignUp reports this is the user's first
		// enrollment, and 0 otherwise.
		boolean flag = userCurriculumPlansDao.isFirstSignUp(userId);
		String buyCurrPlan = "insert into user_curriculum_plans(curr_plan_id,property_id,student_id,buy_date,status,residue_hour,first_apply) values(?,?,?,?,?,?,?) ";
		if(flag){
			//第一次购买
			Object[] params1 ={currPlanId, propertyId,userId,new Date(),1,classHour,1};
			result1 = publicDao.executeUpdate(buyCurrPlan,params1);
		}else{
			//不是第一次购买
			Object[] params1 ={currPlanId, propertyId,userId,new Date(),1,classHour,0};
			result1 = publicDao.executeUpdate(buyCurrPlan,params1);
		}
		// Each failing step returns a code 0 body instead of throwing, so rows written by earlier
		// steps are not rolled back here.
		if(result1 != 1){
			return ResponseBody.createBody(0, "使用学生卡购买升学顾问体验版产生的账户変更明细失败！！");
		}
		//更改card表card的状态
		String updateCardStatus = "update card set status=0,owner_id=? where card_id =?";  
		Object[] params2 ={userId, cardId};
		int result2 = publicDao.executeUpdate(updateCardStatus,params2);
		if(result2 != 1){
			return ResponseBody.createBody(0, "修改学神卡的状态和使用人失败！！");
		}
		return ResponseBody.createBody(1, "使用学神卡报名升学顾问体验版课程成功！！");
	}

}
