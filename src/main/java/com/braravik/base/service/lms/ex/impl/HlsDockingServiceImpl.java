/*
 * Charges a student's prepaid account for a finished lesson and sweeps recent lessons into the
 * charging flow. lessonPay wraps lessonDeduct, turning a failure code or an exception into error
 * text that is written to the lesson pay log whether or not the charge worked. lessonDeduct reads
 * the student and unit price for the lesson plan, checks coupon plus cash against the cost,
 * deducts through the prepaid consumption service and stores a consume record. lessonPayExcute
 * walks lesson plans with status 1 that ended in the last day, or any with status 2, hands each to
 * the teacher center or teaching service and then clears its room cache.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.LessonpayLogDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.LessonpayLogDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.service.hls.PrepaidConsumptionService;
import com.braravik.base.service.hls.TeacherCenterService;
import com.braravik.base.service.hls.impl.PrepaidConsumptionServiceImpl;
import com.braravik.base.service.hls.impl.TeacherCenterServiceImpl;
import com.braravik.base.service.lms.ex.HlsDockingService;
import com.braravik.base.service.nts.TeachingService;
import com.braravik.base.service.nts.impl.TeachingServiceImpl;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;

/**
 * @ClassName HlsDockingServiceImpl
 */
public class HlsDockingServiceImpl implements HlsDockingService {
    @Bean(thisClass = AccountDaoImpl.class)
    private AccountDao accountDao;
    @Bean(thisClass = PrepaidConsumptionServiceImpl.class)
    private PrepaidConsumptionService prepaidConsumptionService;
    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;
    @Bean(thisClass = ConsumeRecordDaoImpl.class)
    private ConsumeRecordDao consumeRecordDao;
    @Bean(thisClass = LessonpayLogDaoImpl.class)
    private LessonpayLogDao lessonpayLogDao;
    @Bean(thisClass = TeachingServiceImpl.class)
    private TeachingService teachingService;
    @Bean(thisClass = TeacherCenterServiceImpl.class)
    private TeacherCenterService teacherCenterService;

    @Override
    public boolean lessonPay(int lessonPlanId, int lastUpdatePerson, double lessonsTimes) throws Exception {
        // Empty text is what the return treats as success, so each failure path below puts a
        // description or message into it.
        String errorInfo = "";
        try {
            ResponseBody result = this.lessonDeduct(lessonPlanId, lastUpdatePerson, lessonsTimes);
            if (result.getCode() == 0) {
                errorInfo = result.getDesc();
            }
        } catch (Exception e) {
            // Exceptions from the deduction, including the AjaxException thrown when the consume
            // record is not saved, are caught here and turned into their message or a fixed
            // fallback text, so a failed deduction is reported through the boolean return.
            errorInfo += StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : "未知异常。";
        }
        // The log is written on both outcomes, with the updater id passed for both person
        // arguments; after a successful charge the error text is empty.
        lessonpayLogDao.insertOrUpdateLessonpayLog(lessonPlanId, errorInfo, lastUpdatePerson, lastUpdatePerson);
        return StringUtils.isEmpty(errorInfo);

    }

    public ResponseBody lessonDeduct(int lessonPlanId, int lastUpdatePerson, double lessonsTimes) throws Exception {
        // The lesson plan id is formatted into the SQL; the query yields the student id and the
        // unit price, and only the first row is used.
        List<Object[]> lists = publicDao.getList(String.format("select  l.student_id,c.price from lesson_plan l left join curriculum_plans_property c on l.curr_plan_property_id = c.curr_plan_property_id where l.lesson_plan_id= '%1$s'", lessonPlanId));
        // A null or empty result means the plan id matched nothing, answered with code 0 in the
        // else branch.
        if (lists != null && lists.size() != 0) {
            //学员ID
            int accountId = (Integer) lists.get(0)[0];
            //本次课程的单价
            double price = (Double) lists.get(0)[1];
            //本次消费的费用, 由单价和时长（分钟）构成，如单价150元/60分钟，若时长为45分钟，那么总费用=150元/60分钟 * 45分钟 = 112.5元
            double money = price * (lessonsTimes / 60);
            // A missing account is created and the call then returns code 0 for insufficient
            // balance, so the first charge for a new student does not go through, while the
            // account exists afterwards.
            Account account = accountDao.getAccountMony(accountId);
            if (account == null) {
                account = new Account();
                account.setAccountId(accountId);
                account.setLastUpdatePerson(lastUpdatePerson);
                int result = accountDao.insertAccount(account);
                if (result != 1) {
                    return ResponseBody.createBody(0, "创建账户失败!");
                }
                account = accountDao.getAccountMony(accountId);
                return ResponseBody.createBody(0, "账户余额不足以支付，请先充值!");
            }
            int coupon = account.getCouponAmount();
            double moneyAmount = account.getMoneyAmount();
            // Example: price 150 per 60 minutes and 45 minutes gives money 112.5; with coupon 20
            // and cash 100 the sum 120 covers it, while with cash 90 the sum 110 falls short and
            // code 0 is returned.
            if (coupon + moneyAmount < money) {
                return ResponseBody.createBody(0, "账户余额不足以支付，请先充值!");
            }
            // payMoney is the cash part after coupons: 112.5 - 20 = 92.5, with coupon 20 passed as
            // the coupon used. If coupons exceed the cost, e.g. coupon 200, payMoney is -87.5 and
            // the coupon argument becomes (int) money = 112, dropping the fraction.
            double payMoney = money - coupon;
            // 支付金额  = 消费的金额 - 抵用券
            Account accountAfter = prepaidConsumptionService.feeDeduction(accountId, payMoney, payMoney < 0 ? (int) money : coupon, lastUpdatePerson);
            //添加消费记录
            ConsumeRecord consumeRecord = new ConsumeRecord();
            consumeRecord.setAccountId(accountId);
            consumeRecord.setType(0);
            // The lesson plan id is stored as the change source, tying this record to the charged
            // lesson.
            consumeRecord.setChangeSourceId(lessonPlanId);
            // Coupon and remaining money come from the account returned by feeDeduction, so the
            // record shows balances after this charge.
            consumeRecord.setCoupon(accountAfter.getCouponAmount());
            consumeRecord.setMoney(money);
            consumeRecord.setRemainingMoney(accountAfter.getMoneyAmount());
            // payMoney of zero or below means coupons covered the whole cost, which selects the
            // detail text without a cash part.
            if(payMoney<=0){
                consumeRecord.setDetail("充值式消费:" + "本次消费价值为:" + money + "元，全部用抵用券支付! " + "账户余额为：" + accountAfter.getMoneyAmount() + "元, 抵用券余额为：" + accountAfter.getCouponAmount());
            }else{
                consumeRecord.setDetail("充值式消费:" + "本次消费价值为:" + money + "元，" + "其中支付抵用券：" + coupon + ", 支付金额：" + payMoney + "元," + "账户余额为：" + accountAfter.getMoneyAmount() + "元, 本次消费所解冻的抵用券(即抵用券余额)为：" + accountAfter.getCouponAmount());
            }
            // consume returns the new record id; zero or less throws, and by this point
            // feeDeduction has already run for this charge.
            int consumeRecordId = consumeRecordDao.consume(consumeRecord);
            if (consumeRecordId <= 0) {
                throw new AjaxException(ResponseBody.createBody(0, "添加消费记录失败!"));
            }
            // On success the pay log row for this plan is reset to error count 0; lessonPay then
            // writes its own log entry after this method returns.
            publicDao.execute(String.format("update lessonpay_log set error_count = 0 , description = '扣费成功初始化' where lesson_plan_id = %1$s", lessonPlanId));
            return ResponseBody.createBody(1, "扣费成功!");
        } else {
            return ResponseBody.createBody(0, "课程计划查询有误!");
        }
    }

    @Override
    public void lessonPayExcute() throws Exception {
        // Selects plans with status 1 whose planned end lies within the last 24 hours, plus every
        // plan with status 2 regardless of time.
        String sql = " select * from lesson_plan where ((plan_end_time between DATE_SUB(now(),INTERVAL 1 DAY) and now()) and status = 1) or status = 2 ";
        List<LessonPlan> lessonPlans = publicDao.getList(sql, LessonPlan.class);
        if (null != lessonPlans && lessonPlans.size() > 0) {
            for (LessonPlan lessonPlan : lessonPlans) {
                //排除加时未调用教育HLS算费
                if (lessonPlan.getStatus() == 2) {
                    // Status 2 plans go to the teacher center with their teacher id; all others
                    // have their status set to 0 by the teaching service, and both kinds then have
                    // their room cache cleared by plan id.
                    teacherCenterService.saveClassInfoToDataBase(lessonPlan.getLessonPlanId(), lessonPlan.getTeacherId());
                } else {
                    //调用HLS
                    teachingService.updateLessonPlanStatus(lessonPlan.getLessonPlanId(), 0);
                }
                //重置房间信息
                teachingService.delRoomCacheInfo(lessonPlan.getLessonPlanId().toString());
            }
        }
    }
}
