/*
 * Reads and writes test_report, the per-quiz answers of a diagnostic test, through BaseDao.
 * Callers can save or update one answer, run a batch with their own SQL, check whether an answer
 * exists, read its time taken, and list a test's answers joined with the quiz text.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TestReportDao;
import com.braravik.base.entity.TestReport;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 试卷报告dao层的实现
 *
 */
public class TestReportDaoImpl extends BaseDao<TestReport> implements TestReportDao {

    /**
     * 保存或者更新答案
     *
     * @param type   save:保存 其他:更新
     * @param diagId 诊断卷id
     */
    @Override
    public int saveTestReport(TestReport report, String type, int diagId)
            throws SQLException {
        String sql = "";
        int result = 0;
        // type is compared with equals on the string, so a null type throws. Any value other than
        // "save" selects the update.
        if (type.equals("save")) {
            /* 保存用户答案 */
            sql = "insert into test_report values(?,?,?,?,?,?)";
            Object[] params = new Object[]{diagId, report.getQuizId(),
                    report.getAnswer(), report.getIsTrue(),
                    report.getAnswerDesc(), report.getUseTime()};
            result = executeUpdate(sql, params);
        } else {
            /* 更新用户答案 */
            sql = "UPDATE test_report SET answer=?,use_time=?,is_true=? WHERE diag_test_id=? AND quiz_id=?";
            Object[] params = new Object[]{report.getAnswer(),
                    report.getUseTime(), report.getIsTrue(), diagId,
                    report.getQuizId()};
            result = executeUpdate(sql, params);
        }

        return result;
    }

    /**
     * 批量保存或者更新答案
     */
    @Override
    public void saveOrUpdateReportByBatch(String sql, List<Object[]> params)
            throws Exception {
        // The caller's SQL runs once per Object[], so each array must fit that statement's
        // placeholders.
        executeBatch(sql, params);
    }

    /**
     * 根据quizId和diagTestId查数据 是否存在
     *
     * @return 1:存在 0:不存在
     */
    @Override
    public int findReport(int quizId, int diagTestId) throws SQLException {
        StringBuffer sb = new StringBuffer("select count(*) from test_report");
        sb.append(" where diag_test_id=?");
        sb.append(" and quiz_id=?");

        String sql = sb.toString();
        // The diag test id is bound first because its placeholder comes first in the SQL.
        Object[] params = {diagTestId, quizId};
        int flag = 0;
        Object result = this.getSingleValue(sql, params);
        int temp = Integer.parseInt(result.toString());
        if (temp > 0) {
            // 1:当前用户已经做了该题
            flag = 1;
        }
        return flag;
    }

    /**
     * 查询quiz的耗时时间
     */
    @Override
    public int findQuizTime(int quizId, int diagTestId) throws SQLException {
        StringBuffer sb = new StringBuffer(
                "select use_time from test_report");
        sb.append(" where diag_test_id=?");
        sb.append(" and quiz_id=?");

        String sql = sb.toString();
        Object[] params = {diagTestId, quizId};
        // The value is cast to Integer and unboxed, so a null use_time or a missing row throws.
        int result = (Integer) this.getSingleValue(sql, params);
        return result;
    }

    /**
     * 只拼接查询语句，未执行查询，始终返回null
     */
    @Override
    public List<TestReport> findReportScore(int testPaperId, int studentId) {
        StringBuffer sb = new StringBuffer("select * from test_report");
        sb.append(" where diag_test_id in(");
        sb.append(" select diag_test_id from diagnostic_test");
        sb.append(" where student_id=? and test_paper_id=?)");
        return null;
    }

    @Override
    public List<TestReport> findReportScore(int digTestId) throws Exception {
        // The int id is appended to the SQL as decimal text, so getList is called without a
        // parameter array.
        String sql = "select * from test_report where diag_test_id="
                + digTestId;
        List<TestReport> list = this.getList(sql, TestReport.class);
        return list;
    }

    @Override
    public List<Object[]> findReportList(int diagTestId) throws SQLException {
        // Each Object[] holds, in order: diag_test_id, question, ans_A to ans_D, the student's
        // answer, is_true, use_time, the correct answer and answer_detail.
        StringBuffer sb = new StringBuffer("select tr.diag_test_id, q.question,  q.ans_A,q.ans_B,q.ans_C,q.ans_D ,");
        sb.append(" tr.answer,tr.is_true,tr.use_time,q.answer, q.answer_detail  from test_report tr join diagnostic_test dt ");
        sb.append(" on tr.diag_test_id = dt.diag_test_id ");
        sb.append(" join quiz q on q.quiz_id = tr.quiz_id ");
        sb.append(" where tr.diag_test_id=? ");
        Object[] params = {diagTestId};
        List<Object[]> list = this.getList(sb.toString(), params);
        return list;
    }

}
