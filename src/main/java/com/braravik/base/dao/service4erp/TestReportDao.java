/*
 * Stands alone without AbstractDao, exposing only the TestReport lookup by a String diagId.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.entity.TestReport;

import java.sql.SQLException;
import java.util.List;

public interface TestReportDao {

	public List<TestReport> queryDiagnoResultByDiagId(String diagId) throws SQLException ;
}
