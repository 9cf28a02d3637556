/*
 * Generates a batch of prepaid cards. For each card it takes the next value of the card_no
 * sequence, builds the card number from a channel, type and value prefix plus a zero-padded
 * sequence, draws a random numeric password and collects the insert parameters. All rows are then
 * written with one executeBatch call. The passed Card is reused as scratch space and ends up
 * holding the last number and password.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Card;
import com.braravik.base.service.lms.CardService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.net.transport.ResponseBody;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 家点卡生成接口
 * <p>
 * Title: CardServiceImpl
 * </p>
 */
public class CardServiceImpl implements CardService {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    @Override
    public ResponseBody addCard(Card card, Integer cardNum)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into card (card_no,password,card_type, card_value,create_time,status, begin_date,end_date, chan_id,rule_id)  ");
        sql.append(" values(?,?,?, ?,now(),?, ?,?,?,?) ");
        //卡号前缀为渠道+类型+金额的组合
        String cardIdStr = card.getChanId() + card.getCardType() + card.getCardValue();
        List<Object[]> paramList = new ArrayList<Object[]>();
        //前缀+序列号
        for (int i = 0; i < cardNum; i++) {
            StringBuffer seqSql = new StringBuffer();
            seqSql.append(" select nextval(card_no) ");
            Integer cardNoSeq = ((Number) this.publicDao.getSingleValue(seqSql.toString())).intValue();

            String tailNo = String.format("%05d", cardNoSeq);
            card.setCardNo(cardIdStr + tailNo);
            //获取6到8位随机数密码
            int rdLen = RANDOM.nextInt(9);
            rdLen = rdLen < 6 ? 6 : rdLen;
            String rdPwd = randomDigits(rdLen);
            card.setPassword(rdPwd);
            // cardType and chanId must parse as integers, otherwise a NumberFormatException is
            // thrown before the batch runs.
            Object[] params = new Object[] {card.getCardNo(),card.getPassword(),Integer.parseInt(card.getCardType()),
                    card.getCardValue(),Constants.NUM_ONE,card.getBeginDate(),card.getEndDate(),
                    Integer.parseInt(card.getChanId()),card.getRuleId()};
            paramList.add(params);
        }
        //批量加入
        this.publicDao.executeBatch(sql.toString(), paramList);
        return ResponseBody.createBody(1, "生成成功");
    }

    private static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}
