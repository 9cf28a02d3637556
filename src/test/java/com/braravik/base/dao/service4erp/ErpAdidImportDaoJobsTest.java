/*
 * Tests the adid import DAOs against the database from DbTestSupport. Staged temp rows are matched
 * to existing adid rows: known ones are updated, new ones are inserted, and the result is then
 * read back by condition, page and query batch. A second test stages spreadsheet rows, flags QQ
 * and phone repeats against student data, and writes an import log row. Each test starts from the
 * tables emptied in setUp, so every count depends only on rows the test inserts itself.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.Adid;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpAdidImportDaoJobsTest extends DbTestSupport {
	/**
	 * Both DAOs come from BeanManager.registrationClass with the implementation class and are
	 * shared by the two tests.
	 */
	private final AdidDao adids = BeanManager.registrationClass(AdidDaoImpl.class);
	private final TmsAdidImportTempDao temps = BeanManager.registrationClass(TmsAdidImportTempDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		// Emptying these tables before each test keeps counts such as queryAll's 2 and the zero
		// counts after deletes independent of other tests.
		clear("adid", "tms_adid_import_temp", "tms_adid_query_import_temp", "tms_excel_import_log", "tms_excel_import_temp", "tms_adid_account",
				"tms_adid_plan", "ddic", "student", "student_extra_message");
	}

	@Test
	public void importsAdidBatchAndQueries() throws Exception {
		exec("insert into adid (adid_no, adid_type, status, account_code, generation_date) values ('A1', 1, 1, 'old', '2024-01-01')");
		exec("insert into ddic (type, code, value, status) values ('TP016', 2, 'Baidu', 1)");
		exec("insert into tms_adid_account (code, account) values ('acc', 'Main')");
		// Batch B1 stages two positional rows, each starting with batch number and adid number: A1
		// already exists in adid and A2 does not.
		temps.batchInsert(Arrays.asList(new Object[] { "B1", "A1", 2, "acc", "p", "o", "2024-02-01 00:00:00", "f1" },
				new Object[] { "B1", "A2", 2, "acc", "p", "o", "2024-02-01 00:00:00", "f2" }));
		// Only A1 matches an existing adid, so one staged row is reported.
		assertEquals(1, temps.batchUpdateByAdidNo("B1"));
		// Only A2 is new, so one row is inserted, with 8 as its creating user id, as the
		// create_userid check below shows.
		assertEquals(1, adids.batchInsertByAdidTemp("B1", 8));
		// A1 is updated from its staged row, which turns its account_code from 'old' into 'acc'.
		assertEquals(1, adids.batchUpdateByAdidTemp("B1"));
		assertEquals("acc", adids.queryAdidByAdidNo("A1").get("account_code"));
		assertEquals(8, adids.queryAdidByAdidNo("A2").get("create_userid"));
		// A2's type 2 is resolved against the TP016 ddic entry inserted above, giving 'Baidu'.
		assertEquals("Baidu", adids.queryChannelDdicByAdidNo("A2").get("value"));
		temps.deleteBybatchNo("B1");
		assertEquals(0L, value("select count(*) from tms_adid_import_temp"));

		// After the update and insert, A1 and A2 both carry this account, date, type and plan, so
		// both are counted; the account name 'Main' comes from tms_adid_account.
		Map<String, Object> cond = new HashMap<>();
		cond.put("accountCode", "acc");
		cond.put("generationDate", "2024-02-01 00:00:00");
		cond.put("adidType", 2);
		cond.put("planCode", "p");
		assertEquals(2L, adids.queryAdidCountBycondition(cond));
		assertEquals("Main", adids.queryAdidBycondition(cond).get(0).get("account"));
		Adid a = new Adid();
		a.setAdidNo("A2");
		PageResult<Map<String, Object>> page = new PageResult<>();
		// queryPageList fills the given PageResult in place rather than returning rows.
		adids.queryPageList(page, a, "2024-01-15 00:00:00", null);
		assertEquals(1, page.getDataCount());
		assertEquals(2, adids.queryAll().size());

		TmsAdidQueryImportTempDao queries = BeanManager.registrationClass(TmsAdidQueryImportTempDaoImpl.class);
		// Batch Q1 holds one adid that exists (A2) and one that does not ('none').
		queries.batchInsert(Arrays.asList(new Object[] { "Q1", "A2" }, new Object[] { "Q1", "none" }));
		List<Map<String, Object>> found = queries.queryByBatchAdid("Q1");
		// In this data the rows come back in staging order: A2 with its generation date, then
		// 'none' with no ddic value.
		assertEquals("2024-02-01", found.get(0).get("generation_date"));
		assertNull(found.get(1).get("value"));
		// An empty batch number is accepted without an error before the real batch is deleted.
		queries.deleteBybatchNo("");
		queries.deleteBybatchNo("Q1");
		assertEquals(0L, value("select count(*) from tms_adid_query_import_temp"));
	}

	@Test
	public void stagesExcelRowsAndFlagsRepeats() throws Exception {
		// Student 3's QQ 555 and student 4's extra phone 139 are what the staged row Ann repeats.
		exec("insert into student (student_intention_id, student_qq) values (3, '555')");
		exec("insert into student_extra_message (student_intention_id, extra_phone) values (4, '139')");
		TmsExcelImportTempDao excel = BeanManager.registrationClass(TmsExcelImportTempDaoImpl.class);
		// Excel rows are 21-value positional arrays: index 0 batch, 1 student name, 2 phone, 3 QQ;
		// unset slots stay null.
		Object[] row = new Object[21], other = new Object[21];
		row[0] = other[0] = "X1";
		row[1] = "Ann";
		row[2] = "139";
		row[3] = "555";
		other[1] = "Bob";
		excel.batchInsert(Arrays.asList(row, other));
		// For batch X1 the repeat check reports 2.
		assertEquals(2, excel.checkRepeatAndUpdata("X1"));
		// Ann's row points at student 3 for the QQ and student 4 for the phone; the comparison
		// relies on the select listing qq_repeat_id before phone_repeat_id.
		assertEquals(Arrays.asList(3, 4), Arrays.asList(rows("select qq_repeat_id, phone_repeat_id from tms_excel_import_temp where student_name='Ann'").get(0).values().toArray()));
		excel.deleteBybatchNo("X1");
		assertEquals(0L, value("select count(*) from tms_excel_import_temp"));

		// Log rows are 19-value arrays with batch at index 0, student name at 3 and creating user
		// at 17.
		Object[] log = new Object[19];
		log[0] = "X1";
		log[3] = "Ann";
		log[17] = 8;
		BeanManager.registrationClass(TmsExcelImportLogDaoImpl.class).batchInsert(Arrays.<Object[]>asList(log));
		// create_time is not among the supplied values yet ends up set.
		assertNotNull(value("select create_time from tms_excel_import_log where student_name='Ann' and create_userid=8"));
	}
}
