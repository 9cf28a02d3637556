/*
 * Reads a student's diagnostic test records by building SQL strings and running them through the
 * injected PublicDao. Each method is an independent query that binds its parameters positionally
 * and returns raw rows, maps or a single value. findDiagTestDetailById runs two queries for one
 * test, one for the per-question report and one for the summary, and derives a fail count from the
 * summary. The methods share no state beyond the injected DAO fields.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.SubjectDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.SubjectDaoImpl;
import com.braravik.base.service.lms.DiagnoResultService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学员诊断 service
 */
public class DiagnoResultServiceImpl implements DiagnoResultService {

    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    @Bean(thisClass = SubjectDaoImpl.class)
    private SubjectDao subjectDao;



    @Override
    public List<Object[]> queryAllDiagnoResult(Integer studentId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" SELECT t1.test_paper_id , t1.test_paper_name, t2.diag_test_id FROM test_paper t1 , diagnostic_test t2 ");
        sql.append(" where t1.test_paper_id = t2.test_paper_id  and t2.student_id = ? ");
        sql.append(" and t1.test_paper_id IN (SELECT test_paper_id\tFROM diagnostic_test\tWHERE student_id = ?) ;");
        // Both placeholders bind the same studentId, in the order they appear in the SQL.
        Object[] params = {studentId, studentId};
        return publicDao.getList(sql.toString(), params);
    }


    @Override
    public List<Map<String, Object>>   queryAllTestPaperList(int studentId, int subjectId) throws Exception {

        StringBuffer sql = new StringBuffer();
        sql.append(" SELECT t1.diag_test_id, t2.test_paper_no, t2.test_paper_name ");
        sql.append(" FROM diagnostic_test t1, test_paper t2 ");
        sql.append(" WHERE t1.student_id = ? ");
        sql.append(" AND t1.test_paper_id = t2.test_paper_id ");
        Object[] params  ;
        // When subjectId equals Constants.NUM_NAG_ONE no subject filter is added and every paper
        // of the student is returned; otherwise the extra placeholder is bound to subjectId as the
        // second parameter.
        if (subjectId != Constants.NUM_NAG_ONE) {
            sql.append(" and t2.subject_id = ? ");
            params = new Object[] {studentId, subjectId};
        } else {
            params = new Object[] {studentId};
        }
        List<Map<String, Object>> testPaperList = publicDao.getMaps(sql.toString(), params);
        return testPaperList;
    }



    @Override
    public List<Map<String, Object>> loadSubjectAndAdvisor(int studentId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" SELECT t3.subject_id, t3.subject_name ");
        sql.append(" FROM diagnostic_test t1, test_paper t2,  ");
        // The union adds a synthetic row with subject_id 100 and a fixed label, so papers whose
        // subject_id is 100 still join to a name; UNION also drops duplicate subject rows.
        sql.append(" (select subject_id,subject_name from subject  union  select 100 subject_id,'升学顾问' subject_name ) t3");
        sql.append(" WHERE t1.student_id = ? ");
        sql.append(" AND t1.test_paper_id = t2.test_paper_id ");
        sql.append(" AND t2.subject_id = t3.subject_id ");
        Object[] params = {studentId};
        List<Map<String, Object>> subjectListAndAddGrade = publicDao.getMaps(sql.toString(), params);
        return subjectListAndAddGrade;
    }


    @Override
    public boolean isAdvisorDiagno(String testPaperNo) throws Exception {
       StringBuffer sql = new StringBuffer();
       sql.append("  select subject_id from test_paper "
            + "  where test_paper_no = ? ");
        Object[] params = {testPaperNo};
        Object subjectId = publicDao.getSingleValue(sql.toString(), params);
        if (subjectId == Constants.TENDENCY_SUBJECT_ID) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> findDiagTestDetailById(int diagTestId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select q.question, q.ans_A ansA, q.ans_B ansB, q.ans_C ansC, q.ans_D ansD ,q.knowledge_name knowledgeName,");
        sql.append(" q.answer ,q.answer_detail answerDetail, tr.quiz_id quizId, tr.answer userAnswer ,");
        sql.append(" tr.is_true isTrue ,tr.use_time useTimeQuiz ");
        sql.append(" from test_report tr ");
        // Putting the diag_test_id condition in the ON clause of an inner join filters the same
        // way a WHERE clause would.
        sql.append(" join quiz q on tr.quiz_id = q.quiz_id and tr.diag_test_id = ? ");
        sql.append(" order by q.quiz_id asc ");
        Object[] params = {diagTestId};
        List<Map<String, Object>> quizReportList = publicDao.getMaps(sql.toString(), params);

        // The buffer is replaced rather than cleared, and params is reused because the summary
        // query also binds only diagTestId.
        sql  = new StringBuffer();
        sql.append(" select tp.test_paper_name testPaperName , total_count totalCount, true_count trueCount, use_time useTime ");
        sql.append(" from diagnostic_test dt ");
        sql.append(" join test_paper tp on dt.test_paper_id = tp.test_paper_id ");
        sql.append(" where diag_test_id = ? ");
        Map<String, Object> diagTestDetail = publicDao.getMap(sql.toString(), params);

        // The casts assume both count columns come back as Integer values.
        Integer totalCount = (Integer)diagTestDetail.get("totalCount");
        Integer trueCount = (Integer)diagTestDetail.get("trueCount");
        // Example: totalCount 20 and trueCount 14 give failCount 6; if either count is null,
        // failCount is left out of the map.
        if (totalCount != null && trueCount != null ) {
            Integer failCount = totalCount - trueCount ;
            diagTestDetail.put("failCount", failCount);
        }
        // The result holds two keys, quizReportList with the ordered per-question rows and
        // diagTestDetail with the summary.
        Map<String, Object>  testReport = new HashMap<String, Object>();
        testReport.put("quizReportList", quizReportList);
        testReport.put("diagTestDetail", diagTestDetail);
        return testReport;
    }



}
