/*
 * Reports card statistics by running parameterised SQL through the injected PublicDao and
 * returning raw Object[] rows. queryDataAnaly lists distinct dictionary codes and descriptions for
 * the dropdown. queryCardDataAnaly builds a per-channel summary over a date range: generated,
 * inactive and active card counts plus the deal value. Neither method keeps state between calls.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.CardDataAnalyService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;

import java.util.List;

/**
 * 家点卡渠道的统计
 * <p>
 * Title: CardDataAnalyServiceImpl
 * </p>
 */
public class CardDataAnalyServiceImpl implements CardDataAnalyService {
    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    /**
     * 查询第一部分渠道下拉框
     */
    @Override
    public List<Object[]> queryDataAnaly() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("select DISTINCT  t2.code,t2.description  from adid t1,ddic t2   ");
        sql.append(" where t2.type =?  and t1.adid_type ");
        sql.append(" and t1.status= ?  order by t2.code");
        // Placeholders bind in order: first the dictionary type, then the status value from
        // Constants.
        Object[] params = { "TP035", Constants.NUM_ONE };
        return this.publicDao.getList(sql.toString(), params);
    }

    /**
     * 查询第二部分的数据
     */
    @Override
    public List<Object[]> queryCardDataAnaly(int rcodeInt, String date1, String date2) throws Exception {
        StringBuffer sql = new StringBuffer();
        //生成卡数量查询
        sql.append("select T.chan_id,  ");
        sql.append("sum(T.card_num) card_num,  ");
        //未激活
        sql.append("sum(T.inactive) inactive,  ");
        //激活 
        sql.append("sum(T.active) active,  ");
        //成交
        sql.append("sum(T.deal_money) deal_money ");
        // Each of the four unioned branches fills one counter column and puts 0 in the others, so
        // the outer SUM per chan_id merges them into one row. A branch that matches nothing still
        // returns one row with a null chan_id, because count(*) and sum without GROUP BY always
        // yield a row; the outer filter drops those rows.
        sql.append("  from(select   t1.chan_id,  ");
        sql.append("count(*) card_num,  ");
        sql.append("0 inactive,  ");
        sql.append("0 active,  ");
        sql.append("0 deal_money from card t1,ddic t2  where t1.card_value = t2.code and t2.type = ?  and t1.chan_id = ?  ");
        // Dates are compared as day strings, so the range excludes cards created on the date1 day
        // itself and includes those created on the date2 day.
        sql.append(" and DATE_FORMAT(t1.create_time,'%Y-%m-%d') >  DATE_FORMAT(?,'%Y-%m-%d')  and DATE_FORMAT(t1.create_time,'%Y-%m-%d') <=  DATE_FORMAT(?,'%Y-%m-%d')  ");
        //未激活查询
        sql.append(" union select   t1.chan_id,  ");
        sql.append("0 card_num,  ");
        sql.append("count(*) inactive,  ");
        sql.append("0 active,  ");
        sql.append("0 deal_money from card t1,ddic t2  ");
        // Status 0 counts as inactive here, and status 1 counts as active in the next two
        // branches.
        sql.append(" where t1.card_value = t2.code and t2.type = ? and t1.chan_id = ?  and t1.status = 0  ");
        sql.append(" and DATE_FORMAT(t1.create_time,'%Y-%m-%d') >  DATE_FORMAT(?,'%Y-%m-%d')  and DATE_FORMAT(t1.create_time,'%Y-%m-%d') <=  DATE_FORMAT(?,'%Y-%m-%d') ");
        //激活查询
        sql.append(" union select   t1.chan_id,  ");
        sql.append("0 card_num,  ");
        sql.append("0 inactive,  ");
        sql.append("count(*) active,  ");
        sql.append("0 deal_money from card t1,ddic t2 ");
        sql.append(" where t1.card_value = t2.code and t2.type = ?  ");
        sql.append(" and t1.chan_id = ?  and t1.status = 1 and DATE_FORMAT(t1.create_time,'%Y-%m-%d') >  DATE_FORMAT(?,'%Y-%m-%d')  and DATE_FORMAT(t1.create_time,'%Y-%m-%d') <=  DATE_FORMAT(?,'%Y-%m-%d')");
        //成功交易查询
        sql.append(" union select   t1.chan_id,  ");
        sql.append("0 card_num,  ");
        sql.append("0 inactive,  ");
        sql.append("0 active,  ");
        // Sums the ddic value of the active (status 1) cards in range.
        sql.append("sum(t2.value) deal_money from card t1,ddic t2  ");
        sql.append(" where t1.card_value = t2.code and t2.type =?  and t1.chan_id = ?  and t1.status = 1 ");
        sql.append(" and DATE_FORMAT(t1.create_time,'%Y-%m-%d') >  DATE_FORMAT(?,'%Y-%m-%d')  and DATE_FORMAT(t1.create_time,'%Y-%m-%d') <=  DATE_FORMAT(?,'%Y-%m-%d') ");
        //最外层
        sql.append(") T  where T.chan_id is not null GROUP BY T.chan_id ");
        //每个子查询的类型、渠道、开始时间和结束时间
        Object[] prams = {"TP035",rcodeInt,date1,date2,"TP035",rcodeInt,date1,date2,
                "TP035",rcodeInt,date1,date2,"TP035",rcodeInt,date1,date2};
        // Every branch filters on the same channel, so the result holds at most one row, keyed by
        // rcodeInt.
        return this.publicDao.getList(sql.toString(), prams);
    }
}
