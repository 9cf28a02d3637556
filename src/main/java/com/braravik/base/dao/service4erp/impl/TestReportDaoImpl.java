/*
 * Gives DAO access to test_report rows, keyed by test_report_id, and lists the answers of one
 * diagnostic test.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TestReportDao;
import com.braravik.base.entity.TestReport;

import java.sql.SQLException;
import java.util.List;

public class TestReportDaoImpl extends AbstractDaoImpl<TestReport> implements TestReportDao {

	@Override
	public List<TestReport> queryDiagnoResultByDiagId(String diagTestId) throws SQLException {
		// Only the answer column is read for each row. Rows come back in ascending test_report_id
		// order.
		this.append(" select answer from test_report ");
		this.and("diag_test_id = ?", new Object[] {diagTestId});
		this.append(" order by test_report_id asc ");
		return this.getList(this.sql(), this.parameters(), TestReport.class);
	}

	@Override
	public Class<TestReport> getMyClass() {
		return TestReport.class;
	}

	@Override
	public String getMyId() {
		return "test_report_id";
	}

}
