/*
 * Looks up diagnostic test ids and test paper ids with the inherited statement builder. Fragments
 * and their values are added through append and and, then sql() and parameters() are passed to
 * getSingleValue, and the result is cast to Integer.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.DiagnosticTestDao;
import com.braravik.base.entity.DiagnosticTest;

import java.sql.SQLException;

public class DiagnosticTestDaoImpl extends AbstractDaoImpl<DiagnosticTest> implements DiagnosticTestDao{

	@Override
	public Integer getDiagTestIdByStudentId(String studentId)
			throws SQLException {
		// Only rows with delete_flag 0 whose paper carries the number CHARACTERTESTPAPERNO are
		// matched.
		append(" select diag_test_id from diagnostic_test ");
		append(" where delete_flag = 0 ");
		and(" student_id = ?",new Object[]{studentId});
		and(" test_paper_id = (select test_paper_id from test_paper where test_paper_no = ? )",new Object[]{CHARACTERTESTPAPERNO});
		return (Integer) getSingleValue(sql(), parameters());
	}

	@Override
	public Integer getTestPaperIdByPaperNo(String testPaperNo)
			throws SQLException {
		append("select test_paper_id from test_paper ");
		and("test_paper_no = ?",new Object[]{testPaperNo});
		
		return (Integer) getSingleValue(sql(), parameters());
	}
	

	@Override
	public Class<DiagnosticTest> getMyClass() {
		return DiagnosticTest.class;
	}

	@Override
	public String getMyId() {
		return "diag_test_id";
	}
	
	/**
	 * Holds the same literal paper number that DiagTestCommonDaoImpl writes directly into its SQL.
	 */
	public static final String CHARACTERTESTPAPERNO = "20140930000053";
}
