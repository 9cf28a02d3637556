/*
 * Declares two lookups over AbstractDao that return Integer ids: one from a student id string, one
 * from a test paper number.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.DiagnosticTest;

import java.sql.SQLException;

public interface DiagnosticTestDao extends AbstractDao<DiagnosticTest> {
    Integer getDiagTestIdByStudentId(String associated_student_id) throws SQLException;

    Integer getTestPaperIdByPaperNo(String testPaperNo) throws SQLException;
}
