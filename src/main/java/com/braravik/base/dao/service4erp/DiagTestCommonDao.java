/*
 * Declares shared operations on diagnostic tests. It covers lookups of test, paper and quiz
 * identifiers, inserts of tests, reports and analysis results, and deletes of each of those by an
 * array of test ids.
 */
package com.braravik.base.dao.service4erp;

import java.util.List;
import java.util.Map;

public interface DiagTestCommonDao {
    List<Object[]> queryDiagTestListByStudentIds(String studentIds) throws Exception;

    List<Map<String, Object>> queryDiagTestIdsAndStudentIdsByPhones(String phones) throws Exception;

    /**
     * The three deletes take the same Object[] of ids and each returns boolean, so each table is
     * cleared by its own call.
     */
    boolean deleteTestReportByDiagTestIds(Object[] diagTestIds) throws Exception;

    boolean deleteAnalysisResultByDiagTestIds(Object[] diagTestIds) throws Exception;

    boolean deleteDiagTestByDiagTesIds(Object[] diagTestIds) throws Exception;

    Integer queryTestPaperIdByNo(String testPaperNo) throws Exception;

    int addDiagTest(Object[] values,Map<String,Object> ddicValues) throws Exception;

    List<Object[]> queryQuizIdByNo(String diagnosisTestNo) throws Exception;

    int addTestReport(Object[] objects) throws Exception;

    int addAnalysisTest(Object[] objects) throws Exception;

    List<Map<String, Object>> queryDiagTestIdsAndStudentIdsByDiagTestIds(String diagTestIds) throws Exception;
}
