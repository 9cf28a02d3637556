/*
 * Reads and updates rows of the card table through the inherited BaseDao helpers: one method lists
 * cards, optionally narrowed to a single card_id, and the other sets a card's status to '0'.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.CardStatusDao;
import com.braravik.base.entity.Card;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class CardStatusDaoImpl extends BaseDao<Card> implements CardStatusDao {
	
	@Override
	public List<Card> queryCardStatus(String card) throws Exception{
		String sql = " select card_id,  create_time,  status,  usage_date,  begin_date ,   end_date    from card ";
		if(card !=null && !card.isEmpty()){
			sql+=" where card_id=?;";
		}
		// A null or empty card gives no where clause and no parameters, so every card is returned.
		Object[] params = (card !=null && !card.isEmpty()) ? new Object[]{card} : new Object[]{};
		List<Card> cardList = this.getList(sql, params, Card.class);
		return cardList;
	}
	
	/** 
	* 更新卡状态
	**/ 
	@Override
	public void updateCardStatus(String cardId) throws Exception {
		String sql = " update card set status='0'  where card_id=? ";
		Object[] params = {cardId};
		this.executeUpdate(sql, params);
	}
}
