/*
 * Declares Card persistence: inserting a card and looking cards up by user and used flag, by
 * creator, by card id or by card number. The red-package lookups return Card entities.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Card;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

public interface CardDao extends Dao<Card>{
	
	/**
	 * 插入卡
	 * @param card
	 * @return
	 */
	int insertCard(Card card) throws Exception;
	
	Card getCard(String userId,String usedFlag) throws Exception;
	
	List<Card> getRedPackagesByCreatorId(int userId) throws Exception;
	
	Card getRedPackageByCardId(int cardId) throws Exception;
	
	/**
	 * 通过券号查询
	 * @param cardNo
	 * @return
	 * @throws Exception
	 */
	Card getRedPackageByCardNo(String cardNo)throws Exception;
}
