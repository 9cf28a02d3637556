/*
 * Test-paper data access on BaseDao: it issues paper numbers, stores papers, quizzes and images,
 * counts knowledge points, lists diagnostic tests for a student, and saves a student's answers.
 * insertQuizAnswer is the only multi-step flow. It finds or creates the diagnostic_test row for
 * the student and a fixed paper number, then writes or updates one test_report row per quiz. The
 * other methods are single queries whose Object[] parameters must follow the placeholder order of
 * their SQL.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TestPaperDao;
import com.braravik.base.entity.TestPaper;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 试卷dao层的实现
 */
public class TestPaperDaoImpl extends BaseDao<TestPaper> implements TestPaperDao {

    @Override
    public String selectTestPaperNo() throws SQLException {
        // The number comes from the database's nextval on test_paper_no and is returned as text; a
        // null result would throw at toString.
        String sql = "select nextval(test_paper_no)";
        return this.getSingleValue(sql).toString();
    }

    @Override
    public void insertImages(List<Object[]> paramsList) throws SQLException {
        // Each Object[] in the list is one row holding an image name and its bytes, in that order.
        String sql = "insert into image(img_name, img_byte) values(?,?)";
        this.executeBatch(sql, paramsList);
    }

    @Override
    public void insertTestPaper(Object[] params) throws SQLException {
        // params must hold seven values in the column order listed: paper number, plan id, subject
        // id, name, creator, create date, status.
        String sql = " insert into test_paper( test_paper_no, curr_plan_id, subject_id, test_paper_name, create_person, create_date, status)"
                + " values(?,?,?,?,?,?,?)";
        this.execute(sql, params);
    }

    @Override
    public int selectKnowledgeSum(Object[] params) throws SQLException {
        // params[0] is the subject id and params[1] is one string of knowledge names joined by
        // "','". With limit -1, trailing empty pieces are kept. For example, "a','b" gives
        // ["a","b"], while an empty string gives [""], which becomes one placeholder bound to "".
        String[] names = String.valueOf(params[1]).split("','", -1);
        StringBuilder placeholders = new StringBuilder();
        Object[] args = new Object[names.length + 1];
        args[0] = params[0];
        // One placeholder is built per name and the names are bound after the subject id. For
        // ["a","b"] the clause is in (?,?) and args is {subjectId, "a", "b"}.
        for (int i = 0; i < names.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            args[i + 1] = names[i];
        }
        String sql = "select IFNULL(count(knowledge_id), 0) from knowledge where subject_id = ? and knowledge_name in (" + placeholders + ")";
        Object value = this.getSingleValue(sql, args);
        // The count is read through toString, so any numeric type the driver returns parses to
        // int.
        return Integer.valueOf(value.toString());
    }

    @Override
    public void insertQuiz(List<Object[]> paramsList) throws SQLException {
        // Each Object[] must give eleven values in the listed column order, from test_paper_no
        // through quiz_type.
        String sql = "insert into quiz(test_paper_no, question, answer, ans_A, ans_B, ans_C, ans_D, answer_detail, status, knowledge_name,quiz_type) values(?,?,?,?,?,?,?,?,?,?,?)";
        this.executeBatch(sql, paramsList);
    }

    @Override
    public List<TestPaper> getTestPaper(int studentId, int status) throws Exception {
        // Papers are selected through the student's diagnostic_test rows that have the given
        // status, so a paper the student has no such row for is not returned.
        StringBuffer sb = new StringBuffer("select * FROM test_paper");
        sb.append(" WHERE test_paper_id IN (");
        sb.append(" SELECT test_paper_id FROM diagnostic_test");
        sb.append(" WHERE student_id=? AND  STATUS=?)");

        String sql = sb.toString();
        Object[] params = {studentId, status};

        List<TestPaper> list = getList(sql, params, TestPaper.class);
        return list;
    }

    @Override
    public Map<String, Object> getTestPaperDetail(int paperId) throws Exception {
        // Returns one row as a column-to-value map; the LEFT JOIN means subject_name can be null
        // when the subject row is missing.
        StringBuffer sb = new StringBuffer("");
        sb.append("SELECT t.test_paper_name,t.test_paper_id,t.description,");
        sb.append("t.create_date,s.subject_name");
        sb.append(" FROM test_paper t");
        sb.append(" LEFT JOIN subject s ON t.subject_id=s.subject_id");
        sb.append(" WHERE t.test_paper_id=?");

        String sql = sb.toString();
        Object[] params = {paperId};

        Map<String, Object> maps = getMap(sql, params);
        return maps;
    }

    @Override
    public List<Map<String, Object>> findDiagTests(int currId, int stuId) throws Exception {
        // Starts from the student's purchased plans and joins their papers and diagnostic tests.
        // Because the WHERE tests d.status = 0, rows with no diagnostic_test drop out.
        StringBuffer sb = new StringBuffer("SELECT t.test_paper_id,t.test_paper_name ,");
        sb.append("d.diag_test_id,d.test_time,t.description");
        sb.append(" FROM user_curriculum_plans up");
        sb.append(" LEFT JOIN test_paper t ON up.curr_plan_id=t.curr_plan_id");
        sb.append(" LEFT JOIN diagnostic_test d ON t.test_paper_id=d.test_paper_id");
        sb.append(" WHERE d.status=0 AND up.student_id=? ");

        Object[] params = {stuId};

        // A currId of 0 means every plan. Otherwise a second placeholder is appended and params is
        // rebuilt as {stuId, currId}, matching the order of the placeholders.
        if (currId != 0) {
            sb.append(" AND t.curr_plan_id=?");
            params = new Object[]{stuId, currId};
        }
        sb.append(" ORDER BY d.test_time DESC");
        String sql = sb.toString();

        List<Map<String, Object>> list = getMaps(sql, params);
        return list;
    }

    @Override
    public List<Map<String, Object>> findDiagTestsOfOld(int currId, int stuId) throws Exception {
        // This is the same shape as findDiagTests, but it starts from test_paper and keeps only
        // diagnostic tests whose status is not 0, newest first.
        StringBuffer sb = new StringBuffer("SELECT t.test_paper_id,t.test_paper_name ,");
        sb.append("d.diag_test_id,d.test_time,t.description");
        sb.append(" FROM test_paper t");
        sb.append(" LEFT JOIN user_curriculum_plans up ON up.curr_plan_id=t.curr_plan_id");
        sb.append(" LEFT JOIN diagnostic_test d ON t.test_paper_id=d.test_paper_id");
        sb.append(" WHERE d.status <> 0 AND up.student_id=? ");

        Object[] params = {stuId};

        if (currId != 0) {
            sb.append(" AND t.curr_plan_id=?");
            params = new Object[]{stuId, currId};
        }
        sb.append(" ORDER BY d.test_time DESC");
        String sql = sb.toString();

        List<Map<String, Object>> list = getMaps(sql, params);
        return list;
    }

    @Override
    public TestPaper findPaperById(int tPaperId) throws Exception {
        String sql = "select * from test_paper where test_paper_id=?";
        Object[] params = {tPaperId};
        // The cast relies on getEntity returning a TestPaper for TestPaper.class.
        TestPaper paper = (TestPaper) getEntity(sql, params, TestPaper.class);
        return paper;
    }

    /**
     * 该方法大致思路：
     * 判断diagnostic_test中是否存在student_id和test_paper_id存在，如果不存在，则添加一条
     * 记录。如果存在，则查出diagtest_id
     */
    @Override
    public int insertQuizAnswer(List<String> paramsList, int studentId) throws Exception {
        // Both the paper and its quizzes are looked up by the fixed test_paper_no literal written
        // into these queries, not by a parameter.
        String sql2 = "select test_paper_id from test_paper where test_paper_no='20140930000053'";
        Integer testPaperId = (Integer) getSingleValue(sql2);
        Integer diagTestId;
        //判断诊断卷中是否存在该student_id和test_paper_id的记录
        String sql3 = "select diag_test_id from diagnostic_test where student_id=? and test_paper_id=?";
        Object params[] = {studentId, testPaperId};
        // A null here means the student has no diagnostic_test row for this paper yet, which
        // selects the insert branch below.
        diagTestId = (Integer) getSingleValue(sql3, params);
        //答案个数少于试卷问题个数时，不写入任何记录
        List<Object[]> allQuizIds = getList("select quiz_id from quiz where test_paper_no='20140930000053'");
        // paramsList.get(2) must be the answer string, with one character per quiz; the list
        // therefore needs at least three elements. An answer string shorter than the quiz count
        // throws before anything is written.
        if (paramsList.get(2).length() < allQuizIds.size()) {
            throw new IllegalArgumentException("answer count is less than quiz count");
        }
        //不存在，在诊断卷关联表添加一条记录，然后查询出diagtest_id来，诊断卷中添加问题还有问题编号
        String sql5;
        if (diagTestId == null) {
            // The new diagnostic_test row starts with status 1, and its id is read back by student
            // and paper on the following lines.
            String sql1 = "insert into diagnostic_test(student_id,test_paper_id,status) values(?,?,1)";
            Object[] params1 = {studentId, testPaperId};
            execute(sql1, params1);
            //查询诊断卷表主键
            String sql6 = "select diag_test_id from diagnostic_test where student_id=? and test_paper_id=?";
            Object[] params3 = {studentId, testPaperId};
            diagTestId = ((Integer) getSingleValue(sql6, params3)).intValue();
            //查询试卷中问题的主键
            String sql4 = "select quiz_id from quiz where test_paper_no='20140930000053'";
            List<Object[]> quizIdList = getList(sql4);
            //获得页面上每个选项的答案，存储在list中
            String answer = paramsList.get(2);
            List<String> answers = new ArrayList<String>();
            // The answer string is split into single-character strings, one per quiz in the order
            // getList returns the quiz ids.
            for (int i = 0; i < answer.length(); i++) {
                answers.add(answer.charAt(i) + "");
            }
            //对试卷报告进行保存
            sql5 = "insert into test_report(diag_test_id,quiz_id,answer,is_true) values(?,?,?,1)";
            // Each quiz row has one column, so j is always 0 and answers.get(j + k) picks the k-th
            // character. For answer "121" and three quizzes, the rows get A, B, A. Every new
            // report row is stored with is_true 1.
            for (int k = 0; k < quizIdList.size(); k++) {
                Object[] params2;
                for (int j = 0; j < quizIdList.get(k).length; j++) {
                    Integer quizId = (Integer) quizIdList.get(k)[j];
                    String answer1 = answers.get(j + k);
                    //转化问题答案编号：1转为A，其余转为B
                    if (answer1.equals("1")) {
                        answer1 = "A";
                    } else {
                        answer1 = "B";
                    }
                    params2 = new Object[]{diagTestId, quizId, answer1};
                    execute(sql5, params2);
                }
            }
        } else {
            //如果诊断卷中已存在该student_id和test_paper_id的记录，则不添加到诊断卷，修改试卷报告中的记录值
            String sql6 = "select diag_test_id from diagnostic_test where student_id=? and test_paper_id=?";
            Object[] params4 = {studentId, testPaperId};
            diagTestId = ((Integer) getSingleValue(sql6, params4)).intValue();
            //查询试卷中问题的主键
            String sql4 = "select quiz_id from quiz where test_paper_no='20140930000053'";
            List<Object[]> quizIdList = getList(sql4);
            //获得页面上每个选项的答案，存储在list中
            String answer = paramsList.get(2);
            List<String> answers = new ArrayList<String>();
            for (int i = 0; i < answer.length(); i++) {
                answers.add(answer.charAt(i) + "");
            }
            //更新试卷报告
            sql5 = "update test_report set answer=? where quiz_id=? and diag_test_id=?";
            for (int k = 0; k < quizIdList.size(); k++) {
                Object[] params2;
                for (int j = 0; j < quizIdList.get(k).length; j++) {
                    Integer quizId = (Integer) quizIdList.get(k)[j];
                    String answer1 = answers.get(j + k);
                    //转化问题答案编号：1转为A，其余转为B
                    if (answer1.equals("1")) {
                        answer1 = "A";
                    } else {
                        answer1 = "B";
                    }
                    params2 = new Object[]{answer1, quizId, diagTestId};
                    execute(sql5, params2);
                }
            }
        }
        // The id returned is that of the diagnostic_test row the answers were written against, in
        // either branch.
        return diagTestId;
    }
}
