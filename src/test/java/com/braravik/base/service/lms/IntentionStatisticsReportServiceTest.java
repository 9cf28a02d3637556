/*
 * Tests intention statistics grouped by channel (TP016 on reg_channel, TP023 on coil_in), by adid,
 * or unfiltered, over communication records within a date range. It also tests the daily jobs that
 * write intention_statistics_report. setUp seeds three intentions with records at various
 * intention levels, the two channel labels, and an account for student 10 that marks an
 * application.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.lms.impl.IntentionStatisticsReportServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class IntentionStatisticsReportServiceTest extends DbTestSupport {
	private final IntentionStatisticsReportService service = BeanManager.registrationClass(IntentionStatisticsReportServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "communication_record", "ddic", "account_son");
		exec("insert into ddic (type, code, value) values ('TP016', 1, 'Baidu'), ('TP023', 2, 'Phone')");
		exec("insert into student (student_intention_id, student_id, reg_channel, coil_in, adid_Id) values (1, 10, 1, 2, 77), (2, 11, 1, 2, null), (3, 12, null, null, 78)");
		exec("insert into communication_record (student_intention_id, intention_level, start_time) values (1, 0, '2024-05-02 10:00:00'), (1, 1, '2024-05-03 10:00:00'),"
				+ " (2, 3, '2024-05-04 10:00:00'), (3, 2, '2024-06-04 10:00:00')");
		exec("insert into account_son (account_id) values (10)");
	}

	/**
	 * Wraps the service call with a fresh page. Arguments are type, code, start and end date.
	 */
	private PageResult<Map<String, Object>> report(String type, String code, String start, String end) throws Exception {
		return service.getReportDataWithotDate(new PageResult<>(), type, code, start, end);
	}

	@Test
	public void reportPerChannel() throws Exception {
		PageResult<Map<String, Object>> page = report("TP016", "", "2024-05-01", "2024-05-31");
		assertEquals(1, page.getDataCount());
		Map<String, Object> row = page.getContent().get(0);
		assertEquals("Baidu", row.get("channel"));
		// For Baidu: one applicant (student 10's account) out of two intentions in May, with one
		// high and one with no intention.
		assertEquals("[1, 2, 0, 1, 1]", java.util.List.of(row.get("apply"), row.get("total"), row.get("not_connect"), row.get("high"), row.get("no_intention")).toString());
		// The TP023 code 2 matches the coil_in of intentions 1 and 2 and resolves to its label.
		assertEquals("Phone", report("TP023", "2", "2024-05-01", "2024-05-31").getContent().get(0).get("channel"));
		// Widened to June, grouping by adid gives two rows, matching adids 77 and 78.
		assertEquals(2, report("adid", "", "2024-05-01", "2024-06-30").getDataCount());
		// An empty type and null code mean no grouping, which gives four rows, as many as the
		// communication records in range.
		assertEquals(4, report("", null, "2024-05-01", "2024-06-30").getDataCount());
		assertEquals(0, report("TP016", "9", "2024-05-01", "2024-05-31").getDataCount());
		// Empty dates return nothing rather than everything.
		assertEquals(0, report("TP016", "", "", "").getDataCount());
	}

	@Test
	public void countsTodaysNewUsersPerChannel() throws Exception {
		// setUp does not empty the report table, so this test clears it first.
		clear("intention_statistics_report");
		// Two intentions created now fall on the day the jobs count.
		exec("insert into student (student_intention_id, reg_channel, coil_in, adid_Id, know_origin, create_time) values (5, 1, 2, 77, 4, now()), (6, 1, 2, 77, 4, now())");
		exec("insert into communication_record (student_intention_id, intention_level) values (5, 0), (5, 3), (6, 1)");
		service.addReportCountForChannel();
		service.addReportCountForADID();
		Map<String, Object> row = rows("select * from intention_statistics_report where count_type = 'TP016'").get(0);
		// The TP016 row carries adid 77, coil_in 2, origin 4, two new people, none unconnected,
		// one with intention and one without.
		assertEquals("[77, 2, 4, 2, 0, 1, 1]", java.util.List.of(row.get("adid_id"), row.get("coil_in"), row.get("know_origin_id"), row.get("new_person"),
				row.get("not_connect"), row.get("intention_number"), row.get("not_intention")).toString());
		// Each job writes one row here, channel and adid.
		assertEquals(2L, value("select count(*) from intention_statistics_report"));
	}
}
