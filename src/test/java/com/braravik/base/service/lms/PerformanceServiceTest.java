/*
 * Sums sales performance per course advisor, assistant and customer-service person over a date
 * range. Advisor results come back as paged Object[] rows. setUp gives advisor 1 two students,
 * each with an account whose sub-account carries money and a first_create flag: '1' for student 10
 * and '0' for student 11.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.service.lms.impl.PerformanceServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class PerformanceServiceTest extends DbTestSupport {
	private final PerformanceService service = BeanManager.registrationClass(PerformanceServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "user_info", "account", "account_son", "assis_perform", "cs_perform");
		exec("insert into user_info (user_id, name) values (1, 'Ann'), (2, 'Bob')");
		exec("insert into student (student_id, by_course_consultant, by_cour_consu_time) values (10, 1, '2024-05-02 10:00:00'), (11, 1, '2024-05-03 10:00:00')");
		exec("insert into account (account_id) values (10), (11)");
		exec("insert into account_son (account_id, money, first_create, create_time) values (10, 1000, '1', '2024-05-04 10:00:00'), (11, 500.4, '0', '2024-05-05 10:00:00')");
	}

	@Test
	public void advisorPerformByType() throws Exception {
		PageResult<Object[]> page = service.queryAdvisorPerformByDate(new PageResult<>(), "1", "2024-05-01", "2024-05-31");
		assertEquals(1, page.getDataCount());
		Object[] row = page.getContent().get(0);
		assertEquals("Ann", row[0]);
		// Advisor 1 has two students in range, and one of their sub-accounts is flagged
		// first_create '1'.
		assertEquals(2L, ((Number) row[1]).longValue());
		assertEquals(1L, ((Number) row[2]).longValue());
		// Type 1 reports the 1000 of the first-created sub-account as a string.
		assertEquals("1000", row[3]);
		assertEquals("2", row[4]);
		row = service.queryAdvisorPerformByDate(new PageResult<>(), "3", "", "").getContent().get(0);
		// Type 3 with empty dates spans all rows and reports the other sub-account's 500.4 as
		// "500", without the fraction.
		assertEquals("500", row[3]);
		// A start date later than all the data gives no rows.
		assertEquals(0, service.queryAdvisorPerformByDate(new PageResult<>(), "2", "2025-01-01", "").getDataCount());
		// Unknown type 9 gives an empty page, while a blank type returns null.
		assertEquals(0, service.queryAdvisorPerformByDate(new PageResult<>(), "9", null, null).getDataCount());
		assertNull(service.queryAdvisorPerformByDate(new PageResult<>(), " ", null, null));
		// a page holds pageSize rows of the whole count
		exec("insert into student (student_id, by_course_consultant, by_cour_consu_time) values (12, 2, '2024-05-06 10:00:00')");
		PageResult<Object[]> second = new PageResult<>();
		second.setPageNo(2);
		second.setPageSize(1);
		service.queryAdvisorPerformByDate(second, "1", "2024-05-01", "2024-05-31");
		// With a second advisor in range the count is 2, and page 2 with size 1 holds one row.
		assertEquals(2, second.getDataCount());
		assertEquals(1, second.getContent().size());
	}

	@Test
	public void assistantAndServicePerform() throws Exception {
		exec("insert into assis_perform (assis_id, data_total, order_course_num, order_course_money, consume_course_time, intro_new_bill_money, create_date) values (2, 3, 1, 100, 4, 0, '2024-05-02'), (2, 2, 1, 50, 1, 0, '2024-06-02')");
		exec("insert into cs_perform (custom_server_id, new_inc_num, deal_num, deal_money, create_date) values (2, 5, 1, 99.5, '2024-05-02')");
		// Assistant 2 has a row in each of two months, and the one-month range keeps only
		// data_total 3.
		List<Object[]> assis = service.queryAssisPerformByDate("2024-05-01", "2024-05-31");
		assertEquals("Bob", assis.get(0)[0]);
		assertEquals(3, ((Number) assis.get(0)[1]).intValue());
		// Null and empty bounds mean no limit, so both rows are summed: 3 + 2 = 5.
		assertEquals(5, ((Number) service.queryAssisPerformByDate(null, "").get(0)[1]).intValue());
		Object[] cs = service.queryCsPerformByDate("", "2024-12-31").get(0);
		assertEquals("Bob", cs[0]);
		// Customer-service amounts keep their decimals, as in 99.5.
		assertEquals(99.5, ((Number) cs[3]).doubleValue(), 0.001);
	}
}
