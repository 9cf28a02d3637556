/*
 * Tests daily performance rollups into advisor_perform, cs_perform and assis_perform. setUp seeds
 * student 10 (status 2), assigned to advisor 1 and assistant 2 on 2024-05-02. Student 11 (status
 * 1) was assigned to the same staff on 2024-04-20. Both were created by person 3 on 05-02. The
 * account_son rows are student 10's first purchase of 1000 and student 11's two later purchases,
 * 300 on 05-02 and 200 on 05-03.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.GenPerformDataServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class GenPerformDataServiceTest extends DbTestSupport {
	private final GenPerformDataService service = BeanManager.registrationClass(GenPerformDataServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "account_son", "advisor_perform", "cs_perform", "assis_perform");
		exec("insert into student (student_id, status, create_person, create_time, by_course_consultant, by_cour_consu_time, by_assistant, by_assistant_time) values"
				+ " (10, 2, 3, '2024-05-02 09:00:00', 1, '2024-05-02 10:00:00', 2, '2024-05-02 11:00:00'),"
				+ " (11, 1, 3, '2024-05-02 09:00:00', 1, '2024-04-20 10:00:00', 2, '2024-04-20 11:00:00')");
		exec("insert into account_son (account_id, money, first_create, create_time) values (10, 1000, '1', '2024-05-02 12:00:00'), (11, 300, '0', '2024-05-02 13:00:00'), (11, 200, '0', '2024-05-03 13:00:00')");
	}

	@Test
	public void advisorPerformOfDay() throws Exception {
		service.genCourseAdvisorPerform("2024-05-02");
		List<Map<String, Object>> rows = rows("select advisor_id, new_inc_num, deal_num, deal_money, old_num, order_course_num, order_course_fee, date(create_date) d from advisor_perform");
		assertEquals(1, rows.size());
		// For advisor 1 on 05-02: one new student, one deal of 1000, one older student and one
		// order of 300. The 200 paid on 05-03 is outside the day.
		assertEquals("[1, 1, 1, 1000.0, 1, 1, 300.0, 2024-05-02]", rows.get(0).values().toString());
		service.genCourseAdvisorPerform("2024-06-01");
		// By 2024-06-01 both students count as old for advisor 1.
		assertEquals(2, value("select old_num from advisor_perform where create_date = '2024-06-01'"));
	}

	@Test
	public void serviceAndAssistantPerform() throws Exception {
		// The unpadded "2024-5-02" is accepted. Creator 3 made both students that day (2), and
		// student 10's 1000 is the one deal.
		service.genCustomeServerPerform("2024-5-02");
		assertEquals("[3, 2, 1, 1000.00]", rows("select custom_server_id, new_inc_num, deal_num, deal_money from cs_perform").get(0).values().toString());
		service.genCustomeServerPerform("2024-05-02");
		// Re-running the same day with the padded date must still leave a single row.
		assertEquals(1L, value("select count(*) from cs_perform"));
		service.genTeachAssistorPerform("2024-5-02");
		// For assistant 2: one student assigned that day and one 300 order, with no consumed
		// course time.
		assertEquals("[2, 1, 1, 300.0, 0]", rows("select assis_id, data_total, order_course_num, order_course_money, consume_course_time from assis_perform").get(0).values().toString());
	}
}
