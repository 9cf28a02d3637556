/*
 * Tests communication-record counts, paging and recycle-rule selection, the call-centre record
 * list and agents, call-log search and the character test report. setUp seeds three pooled
 * students, all tracked by user 7 and linked to one pool exchange log entered three days ago. The
 * record and pool times are written relative to now() so that hour-based windows give the same
 * answers whenever the test runs. The recycle-rule checks then move one TmsRecycleRule through
 * several hour, level and count settings and read back which students each query selects.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.TmsRecycleRule;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpCommunicationDaoJobsTest extends DbTestSupport {
	private final CommunicationRecordDao records = BeanManager.registrationClass(CommunicationRecordDaoImpl.class);
	private final CallCenterDao callCenter = BeanManager.registrationClass(CallCenterDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("student", "communication_record", "tms_pool_exchange_log", "call_record_temp", "call_account_7moor", "call_record_detail",
				"student_extra_message", "user_info", "ddic", "tms_call_log", "sys_user_role", "sys_role", "diagnostic_test", "analysis_result", "test_report");
		// Pool entry three days ago, a point of reference for the hour windows used by the
		// recycle-rule queries.
		exec("insert into tms_pool_exchange_log (id, into_pool_date) values (1, now() - interval 3 day)");
		// Cid's phone is an empty string, unlike Ann's and Bob's.
		exec("insert into student (student_intention_id, student_id, student_no, name, phone, pool_status, deal_status, protect_status, intention_level, track_userid, pool_exchange_log_id)"
				+ " values (1, 11, '10000001', 'Ann', '139', 1, 0, 0, 2, 7, 1), (2, 12, '10000002', 'Bob', '138', 1, 0, 0, 2, 7, 1), (3, 13, '10000003', 'Cid', '', 1, 0, 0, 2, 7, 1)");
	}

	@Test
	public void recordsCountsPagesAndRecycleRules() throws Exception {
		// Ann gets three records: level 2 by her tracker 7 two days ago, level 0 by 7 one day ago,
		// and level 8 by user 8 five hours ago.
		exec("insert into communication_record (communication_record_id, student_intention_id, end_time, intention_level, role_code, communication_person) values"
				+ " (1, 1, now() - interval 2 day, 2, '3-1', 7), (2, 1, now() - interval 1 day, 0, '30-1', 7), (3, 1, now() - interval 5 hour, 8, '3-2', 8)");
		// Valid plus invalid equals the total of 3 in this data.
		assertEquals(3, records.queryTotalCountByStuId(1).intValue());
		assertEquals(2, records.queryValidCountByStuId(1).intValue());
		assertEquals(1, records.queryInvalidCountByStuId(1).intValue());
		PageResult<Map<String, Object>> page = new PageResult<>();
		// Role filter "3" matches '3-1' and '3-2' but not '30-1', so two of Ann's three records
		// are paged, newest first.
		records.queryPageRecordsByStuId(1, "3", page);
		assertEquals(2, page.getDataCount());
		assertEquals(3, page.getContent().get(0).get("communication_record_id"));
		Map<Integer, String> last = records.queryLastSecondEndTime("1,3");
		assertEquals(Collections.singleton(3), last.keySet());

		TmsRecycleRule rule = new TmsRecycleRule();
		rule.setPersonType(1);
		rule.setIntentionStatus(2);
		rule.setHourTime(12.0);
		// Bob and Cid have no records and are at intention level 2; ids keeps row order, so the
		// order of the list is checked too.
		assertEquals(Arrays.asList(2, 3), ids(records.queryRecycleRuleTypeHourWithoutCommunicateRecord(rule)));
		// Ann's latest record by her tracker is 1 day old
		assertEquals(Arrays.asList(1), ids(records.queryRecycleRuleTypeHourWithCommunicateRecord(rule)));
		// At 36 hours Ann's day-old record by her tracker falls inside the window, so no one is
		// selected.
		rule.setHourTime(36.0);
		assertTrue(records.queryRecycleRuleTypeHourWithCommunicateRecord(rule).isEmpty());
		rule.setHourTime(2.0);
		// Ann's newest record by her tracker is at level 0, so she has no 2 in a row at level 2
		assertTrue(records.queryRecycleRuleTypeTimes(rule).isEmpty());
		// Level 0 with at least one record inside 36 hours matches Ann's day-old level-0 record by
		// tracker 7.
		rule.setIntentionStatus(0);
		rule.setNums(1);
		rule.setHourTime(36.0);
		assertEquals(Arrays.asList(1), ids(records.queryRecycleRuleTypeHourNumsWithCommunicateRecord(rule)));
	}

	/**
	 * Reads studentIntentionId from each row in order, so equality checks cover both membership
	 * and order.
	 */
	private static List<Object> ids(List<Map<String, Object>> rows) {
		return Arrays.asList(rows.stream().map(r -> r.get("studentIntentionId")).toArray());
	}

	@Test
	public void callCentreLists() throws Exception {
		// Tom's phone 137 is what the agent saved below is matched to, giving user 7 the extension
		// 8001.
		exec("insert into user_info (user_id, name, phone, user_type) values (7, 'Tom', '137', 2)");
		// Ann's extra phones carry serial numbers 2 and 1; the joined phone list below comes out
		// "136,139", in serial order.
		exec("insert into student_extra_message (student_intention_id, extra_phone, serial_number) values (1, '139', 2), (1, '136', 1)");
		// Three ids give two saved rows here; saving Ann a second time for the same user and type
		// adds nothing and returns 0.
		assertEquals(2, callCenter.saveStudentsCallListForRecord(7, new Integer[] { 1, 2, 3 }, 1));
		assertEquals(0, callCenter.saveStudentsCallListForRecord(7, new Integer[] { 1 }, 1));
		List<Map<String, Object>> list = callCenter.getStudentFromRecordList(7, 1);
		assertEquals(2, list.size());
		assertEquals("136,139", list.get(0).get("phone"));
		// One entry is removed by its own id, and removing user 7's list then deletes exactly the
		// one left.
		assertEquals(1, callCenter.removeSingleStudentFromRecord((Integer) list.get(0).get("id")));
		assertEquals(1, callCenter.removeStudentFromRecordList(7));
		assertEquals("Ann", callCenter.getInfoForCallNumber("139").get("stuName"));
		assertEquals("136,139", callCenter.getStudentPhoneById("1").get("phone"));

		// An empty agent list returns false rather than true.
		assertFalse(callCenter.saveCCAgentsByAccAndAccount(Collections.emptyList()));
		// Agent rows are 15-value arrays: index 0 extension, 1 name, 3 phone.
		Object[] agent = new Object[15];
		agent[0] = "8001";
		agent[1] = "tom";
		agent[3] = "137";
		assertTrue(callCenter.saveCCAgentsByAccAndAccount(Collections.singletonList(agent)));
		assertEquals("8001", callCenter.getUserLoginInfo(7).get("exten"));
		// Even an all-null 19-value array inserts one row.
		callCenter.saveCallRecordDetail(new Object[19]);
		assertEquals(1L, value("select count(*) from call_record_detail"));

		exec("insert into sys_role (role_id, role_name) values (1, 'Sales')");
		exec("insert into sys_user_role (user_id, role_id) values (7, 1)");
		// Two logs for user 7: students 10000001 on March 1 and 10000002 on March 5.
		exec("insert into tms_call_log (user_id, student_no, ring_time) values (7, '10000001', '2024-03-01 10:00'), (7, '10000002', '2024-03-05 10:00')");
		TmsCallLogDao calls = BeanManager.registrationClass(TmsCallLogDaoImpl.class);
		PageResult<Map<String, Object>> page = new PageResult<>();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> content = (List<Map<String, Object>>) calls.findTmsCallLog("", "7", "2024-02-01", "2024-03-01", page).get("content");
		assertEquals(1, page.getDataCount());
		assertEquals(1, content.get(0).get("rosterId"));
		assertEquals("Sales", content.get(0).get("roleName"));

		// Diagnostic test 5 belongs to Ann through student_id 11.
		exec("insert into diagnostic_test (diag_test_id, student_id, test_paper_id, delete_flag) values (5, 11, 82, 0)");
		exec("insert into ddic (type, code, value) values ('TP1', 1, '法学'), ('TP1', 2, '工学')");
		exec("insert into analysis_result (diag_test_id, type, professional, score) values (5, 'TP1', 1, 80), (5, 'TP1', 2, 60)");
		exec("insert into test_report (diag_test_id, answer) values (5, 'A')");
		AnalysisResultDao analysis = BeanManager.registrationClass(AnalysisResultDaoImpl.class);
		// Scores are turned into columns named by their TP1 ddic labels, so professional 1 reads
		// 80 under '法学'; answers is a string starting "A:".
		Map<String, Object> report = analysis.getCharacterTestReport(null, null, null).get(0);
		assertEquals(80.0, report.get("法学"));
		assertEquals(60.0, report.get("工学"));
		assertTrue(((String) report.get("answers")).startsWith("A:"));
	}
}
