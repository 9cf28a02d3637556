/*
 * Reads a user's account data for display: a list of consume records, optionally limited to a date
 * range, and a summary holding cash balance, coupon balance and a coupon total gathered from
 * sub-accounts. SQL runs through the injected AccountDao, and the unfreeze rules stored on
 * sub-accounts are parsed by the injected PrepaidConsumptionService.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.service.hls.AccountService;
import com.braravik.base.service.hls.PrepaidConsumptionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName： AccountServiceImpl
 * @Description： 账户明细实现类
 */
public class AccountServiceImpl implements AccountService {

    @Bean(thisClass = AccountDaoImpl.class)
    private AccountDao accountDao;
    
    @Bean(thisClass = PrepaidConsumptionServiceImpl.class)
    private PrepaidConsumptionService prepaidConsumptionService;

    @Override
    public List<ConsumeRecord> getAccountConsumption(int userId, String startTime, String endTime) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from consume_record where account_id = ? ");
        List<Object> params = new ArrayList<>();
        params.add(userId);
        // Each bound is added only when non-empty, and its parameter is appended in step with its
        // SQL fragment so the placeholders stay in order; both bounds include their whole day.
        if(StringUtils.isNotEmpty(startTime)){
            sql.append(" and DATE_FORMAT(consume_time ,'%Y-%m-%d')>=date(?) ");
            params.add(startTime);
        }
        if(StringUtils.isNotEmpty(endTime)){
            sql.append(" and DATE_FORMAT(consume_time ,'%Y-%m-%d')<=date(?)");
            params.add(endTime);
        }
        List<ConsumeRecord> consumeRecords = accountDao.getList(sql.toString(), params.toArray(), ConsumeRecord.class);
        return consumeRecords;
    }

    @Override
    public ResponseBody getAccountRecord(Integer userId) throws Exception {
        Account account = accountDao.getAccountMony(userId);
        // ifnull turns a null unfreeze rule into an empty string, so the isEmpty call below is
        // never made on null; sub-accounts with status 0 are left out.
        String sql1 = " select coupon,ifnull(unfreeze_regular,'') unfreezeRegular from account_son where account_id=? and status<>0 ";
        Object[] params = { userId };
        Map<String, Object> map = new HashMap<>();
        if (account != null) {
            map.put("moneyAmount", account.getMoneyAmount());
            map.put("couponAmount", account.getCouponAmount());
            List<Object[]> list = accountDao.getList(sql1, params);
            // Sums each sub-account's coupon column plus the integer value of every key in its
            // parsed unfreeze rule. Example: rows (50, "") and (20, a rule whose map keys are "10"
            // and "5") give 50+20+10+5 = 85.
            Integer coupon = 0;
            for (Object[] objects : list) {
                coupon += (Integer)objects[0];
                String unfreezeRegular = (String)objects[1];
                if( ! unfreezeRegular.isEmpty()){
                    Map<Object,Object> parserToMap = prepaidConsumptionService.parserToMap(unfreezeRegular);
                    Collection<Object> collection = parserToMap.keySet(); 
                    for (Object object : collection) {  
                        coupon += Integer.parseInt(object.toString());
                    } 
                }
            }
            map.put("unActivationCoupon",coupon);  
            return ResponseBody.createBody(1, "获取用户的账户记录成功！！", map);
        } else {
            // No account row yields code 0 and no data, while code 1 carries moneyAmount,
            // couponAmount and unActivationCoupon.
            return ResponseBody.createBody(0, "获取用户的账户记录为空！！");
        }
    }
}
