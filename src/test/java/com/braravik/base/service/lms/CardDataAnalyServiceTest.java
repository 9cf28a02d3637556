/*
 * Checks two channel statistics queries over card rows. Card values are TP035 dictionary entries,
 * and the four seeded cards differ in channel, status, value and creation time. The spread of
 * creation times probes the edges of the date range.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.CardDataAnalyServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CardDataAnalyServiceTest extends DbTestSupport {
	private final CardDataAnalyService service = BeanManager.registrationClass(CardDataAnalyServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("card", "ddic", "adid");
		exec("insert into ddic (type, code, value, description) values ('TP035', 100, '100', 'card 100'), ('TP035', 50, '50', 'card 50')");
		// Three cards are on channel 3: one on the range start, one inside it and one in the
		// evening of the range end. The fourth is on channel 4 and must never appear in channel
		// 3's row.
		exec("insert into card (card_value, chan_id, status, create_time) values ('100','3',0,'2026-10-05'),('50','3',1,'2026-10-31 18:00'),('100','3',1,'2026-09-30'),('100','4',1,'2026-10-05')");
	}

	@Test
	public void countsCardsOfChannelInRange() throws Exception {
		// The result holds one positional row per channel, so the checks on indexes 1 to 4 break
		// if the query's column order changes.
		List<Object[]> rows = service.queryCardDataAnaly(3, "2026-09-30", "2026-10-31");
		assertEquals(1, rows.size());
		Object[] row = rows.get(0);
		assertEquals("3", row[0]);
		assertEquals(2, ((Number) row[1]).intValue());
		assertEquals(1, ((Number) row[2]).intValue());
		assertEquals(1, ((Number) row[3]).intValue());
		assertEquals(50, ((Number) row[4]).intValue());
		// A channel with no cards gives an empty list.
		assertTrue(service.queryCardDataAnaly(5, "2026-09-30", "2026-10-31").isEmpty());
	}

	@Test
	public void listsChannelsWhenAnActiveAdidExists() throws Exception {
		// Nothing is listed until an adid with type 2 and status 1 exists.
		assertTrue(service.queryDataAnaly().isEmpty());
		exec("insert into adid (adid_no, adid_type, status) values ('A1', 2, 1)");
		List<Object[]> rows = service.queryDataAnaly();
		// Two TP035 entries give two rows, with the value-50 entry first.
		assertEquals(2, rows.size());
		assertEquals("card 50", rows.get(0)[1]);
	}
}
