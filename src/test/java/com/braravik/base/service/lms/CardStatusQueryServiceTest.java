/*
 * Reads a card by its id given as a string and deactivates it. The test confirms that only the
 * targeted row changes and how unknown, null and empty ids behave.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Card;
import com.braravik.base.service.lms.impl.CardStatusQueryServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;

import org.junit.Test;

public class CardStatusQueryServiceTest extends DbTestSupport {
	private final CardStatusQueryService service = BeanManager.registrationClass(CardStatusQueryServiceImpl.class);

	@Test
	public void readsAndDeactivatesCard() throws Exception {
		clear("card");
		// Two active cards, one with an end date and one without.
		exec("insert into card (card_id, card_no, status, end_date) values (11, 'A', 1, '2027-01-31'), (12, 'B', 1, null)");
		List<Card> cards = service.queryCardStatus("11");
		assertEquals(1, cards.size());
		assertEquals(Integer.valueOf(1), cards.get(0).getStatus());
		// %tF prints the date as year-month-day, so this checks the stored end date comes back
		// unchanged.
		assertEquals("2027-01-31", String.format("%tF", cards.get(0).getEndDate()));
		service.updateCardStatus("11");
		assertEquals(Integer.valueOf(0), service.queryCardStatus("11").get(0).getStatus());
		// Deactivating card 11 leaves card 12 active.
		assertEquals(1, value("select status from card where card_id=12"));
		// An unknown id gives an empty list, not null.
		assertTrue(service.queryCardStatus("99").isEmpty());
		// no card value lists every card
		assertEquals(2, service.queryCardStatus(null).size());
		// An empty string acts like null and lists both cards.
		assertEquals(2, service.queryCardStatus("").size());
	}
}
