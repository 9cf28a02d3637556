/*
 * Tests the report service: channel (adid) records, and the reports it builds from the student,
 * account, diagnostic and course purchase tables. setUp clears only the channel and account
 * tables, so tests that need other tables clear them first. The channel tests add channels through
 * insertQudaoInfo, seed students and accounts with SQL, run insertChannelReport, and read the
 * figures back through getReportInfoFromQuDao. The other tests check namesake students, that the
 * end day of a range counts in full, and create, update and delete of channels.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Adid;
import com.braravik.base.service.lms.impl.ReportServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ReportServiceTest extends DbTestSupport {
	private final ReportService service = BeanManager.registrationClass(ReportServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("adid", "channel_report", "student", "account", "account_son");
	}

	/**
	 * Builds an active channel (status 1). Pass a null id to insert, or an existing id to update
	 * or delete.
	 */
	private static Adid adid(Integer id, String no, int type) {
		Adid a = new Adid();
		a.setAdidId(id);
		a.setAdidNo(no);
		a.setAdidType(type);
		a.setStatus(1);
		return a;
	}

	@Test
	public void channelReport() throws Exception {
		assertEquals(1, service.insertQudaoInfo(adid(null, "bd001", 3)));
		// Four students. Two registered (register_by '1') on channel 3 on May 2; one is not
		// registered but gives know_origin 3; one registered on channel 4 on May 3. For channel 3
		// the test expects 2 registrations and 1 consultation.
		exec("insert into student (register_by, reg_channel, know_origin, create_time) values ('1', 3, null, '2024-05-02 09:00:00'), ('1', 3, null, '2024-05-02 18:00:00'), ('0', null, 3, '2024-05-02 10:00:00'), ('1', 4, null, '2024-05-03 10:00:00')");
		service.insertChannelReport();
		// The job is run a second time, and the table is still expected to hold exactly two rows,
		// so a repeated run must not add duplicates.
		service.insertChannelReport();
		assertEquals(2L, value("select count(*) from channel_report"));
		List<Map<String, Object>> report = service.getReportInfoFromQuDao("2024-05-01", "2024-05-31", "3");
		assertEquals(1, report.size());
		assertEquals("bd001", report.get(0).get("adid_no"));
		assertEquals(2, ((Number) report.get(0).get("newRegistNum")).intValue());
		assertEquals(1, ((Number) report.get(0).get("newConsultNum")).intValue());
		// A range starting in June, with an empty end date and a null type, finds no data and
		// returns an empty list.
		assertTrue(service.getReportInfoFromQuDao("2024-06-01", "", null).isEmpty());
	}

	@Test
	public void channelReportOnNewYearsDayCountsEachTypeOnce() throws Exception {
		service.insertQudaoInfo(adid(null, "bd001", 3));
		// Two channels of the same type 3. The report for that type must still give one row, with
		// no double counting.
		service.insertQudaoInfo(adid(null, "bd002", 3));
		exec("insert into student (student_id, register_by, reg_channel, create_time) values (5, '1', 3, '2021-01-01 09:00:00')");
		exec("insert into account_son (account_son_id, account_id) values (8, 5)");
		// Account 5 holds 300. It points to account_son 8, which points back to account 5, and it
		// was created on the same day as student 5. The test expects this to count as one order
		// worth 300.
		exec("insert into account (account_id, money_amount, create_time, account_son_id) values (5, 300, '2021-01-01 10:00:00', 8)");
		service.insertChannelReport();
		// Start and end are the same day, the first day of a year, so a one-day range must work
		// across that date.
		List<Map<String, Object>> report = service.getReportInfoFromQuDao("2021-01-01", "2021-01-01", "3");
		assertEquals(1, report.size());
		assertEquals(1, ((Number) report.get(0).get("newRegistNum")).intValue());
		assertEquals(1, ((Number) report.get(0).get("ordersFromRegist")).intValue());
		assertEquals(300.0, ((Number) report.get(0).get("totalMoney")).doubleValue(), 0);
	}

	@Test
	public void characterTestReportKeepsNamesakesApart() throws Exception {
		clear("diagnostic_test", "analysis_result", "ddic");
		// Two students with the same name, school and class but different ids. Each has its own
		// diagnostic test and result, so the report must keep two separate rows.
		exec("insert into student (student_id, name, present_school, class_name) values (5, '张三', '一中', '1班'), (6, '张三', '一中', '1班')");
		exec("insert into diagnostic_test (diag_test_id, student_id) values (50, 5), (60, 6)");
		exec("insert into ddic (type, code, value) values ('TP028', 1, '理学')");
		exec("insert into analysis_result (diag_test_id, type, professional, score) values (50, 'TP028', 1, 3), (60, 'TP028', 1, 4)");
		assertEquals(2, service.getCharacterTestReport("一中", "1班").size());
	}

	@Test
	public void courseReportCountsTheWholeEndDay() throws Exception {
		clear("user_curriculum_plans", "curriculum_plans");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name, big_type_id) values (4, '一轮', 2)");
		// Purchases on May 1, May 31 at 10:00, and June 1 at midnight. An end date of "2024-05-31"
		// must cover the whole day, so the May 31 purchase counts and the June one does not,
		// giving coursesSum 2.
		exec("insert into user_curriculum_plans (curr_plan_id, student_id, buy_date) values (4, 1, '2024-05-01 09:00:00'), (4, 2, '2024-05-31 10:00:00'), (4, 3, '2024-06-01 00:00:00')");
		List<Map<String, Object>> report = service.getReportInfoFromCourse("2024-05-01", "2024-05-31", "2");
		assertEquals(1, report.size());
		assertEquals(2L, report.get(0).get("coursesSum"));
	}

	@Test
	public void channelCrud() throws Exception {
		service.insertQudaoInfo(adid(null, "a1", 3));
		service.insertQudaoInfo(adid(null, "a2", 4));
		int a1 = ((Number) value("select adid_Id from adid where adid_no = 'a1'")).intValue();
		// Renaming a1 to "a2", which is already in use, is refused with the duplicate channel ID
		// message.
		assertEquals("渠道ID不能重复！", ((ResponseBody) service.updateQudaoInfo(adid(a1, "a2", 3))).getDesc());
		assertEquals(1, ((ResponseBody) service.updateQudaoInfo(adid(a1, "a3", 3))).getCode());
		PageResult<Adid> page = service.queryQudaoInfoList(new PageResult<>(), 3);
		assertEquals(1, page.getDataCount());
		assertEquals("a3", page.getContent().get(0).getAdidNo());
		// After the virtual delete, an unfiltered list counts only a2. The hard delete still
		// affects one row, so the virtual delete must have left a1's row in place.
		service.virtualDeleteQudaoInfo(adid(a1, null, 3));
		assertEquals(1, service.queryQudaoInfoList(new PageResult<>(), null).getDataCount());
		assertEquals(1, service.deleteQudaoInfo(adid(a1, null, 3)));
	}
}
