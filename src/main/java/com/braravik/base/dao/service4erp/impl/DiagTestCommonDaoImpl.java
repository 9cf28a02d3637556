/*
 * Maintains diagnostic tests for one fixed test paper. It finds test ids by student, phone or test
 * id lists; deletes a test's reports, its analysis results and the test itself; and inserts tests,
 * answer reports and analysis rows. Comma-separated lists become bound IN lists through
 * inPlaceholders, which writes the placeholders and fills the shared parameter list in the same
 * pass. Several queries match the paper by a literal number that DiagnosticTestDaoImpl also holds
 * as CHARACTERTESTPAPERNO. The two literals are separate, so changing one does not change the
 * other.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.service4erp.DiagTestCommonDao;
import com.braravik.base.entity.DiagnosticTest;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiagTestCommonDaoImpl extends BaseDao<DiagnosticTest> implements DiagTestCommonDao{
	
	
	
	@Override
	public List<Object[]> queryDiagTestListByStudentIds(String phoneList) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// inPlaceholders runs while the string is being built, so params is already filled before
		// toArray is called. The subquery is compared with =, so the paper number must match at
		// most one test_paper row.
		sb.append("select diag_test_id from diagnostic_test where student_id  in (" + inPlaceholders(phoneList, params))
		  .append(") and test_paper_id=(select test_paper_id from test_paper where test_paper_no='20140930000053')");
		return this.getList(sb.toString(), params.toArray());
	}

	/**
	 * Splits the list on commas, trims each item, strips one pair of matching single or double
	 * quotes and skips empty items. For each remaining value it writes a ? and adds the value to
	 * params as a String. For " 'a', b ,," it returns "?,?" with params a and b. For a null or
	 * all-empty list it returns the text null, and IN (null) matches no rows.
	 */
	private static String inPlaceholders(String list, List<Object> params) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String item : list.split(",")) {
				String v = item.trim();
				if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'")) || (v.startsWith("\"") && v.endsWith("\"")))) {
					v = v.substring(1, v.length() - 1);
				}
				if (v.isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append('?');
				params.add(v);
			}
		}
		return sb.length() > 0 ? sb.toString() : "null";
	}

	
	
	@Override
	public boolean deleteTestReportByDiagTestIds(Object[] diagTestIds) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("delete from test_report where diag_test_id= ?");
		return this.execute(sb.toString(), diagTestIds);
	}

	
	
	@Override
	public boolean deleteAnalysisResultByDiagTestIds(Object[] diagTestIds) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("delete from analysis_result where diag_test_id=?");
		return this.execute(sb.toString(), diagTestIds);
	}

	
	
	@Override
	public boolean deleteDiagTestByDiagTesIds(Object[] diagTestIds) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("delete from diagnostic_test where diag_test_id=?");
		return this.execute(sb.toString(), diagTestIds);
	}

	
	
	@Override
	public Integer queryTestPaperIdByNo(String testPaperNo) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select test_paper_id from test_paper where test_paper_no=?");
		return (Integer) this.getSingleValue(sb.toString(), new Object[] { testPaperNo });
	}

	
	
	@Override
	public int addDiagTest(Object[] stuIntentionId,Map<String, Object> insertTestParam) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("insert into diagnostic_test (student_id,test_paper_id,start_time,use_time,status) values (?,");
		List<Object> params = new ArrayList<>();
		if (stuIntentionId != null) {
			for (Object o : stuIntentionId) {
				params.add(o);
			}
		}
		// start_time is taken from the database's now(), use_time from userTime, and status is
		// fixed at 1. params follows the column order, with the stuIntentionId elements bound
		// first.
		if(null!=insertTestParam&&StringUtils.isNotEmpty(insertTestParam.get("testPaperId"))
				&&StringUtils.isNotEmpty(insertTestParam.get("userTime"))){
			sb.append("?,now(),?,1)");
			params.add(insertTestParam.get("testPaperId"));
			params.add(insertTestParam.get("userTime"));
		}
		return this.executeAndReturnId(sb.toString(), params.toArray());
	}

	
	
	@Override
	public List<Object[]> queryQuizIdByNo(String testPaperNo) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Ordering by quiz_id gives callers the quizzes in a stable order.
		sb.append("select quiz_id from quiz where test_paper_no=? order by quiz_id");
		return this.getList(sb.toString(), new Object[] { testPaperNo });
	}

	
	
	@Override
	public List<Map<String, Object>> queryDiagTestIdsAndStudentIdsByPhones(String phoneList) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Phones are resolved to student ids in a subquery, so a phone shared by several students
		// pulls in the tests of each of them.
		sb.append("select diag_test_id,student_id from diagnostic_test where student_id in ( select student_id from student where phone in ("+inPlaceholders(phoneList, params))
		  .append(")) and test_paper_id=(select test_paper_id from test_paper where test_paper_no='20140930000053')");
		return this.getMaps(sb.toString(), params.toArray());
	}

	@Override
	public int addTestReport(Object[] params) throws Exception {
		StringBuffer sb = new StringBuffer();
		// params must hold diag_test_id, quiz_id and answer in that order, and is_true is always
		// written as 1.
		sb.append("insert into test_report(diag_test_id,quiz_id,answer,is_true) values(?,?,?,1)");
		return this.executeAndReturnId(sb.toString(), params);
	}

	@Override
	public int addAnalysisTest(Object[] params) throws Exception {
		StringBuffer sb = new StringBuffer();
		// params order is professional, type, diag_test_id, score.
		sb.append("insert into analysis_result(professional,type,diag_test_id,score)values(?,?,?,?)");
		return this.executeAndReturnId(sb.toString(), params);
	}

	@Override
	public List<Map<String, Object>> queryDiagTestIdsAndStudentIdsByDiagTestIds(
			String phoneList) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// The list is matched against diag_test_id, and each id is bound as a String.
		sb.append("select diag_test_id,student_id from diagnostic_test where diag_test_id  in (" + inPlaceholders(phoneList, params))
		  .append(") and test_paper_id=(select test_paper_id from test_paper where test_paper_no='20140930000053')");
		return this.getMaps(sb.toString(), params.toArray());
	}

}
