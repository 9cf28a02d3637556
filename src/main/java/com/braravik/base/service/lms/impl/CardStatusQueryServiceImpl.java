/*
 * Looks up cards by card number and updates a card's status by id, passing each call straight to
 * the injected CardStatusDao with no checks or changes of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.CardStatusDao;
import com.braravik.base.dao.impl.CardStatusDaoImpl;
import com.braravik.base.entity.Card;
import com.braravik.base.service.lms.CardStatusQueryService;
import com.braravik.framework.beans.Bean;

import java.util.List;

/**
 * <p>
 * Title: CardStatusQueryServiceImpl
 * </p>
 * <p>
 * Description: 点卡状态查询修改
 * </p>
 */
public class CardStatusQueryServiceImpl implements CardStatusQueryService {

    @Bean(thisClass = CardStatusDaoImpl.class)
    private CardStatusDao cardStatusDao;
    
    /**
     * 根据卡号查询卡状态
     */
    @Override
    public List<Card> queryCardStatus(String card) throws Exception {
        List<Card> cardStatusList = this.cardStatusDao.queryCardStatus(card);
        return cardStatusList;
    }

    /**
     * 根据ID修改卡状态
     */
    @Override
    public void updateCardStatus(String cardId) throws Exception {
        // Returns nothing, so the caller gets no indication of how many rows changed.
        this.cardStatusDao.updateCardStatus(cardId); 
    }
}
