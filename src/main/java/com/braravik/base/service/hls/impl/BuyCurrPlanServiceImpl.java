/*
 * Charges a user's prepaid account for a course purchase: a package priced by a single sum, or a
 * per-lesson charge for a curriculum plan. Both paths check that the account exists, test that
 * coupons plus cash cover the price, hand the split between coupons and cash to
 * PrepaidConsumptionService.feeDeduction, then write a consume record built from the balances it
 * returns. The per-lesson path also writes a fee_deduction row, with status 0 on success and
 * status 1 when any exception was thrown.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.AccountSonDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.UserCurriculmPlansDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.AccountSonDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.UserCurriculmPlansDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.AccountSon;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.service.hls.BuyCurrPlanService;
import com.braravik.base.service.hls.PrepaidConsumptionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName： BuyCurrPlanServiceImpl 
 * @Description： 套餐支付实现类
 */
public class BuyCurrPlanServiceImpl implements BuyCurrPlanService {
    
    @Bean(thisClass=AccountDaoImpl.class)
    private AccountDao accountDao;
    
    @Bean(thisClass=PrepaidConsumptionServiceImpl.class)
    private PrepaidConsumptionService prepaidConsumptionService;
    
    @Bean(thisClass=ConsumeRecordDaoImpl.class)
    private ConsumeRecordDao consumeRecordDao;
    
    @Bean(thisClass=AccountSonDaoImpl.class)
    private AccountSonDao accountSonDao;
    
    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;
    
    @Bean(thisClass=UserCurriculmPlansDaoImpl.class)
    private UserCurriculmPlansDao userCurriculmPlansDao;
/*
 *  (non-Javadoc)
 * <p/>
 * @param propertyId
 * @param money 费用
 * @param accountId 账户id
 * @param lastUpdatePerson 最后修改人
 * @return
 * @throws Exception
 * @see com.braravik.base.service.hls.BuyCurrPlanService#consumePackageType(int, double, int, int)
 */
    @Override
    public ResponseBody consumePackageType(int propertyId, double money, int accountId, int lastUpdatePerson) throws Exception {
        //查询账户是否存在
        Account account = accountDao.getAccountMony(accountId);
        // A missing account is created with no funds, but the purchase still fails with the
        // insufficient-balance message.
        if(account==null){
            account = new Account();
            account.setAccountId(accountId);
            account.setLastUpdatePerson(lastUpdatePerson);
            int result4 =   accountDao.insertAccount(account);
            // insertAccount must report exactly one row, or creation counts as failed.
            if(result4!=1) throw new AjaxException(ResponseBody.createBody(0,"创建账户失败!"),null);
            account = accountDao.getAccountMony(accountId);
            throw new AjaxException(ResponseBody.createBody(0,"账户余额不足以支付，请先充值!"),null);
        }
        //查询账户总余额
        int coupon =account.getCouponAmount();
        double moneyAmount = account.getMoneyAmount();
        
        // Coupons and cash are summed as one budget. Example: coupon 30, cash 50, price 100 gives
        // 80 < 100, so the call is refused.
        if((coupon+moneyAmount)<money)  throw new AjaxException(ResponseBody.createBody(0,"账户余额不足以支付，请先充值!"),null);
        double payMoney =  money-coupon;
        //消费多少钱
        Account accountAfter = prepaidConsumptionService.feeDeduction(accountId, payMoney, payMoney<0?(int)money:coupon,lastUpdatePerson);
        double moneyAmountAfter = accountAfter.getMoneyAmount();
        int couponAmountAfter = accountAfter.getCouponAmount();
        //添加消费记录
        ConsumeRecord consumeRecord = new ConsumeRecord();
        consumeRecord.setAccountId(accountId);
        // Package purchases have no source id and type 1; the per-lesson path uses type 0 with the
        // curriculum plan id.
        consumeRecord.setChangeSourceId(null);
        consumeRecord.setType(1);
        // Coupon and remainingMoney hold balances after the deduction, while money holds the full
        // price.
        consumeRecord.setCoupon(couponAmountAfter);
        consumeRecord.setMoney(money);
        consumeRecord.setRemainingMoney(moneyAmountAfter);
        
        // payMoney of 0 or less means coupons covered the whole price, so the text names no cash
        // payment.
        if(payMoney<=0 ){
            consumeRecord.setDetail("套餐式消费:本次消费价值为:"+money+"元，全部用抵用券支付! 账户余额为："+moneyAmountAfter+"元, 抵用券余额为："+couponAmountAfter);
        }else{
            consumeRecord.setDetail("套餐式消费:本次消费价值为:"+money+"元，其中支付抵用券："+coupon+", 支付金额："+payMoney+"元,账户余额为："+moneyAmountAfter+"元, 本次消费所解冻的抵用券(即抵用券余额)为："+couponAmountAfter);
        }
        int consumeRecordId = consumeRecordDao.consume(consumeRecord);
        // consume returns the new record id, and a value of 0 or below counts as failure.
        if(consumeRecordId<=0) throw new AjaxException(ResponseBody.createBody(0,"添加消费记录失败!"),null);
        // The new consume record id is returned as the response data.
        return ResponseBody.createBody(1, "购买了套餐式课程,消费成功!",consumeRecordId);
        
    }

/*
 *  (non-Javadoc)
 * <p/>
 * @param currPlanId 课表号
 * @param lessonCount 课的个数
 * @param accountId 账户id
 * @param lastUpdatePerson 最后修改人
 * @return
 * @throws Exception
 * @see com.braravik.base.service.hls.BuyCurrPlanService#consumeChargingType(int, int, int, int)
 */
    @Override
    public ResponseBody consumeChargingType(int currPlanId, int lessonCount, int accountId, int lastUpdatePerson) throws Exception {
        //消费到多少钱
        double money = 0;
        // money starts at 0 so the failure row written in the catch block records 0 when the error
        // happens before the price is computed.
        try {
            //查询账户是否存在
            Account account = accountDao.getAccountMony(accountId);
            if(account==null){
            account = new Account();
            account.setAccountId(accountId);
            account.setLastUpdatePerson(lastUpdatePerson);
            int result4 =   accountDao.insertAccount(account);
            if(result4!=1) throw new AjaxException(ResponseBody.createBody(0,"创建账户失败!"),null);
            account = accountDao.getAccountMony(accountId);
            // As in the package path, a newly created account ends the call with an error asking
            // for a top-up.
            throw new AjaxException(ResponseBody.createBody(0,"创建账户成功，请先充值!"),null);
            }
            //获取用户的账户
            AccountSon accountSon = accountSon = accountSonDao.findAccountSonByAccountSonId(account.getAccountSonId());
            // This path requires a positive cash balance and a sub-account found through the
            // account's accountSonId; coupons alone do not get past this check.
            if(account.getMoneyAmount()<=0||accountSon==null) throw new AjaxException(ResponseBody.createBody(0,"当前没有余额，请先充值!"),null);
                int price = accountSon.getLessonPrice();//获取用户正在使用的套餐
                List<Map<String, Object> > priceList = null;
                double price1=0;
                for(int i=0; i<priceList.size(); i++){
                    Map<String, Object> priceAndCurrPlanId = priceList.get(i);
                    Integer currPlanIdMap = (Integer) priceAndCurrPlanId.get("currPlanId");
                    if( currPlanIdMap == currPlanId){
                        price1 = (Double) priceAndCurrPlanId.get("price");
                        break;
                    }
                }
                // The price defaults to 0 when no entry matches currPlanId, which makes money 0.
                // Example: price 12.5 for 4 lessons gives 50.
                money = price1*lessonCount;//消费金额
                //查询账户的实际余额
                int coupon =account.getCouponAmount();
                double moneyAmount = account.getMoneyAmount();
                //两者小于消费就抛出异常
                if((coupon+moneyAmount)<money)  throw new AjaxException(ResponseBody.createBody(0,"账户余额不足以支付，请先充值!"),null);
                double payMoney =  money-coupon;//扣除抵用券后需支付的金额
                // Same split as the package path: cash pays money minus coupons, and when that is
                // negative only (int)money coupons are used.
                Account accountAfter = prepaidConsumptionService.feeDeduction(accountId, payMoney, payMoney<0?(int)money:coupon,lastUpdatePerson);
                double moneyAmountAfter = accountAfter.getMoneyAmount();
                int couponAmountAfter = accountAfter.getCouponAmount();
                //扣费后获取新的账户总余额，添加消费记录ConsumeRecord 
                ConsumeRecord consumeRecord = new ConsumeRecord();
                consumeRecord.setAccountId(accountId);
                // The curriculum plan id is kept as the change source so the record can be tied to
                // the plan.
                consumeRecord.setChangeSourceId(currPlanId);
                consumeRecord.setType(0);
                consumeRecord.setCoupon(couponAmountAfter);
                consumeRecord.setMoney(money);
                consumeRecord.setRemainingMoney(moneyAmountAfter);
                if(payMoney<=0){
                    consumeRecord.setDetail("充值式消费:本次消费价值为:"+money+"元，全部用抵用券支付! 账户余额为："+moneyAmountAfter+"元, 抵用券余额为："+couponAmountAfter+", 购买套餐课时为:"+lessonCount);
                }else{
                    consumeRecord.setDetail("充值式消费:本次消费价值:"+money+"元，其中支付抵用券："+coupon+", 支付金额："+payMoney+"元,账户余额为："+moneyAmountAfter+"元, 本次消费所解冻的抵用券(即抵用券余额)为："+couponAmountAfter+", 购买套餐课时为:"+lessonCount);
                }
                
                int consumeRecordId = consumeRecordDao.consume(consumeRecord);
                // A failed record insert throws inside the try, so the catch block logs a failed
                // deduction.
                if(consumeRecordId<=0) throw new AjaxException(ResponseBody.createBody(0,"添加消费记录失败!"),null);
            
            /*
             *  向扣费表添加一条 扣费记录
             */
            StringBuffer sql = new StringBuffer();
            // Status 0 marks a successful deduction; last_update_time is set by the database.
            sql.append(" insert into fee_deduction ");
            sql.append(" (account_id,money,curr_plan_id,last_update_person,last_update_time,status)");
            sql.append(" values(?,?,?,?,now(),0) ");
            Object[] params = { accountId,money,currPlanId,lastUpdatePerson};
            int result = publicDao.executeUpdate(sql.toString(), params);
            // Any row count other than 1 is turned into a plain Exception, which the catch block
            // below records as a failure.
            if(result!=1){
                throw new Exception();
            }
            return ResponseBody.createBody(1, "消费成功!");
            
        } catch (Exception e) {
            /*
             * 消费失败的话，向扣费表添加一条 扣费记录
             */
            StringBuffer sql = new StringBuffer();
            // Every exception from the try block, including the AjaxExceptions for a missing
            // account or low balance, lands here and writes a status-1 row with the money computed
            // so far. Earlier deductions and consume records are not reversed here.
            sql.append(" insert into fee_deduction ");
            sql.append(" (account_id,money,curr_plan_id,last_update_person,last_update_time,status)");
            sql.append(" values(?,?,?,?,now(),1) ");
            Object[] params = { accountId,money,currPlanId,lastUpdatePerson};
            publicDao.executeUpdate(sql.toString(), params);
            // Rethrows the original exception so the caller still gets its ResponseBody; if the
            // insert above throws instead, that exception propagates in its place.
            throw e;
        }
        
    }

}
