/*
 * Handles course purchases paid from a prepaid account. Each public method loads the account,
 * refuses the purchase when cash plus coupons fall short, passes the cash and coupon amounts to
 * PrepaidConsumptionService.feeDeduction, writes a ConsumeRecord and then a communication record
 * through insertCommunication. consumePackageType takes its price from the caller and records type
 * 1. consumeChargingType derives the price from the lesson count and teaching method, records type
 * 0 and adds a status 0 fee_deduction row. On any exception consumeChargingType rolls back the
 * session, stores a status 1 fee_deduction row and a failure communication record, commits them
 * and rethrows.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.AccountSonDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.AccountSonDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.AccountSon;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.service.lms.BuyCurrPlanService;
import com.braravik.base.service.lms.PrepaidConsumptionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: BuyCurrPlanServiceImpl
 * </p>
 * <p>
 * Description: 购买套餐课程的一些操作，比如添加消费记录，校验账户余额等等
 * </p>
 */
public class BuyCurrPlanServiceImpl implements BuyCurrPlanService {

    @Bean(thisClass = AccountDaoImpl.class)
    private AccountDao accountDao;

    @Bean(thisClass = PrepaidConsumptionServiceImpl.class)
    private PrepaidConsumptionService prepaidConsumptionService;

    @Bean(thisClass = ConsumeRecordDaoImpl.class)
    private ConsumeRecordDao consumeRecordDao;

    @Bean(thisClass = AccountSonDaoImpl.class)
    private AccountSonDao accountSonDao;

    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    /*
     * 购买套餐时的一些处理，比如校验账户余额（若账户不存在，自动创建账户和初始化账户），扣款，扣除抵用券，产生消费记录
     */
    @Override
    public ResponseBody consumePackageType(int propertyId, double money, int accountId, int lastUpdatePerson)
            throws Exception {
        // 根据accountId能获取到当前的学生账户所拥有的一些数据，比如金额，抵用券等
        Account account = accountDao.getAccountMony(accountId);

        // A missing account is created with only its id and updater, and the call is then refused
        // as underfunded, so a first purchase never proceeds and the caller must top up and retry.
        if (account == null) {
            account = new Account();
            account.setAccountId(accountId);
            account.setLastUpdatePerson(lastUpdatePerson);
            // 创建账户
            int insertResult = accountDao.insertAccount(account);
            // Anything other than exactly one inserted row aborts before the balance message is
            // reached.
            if (insertResult != 1) {
                throw new AjaxException(ResponseBody.createBody(0, "创建账户失败!"));
            }
            // 初始化账户
            account = accountDao.getAccountMony(accountId);
            throw new AjaxException(ResponseBody.createBody(0, "账户余额不足以支付，请先充值!"));
        }

        int coupon = account.getCouponAmount();
        // Coupons count one-for-one against the price. With price 300, coupon 100 and balance 250
        // the check passes, payMoney is 200 and 100 coupons go to feeDeduction. With coupon 500,
        // payMoney is -200 and (int) 300 coupons are passed instead, together with the negative
        // cash amount.
        double moneyAmount = account.getMoneyAmount();
        // 如果抵用券和金额合计都比应消费金额小，则提示余额不足
        if (coupon + moneyAmount < money) {
            throw new AjaxException(ResponseBody.createBody(0, "账户余额不足以支付，请先充值!"));
        }
        // 支付的价钱
        double payMoney = money - coupon;
        // 扣款
        Account accountAfter = prepaidConsumptionService.feeDeduction(accountId, payMoney,
                payMoney < 0.0 ? (int) money : coupon, lastUpdatePerson);
        // 支付之后的账户余额
        double moneyAmountAfter = accountAfter.getMoneyAmount();
        // 支付之后的抵用券余额
        int couponAmountAfter = accountAfter.getCouponAmount();
        // 添加消费记录
        ConsumeRecord consumeRecord = new ConsumeRecord();
        consumeRecord.setAccountId(accountId);
        consumeRecord.setChangeSourceId(propertyId); // 比如：直播/录播/辅导资料等id
        // Type 1 marks a package purchase; consumeChargingType writes type 0 to the same table.
        consumeRecord.setType(1);
        // Stores the coupon balance left after feeDeduction, not the number of coupons spent; the
        // full price goes into money.
        consumeRecord.setCoupon(couponAmountAfter);
        consumeRecord.setMoney(money);
        consumeRecord.setRemainingMoney(moneyAmountAfter);
        // A price exactly equal to the coupon balance gives payMoney 0 and also takes the
        // all-coupon wording; feeDeduction was passed coupon rather than money there, but the two
        // are equal.
        if (payMoney <= 0.0) {
            consumeRecord.setDetail("套餐式消费:本次消费价值为:" + money + "元，全部用抵用券支付! " + "账户余额为：" + moneyAmountAfter + "元, 抵用券余额为："
                    + couponAmountAfter);
        } else {
            consumeRecord.setDetail("套餐式消费:本次消费价值为:" + money + "元，其中支付抵用券：" + coupon + ", 支付金额：" + payMoney + "元,"
                    + "账户余额为：" + moneyAmountAfter + "元, 本次消费所解冻的抵用券(即抵用券余额)为：" + couponAmountAfter);
        }

        // consume returns the new record id; zero or less is treated as a failed insert and
        // reported through AjaxException.
        int consumeRecordId = consumeRecordDao.consume(consumeRecord);
        if (consumeRecordId <= 0) {
            throw new AjaxException(ResponseBody.createBody(0, "添加消费记录失败!"));
        }
        // TODO interface 产生沟通记录
        insertCommunication(accountId, lastUpdatePerson, "购买了套餐式课程!");
        // The communication record is inserted before success is returned; its insert count is not
        // checked.
        return ResponseBody.createBody(1, "消费成功!");
    }

    /*
     * 购买套餐时的一些处理(目前可以支持 课程资料，直播课程，录播课程)，比如校验账户余额（若账户不存在，自动创建账户和初始化账户），扣款，扣除抵用券，产生消费记录,生成扣费预记录
     */
    @Override
    public ResponseBody consumeChargingType(int currPlanId, int teachingMethod, int lessonCount, int accountId,
            int lastUpdatePerson) throws Exception {
        // Declared outside the try so the catch block can store it in the failure row. It stays
        // 0.0 when the failure comes before pricing, for example for a missing account or an empty
        // balance.
        double money = 0.0;
        try {
            Account account = accountDao.getAccountMony(accountId);
            // As in consumePackageType, a missing account is created and the purchase refused.
            // Here the insert count is not checked, and the AjaxException is caught below like any
            // other failure.
            if (account == null) {
                account = new Account();
                account.setAccountId(accountId);
                account.setLastUpdatePerson(lastUpdatePerson);
                accountDao.insertAccount(account);
                account = accountDao.getAccountMony(accountId);
                throw new AjaxException(ResponseBody.createBody(0, "账户余额不足，请先充值!"));
            }
            // 如果金额为0，或者没有AccountSon，则提示没有余额，请先充值
            AccountSon accountSon = accountSonDao.findAccountSonByAccountSonId(account.getAccountSonId());
            // Both a positive cash balance and an AccountSon row are required before pricing, so
            // an account holding only coupons is refused even if the coupons would cover the
            // price.
            if (account.getMoneyAmount() <= 0.0 || accountSon == null) {
                throw new AjaxException(ResponseBody.createBody(0, "当前没有余额，请先充值!"));
            } else {
                accountSon.getLessonPrice().intValue();
                // TODO 调用其他系统 获取课程id和对应的价格
                // 获取所有套餐课程id与每课时单价以及要购买课程时的每个课时价格

                List<Map<String, Object>> priceList = null;
                double price = 0.0;
                for (int i = 0; i < priceList.size(); i++) {
                    Map<String, Object> priceAndCurrPlanId = priceList.get(i);
                    Integer currPlanIdMap = (Integer) priceAndCurrPlanId.get("currPlanId");
                    if (currPlanIdMap.intValue() != currPlanId) {
                        continue;
                    } else {
                        price = (double) priceAndCurrPlanId.get("price");
                        break;
                    }
                }
                // 授课方式为0时每课时加收50
                money = teachingMethod == 0 ? price + 50.0 : price;
                // Example: price 100 with teachingMethod 0 becomes 150 per lesson, and 3 lessons
                // give money 450; any other teachingMethod gives 300.
                money  = money * lessonCount;
                int coupon = account.getCouponAmount();
                double moneyAmount = account.getMoneyAmount();
                // 如果抵用券和金额合计都比应消费金额小，则提示余额不足
                if (coupon + moneyAmount < money) {
                    throw new AjaxException(ResponseBody.createBody(0, "账户余额不足以支付，请先充值!"));
                }
                // 支付的价钱
                double payMoney = money - coupon;
                // 扣款
                Account accountAfter = prepaidConsumptionService.feeDeduction(accountId, payMoney,
                        payMoney < 0.0 ? (int) money : coupon, lastUpdatePerson);
                // 支付之后的账户余额
                double moneyAmountAfter = accountAfter.getMoneyAmount();
                // 支付之后的抵用券余额
                int couponAmountAfter = accountAfter.getCouponAmount();
                // 添加消费记录
                ConsumeRecord consumeRecord = new ConsumeRecord();
                consumeRecord.setAccountId(accountId);
                consumeRecord.setChangeSourceId(currPlanId); // 比如：直播/录播/辅导资料等id
                // Type 0 marks this charging-style purchase, and the detail text also records the
                // lesson count.
                consumeRecord.setType(0);
                consumeRecord.setCoupon(couponAmountAfter);
                consumeRecord.setMoney(money);
                consumeRecord.setRemainingMoney(moneyAmountAfter);
                if (payMoney <= 0.0) {
                    consumeRecord.setDetail("充值式消费:本次消费价值为:" + money + "元，全部用抵用券支付! " + "账户余额为：" + moneyAmountAfter + "元, 抵用券余额为："
                            + couponAmountAfter + ", 购买套餐课时为:" + lessonCount);
                } else {
                    consumeRecord.setDetail("充值式消费:本次消费价值:" + money + "元，其中支付抵用券：" + coupon + ", 支付金额：" + payMoney
                            + "元," + "账户余额为：" + moneyAmountAfter + "元, 本次消费所解冻的抵用券(即抵用券余额)为："
                            + couponAmountAfter + ", 购买套餐课时为:" + lessonCount);
                }

                int consumeRecordId = consumeRecordDao.consume(consumeRecord);
                if (consumeRecordId <= 0) {
                    throw new AjaxException(ResponseBody.createBody(0, "添加消费记录失败!"));
                }
                // 扣费预记录
                StringBuffer sql = new StringBuffer();
                // The status 0 row logs the full computed money for this course plan. The insert
                // count must be exactly 1, otherwise a bare Exception sends control to the catch
                // block.
                sql.append(" insert into fee_deduction ");
                sql.append(" (account_id,money,curr_plan_id,last_update_person,last_update_time,status)");
                sql.append(" values(?,?,?,?,now(),0) ");
                Object[] params = new Object[] { accountId, money, currPlanId, lastUpdatePerson };
                int result = publicDao.executeUpdate(sql.toString(), params);
                if (result != 1) {
                    throw new Exception();
                }

                // TODO interface 产生沟通记录
                insertCommunication(accountId, lastUpdatePerson, "购买了充值式课程，消费成功!");
            }
            return ResponseBody.createBody(1, "消费成功!");
        } catch (Exception e) {
            // Rolling back first discards what this attempt wrote through the session, so the
            // status 1 row and the communication record below are the writes that the later commit
            // keeps.
            DatabaseTools.getDBSession().rollback();
            // 异常的话，保存状态为1的扣费预记录，并产生沟通记录
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into fee_deduction ");
            sql.append(" (account_id,money,curr_plan_id,last_update_person,last_update_time,status)");
            sql.append(" values(?,?,?,?,now(),1) ");
            Object[] params = new Object[] { accountId, money, currPlanId, lastUpdatePerson };
            // The result of execute is not checked here.
            publicDao.execute(sql.toString(), params);

            // TODO interface 产生沟通记录
            insertCommunication(accountId, lastUpdatePerson, "购买了充值式课程，扣费失败!");
            // The commit makes the failure trail durable before the original exception is rethrown
            // to the caller, including the AjaxException balance messages.
            DatabaseTools.getDBSession().commit();
            throw e;
        }
    }

    /**
     * Treats accountId as both user_info.user_id and student.student_id for three single-value
     * lookups, then builds and stores the record. It returns the insertEntity result, which both
     * callers ignore.
     */
    private int insertCommunication(int accountId, int lastUpdatePerson, String content) throws Exception {
        // TODO interface 获取对话记录的相关数据,联系电话，最后一次跟进人，意向表id
        // 联系电话
        String communicationPhone = (String) publicDao
                .getSingleValue("select phone from user_info where user_id =" + accountId);
        // 最后一次跟进人
        Integer toDealWithPerson = (Integer) publicDao
                .getSingleValue("select by_course_consultant from student where student_id =" + accountId);
        // 意向表id
        Integer studentIntentionId = (Integer) publicDao
                .getSingleValue("select student_intention_id from student where student_id =" + accountId);
        // 产生沟通记录
        CommunicationRecord record = new CommunicationRecord();
        record.setCommunicationPerson(lastUpdatePerson); // 跟进人id
        record.setCommunicationPhone(communicationPhone); // 联系电话
        record.setContent(content); // 沟通内容
        record.setEndTime(new Date()); // 跟进结束时间
        // Intention type, intention level and person tag are fixed values on every record this
        // helper writes.
        record.setIntentionBigType(1); // 学生意向分类(大类)
        record.setIntentionLevel(2); // 意向等级
        record.setNextCommunicationTime(null); // 下次跟进时间
        record.setPersonTag(1); // 人群标签(学生，老师，家长等等)
        record.setStartTime(new Date()); // 跟进开始时间
        record.setStatus(1); // 状态，0表示添加沟通记录，1表示产生沟通记录
        record.setStudentIntentionId(studentIntentionId); // 意向表id
        record.setToDealWithPerson(toDealWithPerson); // 最后一次跟进人
        return publicDao.insertEntity(record);
    }
}
