/*
 * Tests the landing-form DAOs. Forms flagged as deleted are hidden, form contents come back in
 * serial order, and submitted results are counted per phone for today, paged with filters and an
 * order, and fetched by id lists. Results go in through the DAO's insert via the result helper,
 * which reads back each generated id so that later id-list queries can name rows.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ErpLandingFormDaoJobsTest extends DbTestSupport {
	private final TmsLandingFormResultDao results = BeanManager.registrationClass(TmsLandingFormResultDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("tms_landing_form", "tms_landing_form_content", "tms_landing_form_result", "ddic", "adid", "subject", "area");
	}

	/**
	 * Inserts a result for form 1 and subject 2; a null created time means now, otherwise it is
	 * parsed as a timestamp; returns the generated id.
	 */
	private int result(String name, String phone, int knowOrigin, int status, String ip, String created) throws Exception {
		TmsLandingFormResult r = new TmsLandingFormResult();
		r.setFormId(1);
		r.setStudentName(name);
		r.setFirstPhone(phone);
		r.setKnowOrigin(knowOrigin);
		r.setResultStatus(status);
		r.setIpAddress(ip);
		r.setSubjectIds(2);
		r.setCreateDate(created == null ? new java.util.Date() : java.sql.Timestamp.valueOf(created));
		results.insert(r);
		return r.getId();
	}

	@Test
	public void formsContentsAndResults() throws Exception {
		// Form 2 has delete_flag 1, so only 'Spring' is listed.
		exec("insert into tms_landing_form (id, form_name, delete_flag) values (1, 'Spring', 0), (2, 'Old', 1)");
		// Contents come back by serial number, so 'Name' (1) precedes 'Phone' (2).
		exec("insert into tms_landing_form_content (form_id, content_name, serial_number) values (1, 'Phone', 2), (1, 'Name', 1), (2, 'X', 1)");
		List<TmsLandingForm> forms = BeanManager.registrationClass(TmsLandingFormDaoImpl.class).getList();
		assertEquals(1, forms.size());
		assertEquals("Spring", forms.get(0).getFormName());
		List<Map<String, Object>> contents = BeanManager.registrationClass(TmsLandingFormContentDaoImpl.class).getByFormId(1);
		assertEquals(2, contents.size());
		assertEquals("Name", contents.get(0).get("contentTitle"));

		exec("insert into ddic (type, code, value) values ('TP016', 3, 'Web'), ('TP069', 0, 'New'), ('TP069', 1, 'Done')");
		exec("insert into subject (subject_id, subject_name) values (2, 'Math')");
		// Ann and Bob both submit 139 today with know origins 3 and 4; Cid submits 138 on
		// 2024-01-05.
		int a = result("Ann", "139", 3, 0, "10.0.0.2", null);
		result("Bob", "139", 4, 0, "10.0.0.1", null);
		int c = result("Cid", "138", 3, 1, "10.0.0.3", "2024-01-05 10:00:00");
		// Two of today's results use phone 139, and one of them has know origin 4.
		assertEquals(2, results.getPhoneNumToday("139").intValue());
		assertEquals(1, results.getPhoneKnowOriginNumToday("139", 4).intValue());

		Map<String, Object> cond = new HashMap<>();
		cond.put("orderby", 2);
		PageResult<Map<String, Object>> page = new PageResult<>();
		results.getList(cond, page);
		assertEquals(2, page.getDataCount());
		assertEquals("Ann", page.getContent().get(0).get("studentName"));
		// Status is returned as its TP069 label, so this row, Cid's status 1, reads 'Done'.
		assertEquals("Done", page.getContent().get(1).get("resultStatus"));
		cond.put("endDate", "2024-01-05");
		// Adding an end date of 2024-01-05 puts Cid's result first.
		results.getList(cond, page);
		assertEquals(c, page.getContent().get(0).get("id"));
		cond.remove("orderby");
		results.getList(cond, page);
		assertEquals(1, page.getDataCount());

		cond.clear();
		// Ids are given as one comma-separated string.
		cond.put("ids", a + ", " + c);
		List<Map<String, Object>> rows = results.queryFormResultBycondition(cond);
		assertEquals("Cid", rows.get(0).get("studentName"));
		// Subject 2 is resolved to its name 'Math'.
		assertEquals("Math", rows.get(0).get("subjectName"));
		assertEquals(2L, results.queryFormResultCountBycondition(cond));
		// a + 1 relies on Bob's row taking the id right after Ann's; of the three ids two results
		// are returned.
		List<TmsLandingFormResult> open = results.queryFormResultByIds(a + "," + (a + 1) + "," + c, " DESC ");
		assertEquals(2, open.size());
		// A non-numeric id throws NumberFormatException, so ids are parsed as integers before any
		// query.
		assertThrows(NumberFormatException.class, () -> results.queryFormResultByIds(a + ",x", null));
	}
}
