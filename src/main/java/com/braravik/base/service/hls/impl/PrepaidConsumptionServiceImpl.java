/*
 * Handles prepaid money. A recharge raises the main account balance, opens a son account holding
 * that money plus a frozen coupon count, binds the first son to the account and writes a change
 * record. A deduction charges the current son, or walks all sons with money in order and empties
 * the earlier ones. accountSonCanPay charges one son and releases frozen coupons as its cumulative
 * spending crosses thresholds, and the main coupon total rises by the released coupons minus those
 * used. parserToMap decodes the rule strings that both paths share.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.AccountRegularDao;
import com.braravik.base.dao.AccountSonDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.AccountRegularDaoImpl;
import com.braravik.base.dao.impl.AccountSonDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.AccountRegular;
import com.braravik.base.entity.AccountSon;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.DDIC;
import com.braravik.base.service.hls.PrepaidConsumptionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseJson;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PrepaidConsumptionServiceImpl implements PrepaidConsumptionService {
	@Bean(thisClass = AccountDaoImpl.class)
	private AccountDao accountDao;
	@Bean(thisClass = AccountRegularDaoImpl.class)
	private AccountRegularDao accountRegularDao;
	@Bean(thisClass = AccountSonDaoImpl.class)
	private AccountSonDao accountSonDao;
	@Bean(thisClass = ConsumeRecordDaoImpl.class)
	private ConsumeRecordDao consumeRecordDao;
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;


	@Override
	public boolean recharge(int userId, int createPerson, double prepaidAmount, int prepaidRecordId)
			throws Exception {
		// The main account id is the user id; a null result means no account exists yet, so one is
		// created with that id.
		Account account = accountDao.getAccountMony(userId);
		if (account == null) {
			account = new Account();
			account.setAccountId(userId);
			account.setLastUpdatePerson(createPerson);
			int insertResult = accountDao.insertAccount(account);
			if (insertResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "创建账户失败!"), null);
			}
			account = accountDao.getAccountMony(userId);
		}
		int updateResult = accountDao.updateAccountMoney(userId, prepaidAmount, createPerson);
		if (updateResult != 1) {
			// 更新账户中的余额出现异常
			throw new AjaxException(ResponseJson.createJson(0, "充值失败！"), null);
		}

		// 根据充值金额获的多少充值送未解冻抵扣券
		int coupon = 0;
		// The first entry whose code the amount reaches sets the coupon, so list order picks the
		// tier: with codes 1000 then 500 and values 100 then 40, a recharge of 800 earns 40; no
		// match leaves 0.
		List<?> ddicList = accountDao.findDDICByPrepaidMoney();
		for (int i = 0; i < ddicList.size(); i++) {
			DDIC couponDdic = (DDIC) ddicList.get(i);
			if (prepaidAmount >= couponDdic.getCode()) {
				coupon = Integer.parseInt(couponDdic.getValue());
				break;
			}
		}
		AccountRegular accountRegular = accountRegularDao.findPresentAccountRegular();
		// 当前子账户的学费
		int accountRegularId = accountRegular.getAccountRegularId();
		// 查找解冻规则
		Map<String, Object> unfreezeRegulars = this.accountSonDao.findUnfreezeRegular(prepaidRecordId);
		// Rule keys are coupon counts added to the frozen total, so 6=1000;8=-1 adds 6 + 8 = 14;
		// an empty rule adds nothing, and a repeated key counts once.
		String unfreezeRegular = (String) unfreezeRegulars.get("unfreeze_regular");
		Map<Object, Object> map = parserToMap(StringUtils.isNotEmpty(unfreezeRegular) ? unfreezeRegular : "");
		Collection<Object> collection = map.keySet();
		for (Object object : collection) {
			coupon = coupon + Integer.parseInt(object.toString());
		}
		// 创建新的子账户并绑定客户是第几次充值
		AccountSon accountSon = new AccountSon();
		accountSon.setAccountId(userId);
		accountSon.setCoupon(coupon);
		accountSon.setCumulativeConsumption(0.00);
		accountSon.setLastUpdatePerson(createPerson);
		accountSon.setLessonPrice(accountRegularId);
		accountSon.setMoney(prepaidAmount);
		// A son id of 0 on the account, as read before the insert, marks this as the first son.
		int accountSonid = account.getAccountSonId();
		if (accountSonid == 0) {
			accountSon.setFirstCreate("1");
		} else {
			accountSon.setFirstCreate("0");
		}
		accountSon.setStatus(1);
		accountSon.setCreatePerson(createPerson);
		// The rule string is copied to the son so that accountSonCanPay can release those coupons
		// later.
		accountSon.setUnfreezeRegular(unfreezeRegular);
		int accountSonId = accountSonDao.insert(accountSon);
		if (accountSonId == -1) {
			throw new AjaxException(ResponseJson.createJson(0, "往子账户充值失败！"), null);
		}
		account = accountDao.getAccountMony(userId);
		// 如果总账户的sonaccountid是零说明这是第一次充值，就初始化总账户
		if (account.getAccountSonId() == 0) {
			// Only the first son becomes current here; later sons are reached by the fallback walk
			// in feeDeduction once the current son runs short.
			int updateSonIdResult = accountDao.updateAccountSonId(account.getAccountId(), accountSonId);
			if (updateSonIdResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "初始化子账户失败!"), null);
			}
		}
		String findAccountCoupon = " select coupon_amount from account where account_id=? ";
		Object[] params = { account.getAccountId() };
		Integer activationCoupon = (Integer) publicDao.getSingleValue(findAccountCoupon, params);
		ConsumeRecord consumeRecord = new ConsumeRecord();
		consumeRecord.setAccountId(account.getAccountId());// 设置总账户id
		consumeRecord.setChangeSourceId(prepaidRecordId);// 设置充值客户表的id
		consumeRecord.setType(2);// 账户变更的类型
		consumeRecord.setCoupon(account.getCouponAmount());// 抵用券余额
		consumeRecord.setMoney(prepaidAmount);// 本次交易多少钱
		consumeRecord.setRemainingMoney(account.getMoneyAmount());// 账户余额
		consumeRecord.setRemainingCoupon(activationCoupon);// 本次交易后当前用户的在所有有效期内的抵用券剩余多少
		// 设置账户变更详情
		consumeRecord.setDetail("充值账户变更:" + "本次充值金额为:" + prepaidAmount + "元，增加未解冻抵扣券为:" + coupon
				+ ",  账户余额为：" + account.getMoneyAmount() + "元, 抵用券余额为：" + account.getCouponAmount());
		int consumeRecordId = consumeRecordDao.consume(consumeRecord);
		if (consumeRecordId <= 0) {
			throw new AjaxException(ResponseJson.createJson(0, "添加账户变更记录失败!"), null);
		}
		return true;
	}


	@Override
	public Account feeDeduction(int accountId, double payMoney, int coupon, int lastUpdatePerson) throws Exception {

		Account account = accountDao.getAccountMony(accountId);
		// 无需支付金额时只扣除抵用券
		if (payMoney <= 0) {
			// With nothing to pay, only the coupon count drops, e.g. 10 with 3 used gives 7; the
			// balance and the sons are untouched.
			account.setCouponAmount(account.getCouponAmount() - coupon);
			int feeResult = accountDao.feeDeduction(account);
			if (feeResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "抵用券够支付时，扣除抵用券失败!"), null);
			}
			return accountDao.getAccountMony(accountId);
		}

		int accountSonId = account.getAccountSonId();
		// 根据子账户的id查找一个子账户
		AccountSon accountSon = accountSonDao.findAccountSonByAccountSonId(accountSonId);
		if (accountSon.getMoney() >= payMoney) {
			int unfreezeCoupon = accountSonCanPay(accountSon, lastUpdatePerson, payMoney, account);

			// 更新主账户扣除余额，更新抵用券
			account.setCouponAmount(account.getCouponAmount() + unfreezeCoupon - coupon);
			account.setLastUpdatePerson(lastUpdatePerson);
			account.setMoneyAmount(account.getMoneyAmount() - payMoney);
			int feeResult = accountDao.feeDeduction(account);
			if (feeResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "主账户扣除余额，更新抵用券失败! "), null);
			}

		} else {
			// 从子账户中找有余额的子账户
			List<AccountSon> accountSonList = accountSonDao.findAllHaveMoneyAccountSon(accountId);
			double payMoneyTemp = payMoney;
			int end = 0;
			double endUseAccountMoney = 0.00;
			// If the main balance equals the payment, everything is spent: the last son is charged
			// its whole balance and all earlier sons are emptied.
			if (account.getMoneyAmount() != payMoneyTemp) {
				for (int i = 0; i < accountSonList.size(); i++) {
					// With sons of 30, 50 and 40 and a payment of 60, the remaining 30 fits in the
					// second son, so end is 1. If no son reaches the remainder, end stays 0 with 0
					// to charge.
					if (payMoneyTemp <= accountSonList.get(i).getMoney()) {
						end = i;
						endUseAccountMoney = payMoneyTemp;
						break;
					}
					payMoneyTemp = payMoneyTemp - accountSonList.get(i).getMoney();
				}
			} else {
				// An empty list gives end -1, and get(-1) throws.
				end = accountSonList.size() - 1;
				endUseAccountMoney = accountSonList.get(end).getMoney();
			}
			int unfreezeCoupon = 0;
			// Sons before end are emptied: each one's remaining balance moves into its cumulative
			// spending, and all its frozen coupons are released without any threshold test.
			for (int i = 0; i < end; i++) {
				accountSon = accountSonList.get(i);
				// The son's coupons go in their own variable, so the coupon parameter still holds
				// the used count subtracted below.
				int sonCoupon = accountSon.getCoupon();
				unfreezeCoupon = unfreezeCoupon + sonCoupon;
				accountSon.setCumulativeConsumption(accountSon.getMoney() + accountSon.getCumulativeConsumption());
				accountSonDao.clear(accountSon.getAccountSonId(), accountSon.getCumulativeConsumption(),
						lastUpdatePerson);
			}
			accountSon = accountSonList.get(end);
			unfreezeCoupon = unfreezeCoupon + accountSonCanPay(accountSon, lastUpdatePerson, endUseAccountMoney, account);
			account.setCouponAmount(account.getCouponAmount() + unfreezeCoupon - coupon);
			account.setLastUpdatePerson(lastUpdatePerson);
			account.setMoneyAmount(account.getMoneyAmount() - payMoney);
			int feeResult = accountDao.feeDeduction(account);
			if (feeResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "主账户扣除余额，更新抵用券失败! "), null);
			}
			// The account now points at the last son charged, so the next deduction starts there.
			int updateSonIdResult = accountDao.updateAccountSonId(account.getAccountId(), accountSon.getAccountSonId());
			if (updateSonIdResult != 1) {
				throw new AjaxException(ResponseJson.createJson(0, "绑定正在使用的子账户失败!"), null);
			}
		}
		return accountDao.getAccountMony(accountId);
	}


	/**
	 * Changes the passed son in place: spending rises and balance falls by payMoney, coupons
	 * reached by this payment leave its frozen count, and the son is saved, with a failed save
	 * throwing. Returns the released count.
	 */
	private int accountSonCanPay(AccountSon accountSon, int lastUpdatePerson, double payMoney, Account account)
			throws Exception {
		// 子账户余额够直接扣除抵用券
		double cumulativeConsumption = accountSon.getCumulativeConsumption();
		accountSon.setCumulativeConsumption(accountSon.getCumulativeConsumption() + payMoney);
		accountSon.setLastUpdatePerson(lastUpdatePerson);
		accountSon.setMoney(accountSon.getMoney() - payMoney);

		// 查找到已经需要解冻的抵用券数
		List<?> ddicList = accountDao.findDDICGetCouponByUseMoney();
		int unfreezeCoupon = 0;
		// Finds the first code above the old total, then adds every code from there that the new
		// total reaches; codes 100→10 and 200→20 release 30 for a move from 80 to 250, and 0 for a
		// move from 150 to 180.
		for (int i = 0; i < ddicList.size();) {
			DDIC couponDdic = (DDIC) ddicList.get(i);
			if (cumulativeConsumption < couponDdic.getCode()) {
				for (int j = i; j < ddicList.size(); j++) {
					couponDdic = (DDIC) ddicList.get(j);
					if (accountSon.getCumulativeConsumption() >= couponDdic.getCode()) {
						// The sum is cast after adding, so 10 + 2.5 truncates to 12.
						unfreezeCoupon = (int) (unfreezeCoupon + Double.parseDouble(couponDdic.getValue()));
					}
				}
				break;
			}
			i++;
		}
		// 特殊规则查询
		String unfreezeRegular = accountSon.getUnfreezeRegular();
		if (StringUtils.isNotEmpty(unfreezeRegular)) {
			Map<Object, Object> unfreezeRegularMap = parserToMap(unfreezeRegular);
			Set<Entry<Object, Object>> entrySet = unfreezeRegularMap.entrySet();
			for (Entry<Object, Object> entry : entrySet) {

				Integer cardcoupon = Integer.parseInt(entry.getKey().toString());
				Integer unfreezeMinMoney = Integer.parseInt(entry.getValue().toString());
				// A threshold of -1 releases its coupons when this payment leaves the son's
				// balance at exactly 0.
				if (unfreezeMinMoney == -1) {
					double remainMoney = accountSon.getMoney();// 余额与累计消费上面已计入本次支付
					if (remainMoney == 0) {
						unfreezeCoupon = unfreezeCoupon + cardcoupon;
					}
				} else if (unfreezeMinMoney > cumulativeConsumption
						&& unfreezeMinMoney <= accountSon.getCumulativeConsumption()) {
					// Otherwise coupons release only when this payment crosses the threshold: with
					// 6=1000, spending from 900 to 1100 releases 6, and a later payment starting
					// from 1100 does not.
					unfreezeCoupon = unfreezeCoupon + cardcoupon;

				}
			}
		}
		accountSon.setCoupon(accountSon.getCoupon() - unfreezeCoupon);
		int feeResult = accountSonDao.feeDeduction(accountSon);
		if (feeResult != 1) {
			throw new AjaxException(ResponseJson.createJson(0, "子账户扣费失败!"), null);
		}
		return unfreezeCoupon;
	}


	@Override
	public Map<Object, Object> parserToMap(String source) {
		Map<Object, Object> map = new HashMap<>();
		// 6=1000;8=-1;9=-1
		String[] tmpArray = source.split(";");
		if (tmpArray != null) {
			for (int i = 0; i < tmpArray.length; i++) {
				String tmp = tmpArray[i];
				String[] array = tmp.split("=");
				// A segment such as 7= splits into one part and is dropped; a=b=c keeps a→b, and a
				// later duplicate key overwrites the earlier value.
				if (array.length > 1) {
					map.put(array[0], array[1]);
				}
			}
		}
		return map;
	}
}
