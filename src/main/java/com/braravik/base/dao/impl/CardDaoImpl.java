/*
 * Reads and inserts rows of the card table. Lookups go by card_no with password, by card_id or by
 * card_no alone, and one list returns a creator's status 1 cards. The red package methods read
 * this same card table.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.CardDao;
import com.braravik.base.entity.Card;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class CardDaoImpl extends BaseDao<Card> implements CardDao {

	@Override
	public int insertCard(Card card) throws Exception {
		 return this.insertEntityAndReturnId(card);
	}

	@Override
	public Card getCard(String cardId, String passWord) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Both card_no and password must equal the given values for a row to be returned.
		sql.append(" select * from card where card_no=? and password=? ");
		Object[] params = {
				cardId,passWord
		};
		return (Card) getEntity(sql.toString(),params,Card.class);
	}

	@Override
	public List<Card> getRedPackagesByCreatorId(int creatorId) throws Exception {
		// Only cards with status 1 for the given creator_id are listed.
		String sql = "select * from card where creator_id =? and status=1 ";
		Object[] params = { creatorId };
		return getList(sql, params, Card.class);
	}

	@Override
	public Card getRedPackageByCardId(int cardId) throws Exception {
		String sql = "select * from card where card_id =?";
		Object[] params = { cardId };
		return (Card) getEntity(sql, params, Card.class);
	}

	@Override
	public Card getRedPackageByCardNo(String cardNo) throws Exception {
		String sql = "select * from card where card_no =?";
		Object[] params = { cardNo };
		return (Card) getEntity(sql, params, Card.class);
	}

}
