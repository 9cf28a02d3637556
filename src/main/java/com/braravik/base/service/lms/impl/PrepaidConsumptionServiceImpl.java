/*
 * Moves money and coupons between a main account and its sub-account ("son") records. recharge
 * adds money to the main account, creating the account if absent. It then opens a sub-account that
 * holds the prepaid amount plus a frozen coupon taken from a tier table, binds the first
 * sub-account to the main account, and logs an account change and a communication note.
 * feeDeduction charges either the bound sub-account or, in DAO order, every sub-account with a
 * balance, through accountSonCanPay. That helper raises cumulative consumption and releases frozen
 * coupons by tier, after which the main account's totals are written back in one update.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.AccountRegularDao;
import com.braravik.base.dao.AccountSonDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.PrepaidRecordsDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.AccountRegularDaoImpl;
import com.braravik.base.dao.impl.AccountSonDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.PrepaidRecordsDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.AccountRegular;
import com.braravik.base.entity.AccountSon;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.DDIC;
import com.braravik.base.service.lms.PrepaidConsumptionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseJson;

import java.util.Date;
import java.util.List;

public class PrepaidConsumptionServiceImpl implements PrepaidConsumptionService {
	
	@Bean(thisClass=AccountDaoImpl.class)
	private AccountDao accountDao;
	@Bean(thisClass=PrepaidRecordsDaoImpl.class)
	private PrepaidRecordsDao prepaidRecordsDao;
	@Bean(thisClass=AccountRegularDaoImpl.class)
	private AccountRegularDao accountRegularDao;
	@Bean(thisClass=AccountSonDaoImpl.class)
	private AccountSonDao accountSonDao;
	@Bean(thisClass=ConsumeRecordDaoImpl.class)
	private ConsumeRecordDao consumeRecordDao;
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * Steps run in order: main balance, sub-account, account binding, change record, note. Each
	 * failed write throws AjaxException carrying a code-0 JSON response, and earlier writes are
	 * not undone by this method.
	 */
	@Override
	public void recharge(int userId,int createPerson, double prepaidAmount, int prepaidRecordId) throws Exception {
		/*充值主账户部分*/
		//判断主账户是否存在.
		Account account = accountDao.getAccountMony(userId);
		//主账户不存在,添加一条.
		if (account == null) {
			account = new Account();
			account.setAccountId(userId);
			account.setLastUpdatePerson(createPerson);
			// An insert count other than 1 is failure, and the account is then reread so later
			// steps use the stored row.
			int insertAccountResult = accountDao.insertAccount(account);
			if (insertAccountResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "创建账户失败!"));
			}
			account = accountDao.getAccountMony(userId);
		}
		//充值.
		int updateMoneyResult = accountDao.updateAccountMoney(userId, prepaidAmount, createPerson);
		// updateAccountMoney must touch exactly one row, and prepaidAmount is passed as is, so its
		// sign is not checked here.
		if (updateMoneyResult != 1) {
			throw new AjaxException(ResponseJson.createJson(0, "充值失败！"));
		}
		
		
		
		
		
		/*充值子账户部分*/
		//计算获得抵用券.
		int coupon = 0;
		// Tiers are checked in the order the DAO returns them, and the first whose code is at or
		// below the amount wins. For example, with tiers returned as 1000→100 and 500→40, a 600
		// recharge gets 40. If none matches, coupon stays 0.
		List<?> ddicList = accountDao.findDDICByPrepaidMoney();
		for (int i = 0; i < ddicList.size(); i++) {
			DDIC couponDdic = (DDIC)ddicList.get(i);
			if (prepaidAmount >= couponDdic.getCode()) {
				coupon = Integer.parseInt(couponDdic.getValue());
				break;
			}
		}
		//获取最新的当前在用课程顾问价格信息.
		AccountRegular accountRegular = accountRegularDao.findPresentAccountRegular();
		// A null result from findPresentAccountRegular throws here, and the rule's id, not a
		// price, is what is stored in lessonPrice.
		int accountRegularId = accountRegular.getAccountRegularId();
		//封装充值信息到子账户.
		AccountSon accountSon = new AccountSon();
		accountSon.setAccountId(userId);
		accountSon.setCoupon(coupon);
		accountSon.setCumulativeConsumption(0.00);
		accountSon.setLastUpdatePerson(createPerson);
		accountSon.setLessonPrice(accountRegularId);
		accountSon.setMoney(prepaidAmount);
		accountSon.setStatus(1);
		accountSon.setCreatePerson(createPerson);
		//插入一条充值记录到子账户.
		int accountSonId = accountSonDao.insert(accountSon);
		// Here the DAO returns the new sub-account id, with -1 signalling failure, unlike the row
		// counts checked elsewhere.
		if (accountSonId == -1) {
			throw new AjaxException(ResponseJson.createJson(0, "往子账户充值失败！"));
		}
		//判断accountSon字段是否是0.
		account = accountDao.getAccountMony(userId);
		//account_son_id为0则账户的第一次充值,将充值的子账户ID给主账户ID的account_son_id
		if (account.getAccountSonId() == 0) {
			// Only the first sub-account is bound here, so later recharges leave the bound
			// sub-account unchanged, while feeDeduction moves the binding as balances run out.
			int updateAccountSonIdResult = accountDao.updateAccountSonId(account.getAccountId(), accountSonId);
			if (updateAccountSonIdResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "初始化子账户失败!"));
			}
		}
		
		
		
		/*账户变更*/
		//添加一条账户变更记录
		ConsumeRecord consumeRecord = new ConsumeRecord();
		consumeRecord.setAccountId(account.getAccountId());
		// The prepaid record id is kept as the change source.
		consumeRecord.setChangeSourceId(prepaidRecordId);
		// Type 2 marks a recharge. Coupon and remaining money come from the account reread after
		// the balance update, so they include this prepaid amount, while the new coupon stays
		// frozen in the sub-account and is only named in the detail text.
		consumeRecord.setType(2);
		consumeRecord.setCoupon(account.getCouponAmount());
		consumeRecord.setMoney(prepaidAmount);
		consumeRecord.setRemainingMoney(account.getMoneyAmount());
		consumeRecord.setDetail("充值账户变更:本次充值金额为:" + prepaidAmount + "元，增加未解冻抵扣券为:" + coupon + ",  账户余额为：" + account.getMoneyAmount() + "元, 抵用券余额为：" + account.getCouponAmount());
		int consumeRecordId = consumeRecordDao.consume(consumeRecord);
		// The success note is written only after the result check passes.
		if (consumeRecordId <= 0) {
			insertCommunication(userId, userId, "充值失败!");
			throw new AjaxException(ResponseJson.createJson(0, "添加账户变更记录失败!"));
		}
		insertCommunication(userId, userId, "充值成功!");
	}

	/**
	 * Returns the account reread after all writes. The coupon argument is the number of coupons
	 * spent on this payment and is subtracted from the main coupon total in every branch, and
	 * payMoney is subtracted from the money total whenever it is above zero.
	 */
	@Override
	public Account feeDeduction(int accountId,double payMoney, int coupon,int lastUpdatePerson) throws Exception {
		//根据主账户id，获取可用余额和当前的account_son_id.
		Account account = accountDao.getAccountMony(accountId);
		//课程金额为0,则直接扣除抵用券,不扣除主账户余额.
		if (payMoney <= 0) {
			//扣除抵用券.
			account.setCouponAmount(account.getCouponAmount() - coupon);
			//扣除抵用券.
			int feeDeductionResult = accountDao.feeDeduction(account);
			// With no money due only the coupon total changes, and sub-accounts are left
			// untouched.
			if (feeDeductionResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "抵用券够支付时，扣除抵用券失败!"));
			}
			return accountDao.getAccountMony(accountId);
		}
		int accountSonId = account.getAccountSonId();
		//有正在使用的子账户.判断金额是否够.
		AccountSon accountSon = accountSonDao.findAccountSonByAccountSonId(accountSonId);
		//正在使用的子账户金额能够支付课程.
		if (accountSon.getMoney() >= payMoney) {
			//直接扣除金额,子账户解冻抵用券.
			//子账户是否能解冻抵用券.
			int unfreezeCoupon = accountSonCanPay(accountSon, lastUpdatePerson, payMoney, account);
			// The main coupon total gains what the sub-account released and loses what was spent.
			// For example, 50 held, 10 released and 5 spent gives 55.
			account.setCouponAmount(account.getCouponAmount() + unfreezeCoupon - coupon);
			//主账户扣除金额.
			account.setLastUpdatePerson(lastUpdatePerson);
			account.setMoneyAmount(account.getMoneyAmount() - payMoney);
			int feeDeductionResult = accountDao.feeDeduction(account);
			if (feeDeductionResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "主账户扣除余额，更新抵用券失败! "));
			}
		//正在使用的子账户余额不足.
		} else {
			// The coupon variable is reassigned inside the loops below, so the number spent is
			// saved first.
			int usedCoupon = coupon;
			//获取所有有余额的子账户.
			List<AccountSon> accountSonList = accountSonDao.findAllHaveMoneyAccountSon(accountId);
			//封装子账户号，该子账户终将付款完毕.需要使用的子账户金额
			int end = 0; double endUseAccountMoney = 0;
			// With balances 30, 50 and 100 and payMoney 60, the first sub-account leaves 30 due
			// and the second covers it, so end is 1 and endUseAccountMoney is 30.
			double payMoneyTemp = payMoney;
			//尝试扣款.
			for (int i = 0; i < accountSonList.size(); i++) {
				// A son whose balance equals or exceeds the remainder is charged that remainder. If
				// no balance reaches the remainder, end stays 0, nothing is cleared, and an empty
				// list fails at get(end).
				if (payMoneyTemp <= accountSonList.get(i).getMoney()) {
					end = i;
					endUseAccountMoney = payMoneyTemp;
					break;
				}
				payMoneyTemp -= accountSonList.get(i).getMoney();
			}

			//计算全部解冻抵用券.并把前面的子账户余额清空.累计消费改成相应金额.
			int unfreezeCoupon = 0;
			// Sub-accounts before end are drained: each releases its whole remaining frozen
			// coupon, and its balance moves into cumulative consumption.
			for (int i = 0; i < end; i++) {
				accountSon = accountSonList.get(i);
				coupon = accountSon.getCoupon();
				unfreezeCoupon += coupon;
				//累计消费=原累计消费+原余额.
				accountSon.setCumulativeConsumption(accountSon.getMoney() + accountSon.getCumulativeConsumption());
				//清空余额.
				accountSonDao.clear(accountSon.getAccountSonId(), accountSon.getCumulativeConsumption(), lastUpdatePerson);
			}
			//扣除相应的金额和解冻抵用券操作.
			accountSon = accountSonList.get(end);
			//获得子账户总共的解冻数.
			coupon = accountSonCanPay(accountSon, lastUpdatePerson, endUseAccountMoney, account);
			//主账户增加抵用券.
			account.setCouponAmount(account.getCouponAmount() + unfreezeCoupon + coupon - usedCoupon);
			//扣除抵用券,扣除金额.
			account.setLastUpdatePerson(lastUpdatePerson);
			// The main account is charged the full payMoney, however it was split across
			// sub-accounts.
			account.setMoneyAmount(account.getMoneyAmount() - payMoney);
			//扣除主账户中的抵用券和余额.
			int feeDeductionResult = accountDao.feeDeduction(account);
			if (feeDeductionResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "主账户扣除余额，更新抵用券失败! "));
			}
			//将account_son_id更新为正在使用的账户id.
			int updateAccountSonIdResult = accountDao.updateAccountSonId(account.getAccountId(), accountSon.getAccountSonId());
			// The binding moves to the sub-account that finished the payment, so the next charge
			// starts from it.
			if (updateAccountSonIdResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "绑定正在使用的子账户失败!"));
			}
		}
		return accountDao.getAccountMony(accountId);
	}
	
	
	
	
	
	
	
	
	/**
	 * 子账户消费操作，并判断累计消费是否达到解冻抵用券条件，并解冻抵用券.
	 * @param accountSon 正在扣费的帐户
	 * @param lastUpdatePerson 最后修改人
	 * @param payMoney 要扣的课程费用.
	 * @param account 主账户
	 * @return 子账户解冻的抵用券数
	 * @throws Exception 子账户扣费失败时
	 */
	private int accountSonCanPay(AccountSon accountSon, int lastUpdatePerson, double payMoney, Account account) throws Exception {
		// The total before this charge is kept because tier release compares the old total with
		// the new one.
		double cumulativeConsumption = accountSon.getCumulativeConsumption();
		//子账户累计消费增加.
		accountSon.setCumulativeConsumption(accountSon.getCumulativeConsumption() + payMoney);
		accountSon.setLastUpdatePerson(lastUpdatePerson);
		//子账户扣除金额
		accountSon.setMoney(accountSon.getMoney() - payMoney);
		//判断累计金额在哪个区间,并解冻抵用券
		List<?> ddicList = accountDao.findDDICGetCouponByUseMoney();
		int unfreezeCoupon = 0;
		// Find the first tier above the old total, then release every tier from there that the new
		// total reaches. For tiers 100→10 and 200→20, going from 80 to 250 releases 30.
		for (int i = 0; i < ddicList.size(); i++) {
			DDIC couponDdic = (DDIC)ddicList.get(i);
			//累计消费金额在小区间
			if (cumulativeConsumption < couponDdic.getCode()) {
				//判断累计消费金额在哪个大区间
				for (int j = i; j < ddicList.size(); j++) {
					couponDdic = (DDIC)ddicList.get(j);
					//解冻相应额度的抵用券
					if (accountSon.getCumulativeConsumption() >= couponDdic.getCode()) {
						// The tier value is parsed as a double and narrowed back to int by the
						// compound assignment.
						unfreezeCoupon += Double.parseDouble(couponDdic.getValue());
					}
				}
				break;
			}
		}
		
		// Released coupons leave the sub-account's frozen count, and the caller adds the returned
		// number to the main account.
		accountSon.setCoupon(accountSon.getCoupon() - unfreezeCoupon);
		// The sub-account's new money, cumulative total and coupon count are written in one
		// update, and any result other than one row throws.
		int accountSonFeeDeductionResult = accountSonDao.feeDeduction(accountSon);
		if (accountSonFeeDeductionResult != 1) {
			throw new AjaxException(ResponseJson.createJson(0, "子账户扣费失败!"));
		}
		return unfreezeCoupon;
	}
	
	/**
	 * 添加一条沟通记录
	 * @param accountId 主账户ID
	 * @param lastUpdatePerson 最后修改人
	 * @param content 沟通记录的内容
	 * @return 插入结果
	 * @throws Exception
	 */
	private int insertCommunication(int accountId, int lastUpdatePerson, String content) throws Exception {
		// Phone, course consultant and intention id are looked up with the account id used as both
		// user_id and student_id.
		String communicationPhone = (String) publicDao.getSingleValue("select phone from user_info where user_id =" + accountId);
		Integer toDealWithPerson = (Integer) publicDao.getSingleValue("select by_course_consultant from student where student_id =" + accountId);
		Integer studentIntentionId = (Integer) publicDao.getSingleValue("select student_intention_id from student where student_id =" + accountId);		
			
		CommunicationRecord record = new CommunicationRecord();
		
		record.setCommunicationPerson(lastUpdatePerson);//*沟通人
		record.setCommunicationPhone(communicationPhone);//*沟通人手机号
		record.setContent(content);//内容
		record.setEndTime(new Date());//结束时间
		record.setIntentionBigType(1);//意向课程type
		record.setIntentionLevel(2);//客户意向level.
		record.setNextCommunicationTime(null);//下次沟通时间
		record.setPersonTag(1);//标记人
		record.setStartTime(new Date());//开始时间
		record.setStatus(1);//状态
		record.setStudentIntentionId(studentIntentionId);//学生意向ID
		record.setToDealWithPerson(toDealWithPerson);//待跟进人
		
		// Returns the DAO's insert result, which recharge does not check.
		return publicDao.insertEntity(record);
	}
	
}
