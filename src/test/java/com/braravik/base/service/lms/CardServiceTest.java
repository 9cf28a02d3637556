/*
 * Issues a batch of three cards from one template card and checks the stored rows. All share the
 * template's channel, type, value and rule, are active, and have distinct numbers and numeric
 * passwords.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Card;
import com.braravik.base.service.lms.impl.CardServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CardServiceTest extends DbTestSupport {
	private final CardService service = BeanManager.registrationClass(CardServiceImpl.class);

	@Test
	public void issuesBatchOfCards() throws Exception {
		clear("card");
		Card card = new Card();
		card.setChanId("3");
		card.setCardType("1");
		card.setCardValue("100");
		card.setRuleId(7);
		// The second argument is the batch size, three here.
		assertEquals(1, service.addCard(card, 3).getCode());
		List<Map<String, Object>> cards = rows("select * from card where chan_id='3' and card_type='1' and card_value='100' and status=1 and rule_id=7 order by card_id");
		assertEquals(3, cards.size());
		assertEquals(3L, value("select count(distinct card_no) from card"));
		for (Map<String, Object> c : cards) {
			// The fixed prefix 31100 is channel "3", type "1" and value "100" written one after
			// another, for this template.
			assertTrue(((String) c.get("card_no")).matches("31100\\d{5,}"));
			assertTrue(((String) c.get("password")).matches("\\d{6,8}"));
		}
		// addCard changes the passed card: afterwards it holds the number of the last card issued,
		// by card_id order.
		assertEquals(card.getCardNo(), cards.get(2).get("card_no"));
	}
}
