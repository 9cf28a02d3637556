/*
 * Records diagnostic tests for students in diagnostic_test and moves them through status values.
 * insertDiagnosticTest creates a row at status 0, updateDignosticAfterTest sets status 1 with a
 * start time, and updateDiagnosticAfterRead sets status 2; addDiagnostic inserts a row directly at
 * status 1. The read methods look rows up by student and status, by student and paper, by key, or
 * as joined rows with the paper name.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.DiagnosticDao;
import com.braravik.base.entity.DiagnosticTest;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class DiagnosticDaoImpl extends BaseDao<DiagnosticTest> implements DiagnosticDao {

    /*
     * 插入一条诊断确认记录
     */
    @Override
    public int addDiagnostic(int studentId, Date testTime) {
        // null fills the key column diag_test_id.
        String sql = "insert into diagnostic_test (diag_test_id,student_id,by_teacher,test_paper_id,test_time,status) values(null,?,?,?,?,?)";
        // Values bind in column order: studentId to student_id, 2 to by_teacher, 1 to
        // test_paper_id, testTime to test_time and 1 to status.
        Object[] params = { studentId, 2, 1, testTime, 1 };

        int count = 0;
        try {
            count = executeUpdate(sql, params);
        } catch (SQLException e) {

            // The SQLException is printed and not rethrown, so a failed insert returns 0.
            e.printStackTrace();
        }
        return count;
    }

    /*
     * 根据学生id，确认状态获得 相应的学生诊断确认表信息
     */
    @Override
    public List<DiagnosticTest> getDiagnosticTest(int studentId, int status) throws Exception {
        String sql = "SELECT * FROM diagnostic_test WHERE student_id=? AND " + " STATUS=?";
        Object[] params = { studentId, status };
        List<DiagnosticTest> list = getList(sql, params, DiagnosticTest.class);
        return list;
    }

    @Override
    public DiagnosticTest getDiagByStudentAndTestPaper(int studentId, int paperId) throws Exception {
        String sql = "select * from diagnostic_test where student_id=? and test_paper_id=?";
        Object[] params = new Object[] { studentId, paperId };
        DiagnosticTest dt = (DiagnosticTest) getEntity(sql, params, DiagnosticTest.class);
        return dt;
    }

    @Override
    public int insertDiagnosticTest(int studentId, int teacherId, int testPaperId) throws Exception {
        // test_time is taken from the database clock through now().
        String sql = "insert into diagnostic_test (student_id,by_teacher,test_paper_id,test_time,status) values(?,?,?,now(),0)";
        Object[] params = new Object[] { studentId, teacherId, testPaperId };

        int result = executeUpdate(sql, params);

        return result;
    }

    @Override
    public List<Object[]> findDiagList(int studentId, int subjectId, int teacherId) throws Exception {
        // Each row is an Object[] in the selected column order; the subject filter applies to the
        // joined test_paper, not to diagnostic_test.
        StringBuffer sb = new StringBuffer(" select dt.diag_test_id,dt.test_time, tp.test_paper_id,tp.test_paper_name, start_time,dt.status "
                + " from diagnostic_test dt "
                + " join test_paper tp on dt.test_paper_id = tp.test_paper_id " + " where dt.student_id=? "
                + " and tp.subject_id=?  and dt.by_teacher=? ");
        Object[] params = new Object[] { studentId, subjectId, teacherId };
        List<Object[]> list = getList(sb.toString(), params);
        return list;
    }

    @Override
    public int updateDignosticAfterTest(DiagnosticTest dg) throws SQLException {

        // The row is chosen by the entity's diag_test_id, and the returned count is 0 if no row
        // has that id.
        String sql = "UPDATE diagnostic_test SET start_time=? , status=1 WHERE diag_test_id=?";
        Object[] params = new Object[] { dg.getStartTime(), dg.getDiagTestId() };
        int result = executeUpdate(sql, params);

        return result;
    }

    @Override
    public int updateDiagnosticAfterRead(int diagTestId) throws Exception {
        StringBuffer sb = new StringBuffer(" update diagnostic_test set status = 2 where diag_test_id=? ");
        Object[] params = new Object[] { diagTestId };
        int result = executeUpdate(sb.toString(), params);
        return result;
    }

    @Override
    public DiagnosticTest findDiagByDgId(int dgId) throws Exception {
        String sql = "SELECT * FROM diagnostic_test WHERE diag_test_id=? ";
        Object[] params = new Object[] { dgId };
        DiagnosticTest dg = (DiagnosticTest) getEntity(sql, params, DiagnosticTest.class);
        return dg;

    }

}
