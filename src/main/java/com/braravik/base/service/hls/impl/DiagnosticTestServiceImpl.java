/*
 * Runs a student's diagnostic tests. It lists subjects and test papers, and it serves the quizzes
 * of a paper one at a time from a StudyAnswer that holds the answers between calls. Finished
 * attempts go into diagnostic_test, test_report and analysis_result through publicDao. There are
 * two scoring paths. commitTestPaper grades each answer against the quiz's stored answer. trend
 * turns every A/B answer into a 1/0 score array and passes it to DiagnosticTestSupport. Visitors
 * who are not logged in are keyed by an evr_write_info_temp_id, and their answers are kept in
 * evr_diag_result as a comma-joined score string. saveDataNotLoginToLogin later replays that
 * string into the logged-in tables. Earlier attempts stay in the tables but have delete_flag set
 * to 1, and several lookups read only rows with delete_flag 0.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.StudyAnswer;
import com.braravik.base.bean.StudyAnswer.QuizsInfo;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.entity.Subject;
import com.braravik.base.service.hls.DiagnosticTestService;
import com.braravik.base.service.hls.SendCommunicationRecordService;
import com.braravik.base.service.hls.StudentCenterService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;

public class DiagnosticTestServiceImpl implements DiagnosticTestService {

    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;
    @Bean(thisClass = StudentCenterServiceImpl.class)
    private StudentCenterService studentCenterService;
    @Bean(thisClass = SendCommunicationRecordServiceImpl.class)
    private SendCommunicationRecordService sendCommunicationRecordService;
    @Bean(thisClass = StudentDaoImpl.class)
    private StudentDao studentDao;

    /**
     * Paper number that getDiagTestIdByStudentId resolves to a paper id, to find the student's
     * live attempt at that paper.
     */
    public static final String CHARACTERTESTPAPERNO = "20140930000053";

    private static final Logger LOGGER = LoggerFactory
            .getLogger(DiagnosticTestServiceImpl.class);

    /**
     * Adds one map per cached subject, tagged type 1. It then appends one map tagged type 2, built
     * from the big-type curriculum whose typeId is 2, so that entry's subjectId is 2. If no big
     * type has id 2, the appended map is empty but is still added. If several match, the last one
     * wins.
     */
    @Override
    public List<Map<String, Object>> loadSubjectAndAdvisor() throws Exception {

        List<Map<String, Object>> subjectListAndAddGrade = new ArrayList<Map<String, Object>>();


        for (Subject subject : AppContext.findAllSubject()) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("type", 1);
            map.put("subjectId", subject.getSubjectId());
            map.put("subjectName", subject.getSubjectName());

            subjectListAndAddGrade.add(map);
        }

        Map<String, Object> addGrade = new HashMap<String, Object>();
        for (BigTypeCurriculum bigType : AppContext.findAllBigTypeCurriculums()) {
            if (bigType.getTypeId() == 2) {
                addGrade.put("subjectId", bigType.getTypeId());
                addGrade.put("subjectName", bigType.getTypeName());
                addGrade.put("type", 2);
            }
        }
        subjectListAndAddGrade.add(addGrade);

        return subjectListAndAddGrade;
    }

    /**
     * tag 0 keeps the papers the student has taken (IN) and tag 1 keeps the untaken ones (NOT IN).
     * tag -1, or studentId -999, skips the filter. Any other tag acts like 1, because only 0
     * clears isNotTested. diagTestId is 0 when the left join finds no attempt. A paper the student
     * has taken several times gives one row per attempt, since the join does not filter on
     * delete_flag.
     */
    @Override
    public List<Map<String, Object>> findTestPaperListByCondition(int studentId, int tag, Integer subjectId) throws Exception {

        boolean isNotTested = true;

        // tag : 0已做 1 未做
        if (tag == 0) {
            isNotTested = false;
        }

        StringBuffer sql = new StringBuffer();
        sql.append(" select tp.test_paper_id testPaperId,test_paper_name testPaperName ,");
        sql.append(" ifNull(dt.diag_test_id , 0) diagTestId ");
        sql.append(" from test_paper tp ");
        sql.append(" left join diagnostic_test dt on tp.test_paper_id = dt.test_paper_id");
        sql.append(" and dt.student_id = ? ");
        sql.append(" where 1=1 ");

        // The parameters must follow placeholder order: the join's student_id first, then the
        // optional subject_id, then the subquery's student_id.
        List<Object> params = new ArrayList<Object>();
        params.add(studentId);


        if (subjectId != null) {

            sql.append(" and subject_id = ? ");
            params.add(subjectId);

        }

        if (tag != -1 && studentId != -999) {

            sql.append(" and tp.test_paper_id ");
            if (isNotTested) {
                sql.append(" not ");
            }

            sql.append(" in (select test_paper_id from diagnostic_test where student_id = ?) ");
            params.add(studentId);
        }

        List<Map<String, Object>> testPaperList = publicDao.getMaps(sql.toString(), params.toArray());

        return testPaperList;
    }

    @Override
    public ResponseBody findTestPaperDescription(int testPaperId) throws Exception {

        // A null description comes back as an empty string, and the response carries status 1 with
        // the paper map.
        StringBuffer sql = new StringBuffer();
        sql.append(" select test_paper_id testPaperId,test_paper_no testPaperNo, test_paper_name testPaperName,");
        sql.append(" ifnull(description,'') description from test_paper ");
        sql.append(" where test_paper_id = ? ");
        Object[] params = {testPaperId};

        Map<String, Object> testPaper = publicDao.getMap(sql.toString(), params);

        return ResponseBody.createBody(1, "查询试卷详情成功!", testPaper);
    }

    @Override
    public Map<String, Object> findTestPaperQuizNo(String studentId, String testPaperNo) throws Exception {

        // Returns null when the paper number has no quizzes.
        StringBuffer sql = new StringBuffer();
        sql.append(" select quiz_id quizId , answer from quiz where test_paper_no = ? ");

        List<Map<String, Object>> quizs = publicDao.getMaps(sql.toString(), new Object[]{testPaperNo});
        if (quizs.isEmpty()) {
            return null;
        } else {
            // The paper's id and name are returned along with quizIds, their count under "length",
            // and under "temp" the StudyAnswer built from the quiz rows, which writeQuiz, trend
            // and commitTestPaper read as their state.
            Map<String, Object> map = publicDao.getMap(" select test_paper_id testPaperId,test_paper_name testPaperName from test_paper where test_paper_no=?", new Object[]{testPaperNo});
            StudyAnswer studyAnswer = new StudyAnswer();
            List<Integer> quizIds = studyAnswer.createQuizs(quizs, testPaperNo);
            map.put("quizIds", quizIds);
            map.put("length", quizIds.size());
            map.put("temp", studyAnswer);
            return map;
        }
    }

    @Override
    public Map<String, Object> writeQuiz(StudyAnswer studyAnswer, String studentId, int quizNum, int toQuizNum, String userAnswer, int useTime) throws Exception {
        // Returns null when there is no StudyAnswer. Otherwise it returns the target quiz's text
        // and options under quizContent, and the answer and time stored for it under
        // quizAnswerAndTime.
        if (studyAnswer != null) {
            Map<String, Object> quizAnswerAndTime = null;
            int toQuizId;
            // quizNum -1 is the start: it loads the quiz at toQuizNum of the StudyAnswer's list with
            // an empty answer and time 0, and calculateAnswer is not called.
            if (quizNum == -1) {
                toQuizId = studyAnswer.getQuizs().get(toQuizNum).getQuizId();
                quizAnswerAndTime = new HashMap<String, Object>();
                quizAnswerAndTime.put("userAnswer", "");
                quizAnswerAndTime.put("userTime", 0);
            } else {
                // The map from calculateAnswer must hold the target quiz's id under "quizId",
                // because the content query below is keyed on it.
                quizAnswerAndTime = studyAnswer.calculateAnswer(quizNum, toQuizNum, userAnswer, useTime);
                LOGGER.info("第" + quizNum + "题切换到第" + toQuizNum + "题，第" + quizNum + "题的答案是：" + userAnswer);
                // Logs the whole cached answer set after each switch between quizzes.
                LOGGER.info("=================保存在缓存的答案==========================");
                studyAnswerInfo(studyAnswer);
                toQuizId = (Integer) quizAnswerAndTime.get("quizId");
            }
            StringBuffer sql = new StringBuffer();
            // The correct-answer column is not selected, so quizContent carries only the question
            // and options A to D.
            sql.append(" select quiz_id quizId, question,test_paper_no testPaperNo,   ");
            sql.append(" ans_A ansA,ans_B ansB,ans_C ansC,ans_D ansD from quiz ");
            sql.append(" where quiz_id = ? ");
            Object[] params = {toQuizId};
            Map<String, Object> quizContent = publicDao.getMap(sql.toString(), params);
            Map<String, Object> quiz = new HashMap<String, Object>();
            quiz.put("quizContent", quizContent);
            quiz.put("quizAnswerAndTime", quizAnswerAndTime);
            return quiz;
        }
        return null;
    }

    /**
     * A non-numeric studentId makes parseInt throw NumberFormatException before anything is
     * written. Earlier attempts are retired first, because the update matches every row of the
     * student and would otherwise also flag the attempt inserted next.
     */
    @Override
    public Map<String, Integer> trend(StudyAnswer studyAnswer, String studentId, int testPaperId) throws Exception {

        boolean flag = findIsOrNotTestLogin(Integer.parseInt(studentId));
        if (flag) {
            updateDeleteFlagLogin(Integer.parseInt(studentId));
        }

        // The quiz count becomes both total_count and true_count of the new diagnostic_test row.
        List<?> quizInfoList = studyAnswer.getQuizs();
        int listSize = quizInfoList.size();


        // 第二步，将用户的答题情况插入诊断测验表
        Integer diagTestId = insertDiagnosticTest(studentId, testPaperId, listSize);

        // 第三步，将答题内容封装以后插入到答题报表
        Integer[] answerScores = insertTestReport(diagTestId, studyAnswer);

        // 第四步，根据答题报表的结果计算每个课程的分数以及课程特质，并存入结果分析表
        Map<String, Integer> courseScore = insertAnalysisResult(diagTestId, answerScores);

        return courseScore;

    }

    /**
     * 把用户当前的诊断测验插入到表
     *
     * @param studentId 学生id
     * @param testPaperId 试卷id
     * @param quizSize 总题数
     * @return
     * @throws Exception
     */
    @Override
    public Integer insertDiagnosticTest(String studentId, Integer testPaperId,
                                        Integer quizSize) throws Exception {
        // Writes a new attempt with status 1, a start time of now(), use_time 50, and true_count
        // and total_count both set to quizSize. For 42 quizzes, both counts are 42. The generated
        // diag_test_id is returned.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into diagnostic_test ");
        sql.append(" (student_id,test_paper_id,test_time, status,start_time,use_time,true_count, total_count) ");
        sql.append(" values(?,?,null, ?,now(),?,?,?) ");
        Object[] params = {studentId, testPaperId, 1, 50, quizSize, quizSize};
        int diagTestId = publicDao.executeAndReturnId(sql.toString(), params);

        return diagTestId;
    }

    /**
     * 把用户当前的诊断测验结果插入到表
     *
     * @param diagTestId
     * @param studyAnswer
     * @throws Exception
     */
    @Override
    public Integer[] insertTestReport(Integer diagTestId, StudyAnswer studyAnswer) throws Exception {
        // Builds a score array of length n + 1 with index 0 left null, so answer i sits at index i
        // + 1. For example, answers "A", "b", " a " give [null, 1, 0, 1]. Answers are trimmed and
        // compared without case, and anything else, including an empty answer, throws. Because the
        // batch runs only after the loop, nothing is written when any answer fails.
        List<QuizsInfo> quizInfoList = studyAnswer.getQuizs();
        int listSize = quizInfoList.size();
        QuizsInfo quizInfo = null;
        List<Object[]> paramList = new ArrayList<Object[]>();
        Integer[] answerScores = new Integer[listSize + 1];
        for (int i = 0; i < listSize; i++) {
            quizInfo = quizInfoList.get(i);
            int quizId = quizInfo.getQuizId();
            //用户答案
            String userAnswer = quizInfo.getUserAnswer().trim();
            if (userAnswer.equalsIgnoreCase("A")) {
                answerScores[i + 1] = 1;
            } else if (userAnswer.equalsIgnoreCase("B")) {
                answerScores[i + 1] = 0;
            } else {
                throw new Exception("答案只能是A或B");
            }
            // With a null diagTestId no rows are built or written and only the scores come back,
            // which is how findQuizAnswersNotLoginFromCache uses this method. Each stored row
            // keeps the trimmed answer in its original case, with is_true set to 1.
            if (diagTestId != null) {
                int useTime = quizInfo.getUseTime();
                Object[] param = {diagTestId, quizId, userAnswer, 1, "", useTime};
                paramList.add(param);
            }
        }
        if (diagTestId != null) {

            StringBuffer sql = new StringBuffer();
            sql.append(" insert into test_report ");
            sql.append(" (diag_test_id,quiz_id,answer,is_true,answer_desc,use_time) ");
            sql.append(" values(?,?,?,?,?,?) ");

            publicDao.executeBatch(sql.toString(), paramList);
        }

        return answerScores;
    }


    /**
     * Rebuilds test_report rows from a 1-based score array. The score at index i pairs with
     * quizIds[i - 1], so quizIds must hold at least userAnswer.length - 1 ids or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private void EvrInsertTestReport(Integer diagTestId, Integer quizIds[], Integer userAnswer[], int[] useTime) throws SQLException {
        List<Object[]> paramList = new ArrayList<Object[]>();
        for (int i = 1; i < userAnswer.length; i++) {
            // A score of 1 becomes "A". Anything else, including null (which concatenates to
            // "null"), becomes "B".
            String answer = (userAnswer[i] + "").equals("1") ? "A" : "B";
            Object[] param = {diagTestId, quizIds[i - 1], answer, 1, "", useTime};
            paramList.add(param);
        }
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into test_report ");
        sql.append(" (diag_test_id,quiz_id,answer,is_true,answer_desc,use_time) ");
        sql.append(" values(?,?,?,?,?,?) ");

        publicDao.executeBatch(sql.toString(), paramList);
    }


    /**
     * 把用户当前的诊断测验结果分析插入到表
     *
     * @param diagTestId
     * @param answerScores
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Integer> insertAnalysisResult(Integer diagTestId, Integer[] answerScores) throws Exception {

        //计算成绩
        DiagnosticTestSupport diagSupport = new DiagnosticTestSupport();
        // calResult takes the 1-based score array. The character scores are then read from the
        // same DiagnosticTestSupport instance.
        Map<String, Integer> courseScore = diagSupport.calResult(answerScores);
        Map<String, Integer> characterScore = diagSupport.getCharacterScore();

        //存入结果分析表
        StringBuffer sql = new StringBuffer();
        sql.append("insert into analysis_result ");
        sql.append(" (professional,type,diag_test_id,score) ");
        sql.append(" values(?,?,?,?) ");
        // Both maps go into a single batch. Course scores are tagged TP028 and character scores
        // TP029, and each map key is stored in the professional column.
        List<Object[]> paramList = new ArrayList<Object[]>();

        Set<Entry<String, Integer>> set = courseScore.entrySet();
        Iterator<Entry<String, Integer>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, Integer> entry = it.next();
            Object[] param = {entry.getKey(), "TP028", diagTestId, entry.getValue()};
            paramList.add(param);
        }

        set = characterScore.entrySet();
        it = set.iterator();
        while (it.hasNext()) {
            Entry<String, Integer> entry = it.next();
            Object[] param = {entry.getKey(), "TP029", diagTestId, entry.getValue()};
            paramList.add(param);
        }

        publicDao.executeBatch(sql.toString(), paramList);
        return courseScore;
    }


    /**
     * True when the student has any live attempt at any paper, not only the one being taken.
     */
    @Override
    public boolean findIsOrNotTestLogin(Integer studentId) throws Exception {
        String sql = " select * from diagnostic_test " +
                " where student_id=? and delete_flag=0 ";
        Object[] params = {studentId};
        int count = publicDao.getCount(sql, params);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Flags every attempt of the student across all papers, including rows already flagged.
     * Returns true when at least one row changed.
     */
    @Override
    public boolean updateDeleteFlagLogin(Integer studentId) throws Exception {
        String sql = " update diagnostic_test set delete_flag = 1 where " +
                " student_id=? ";
        Object[] params = {studentId};
        int count = publicDao.executeUpdate(sql, params);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike trend, this method does not retire earlier attempts. Each quiz is graded by exact,
     * case-sensitive equality between the stored answer and the user's answer, with no trimming.
     */
    @Override
    public int commitTestPaper(StudyAnswer study, int studentId, int testPaperId, String phone) throws Exception {
        //在学生和试卷的诊断测验表中插入一条记录
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into diagnostic_test ");
        sql.append(" (student_id ,test_paper_id,test_time,status,start_time) ");
        sql.append(" values(?,?,null,?,now()) ");
        Object[] params = {studentId, testPaperId, 1};
        int diagTestId = publicDao.executeAndReturnId(sql.toString(), params);
        int trueCount = 0;
        int useTimeTaper = 0;
        int totalCount = 0;
        // An id of -1 from executeAndReturnId is treated as a failed insert and raises an
        // AjaxException.
        if (diagTestId != -1) {

            /**
             *将每一道我做的题目保存到test_report当中，用户的答案比较
             *将正确的答案保存
             */
            List<QuizsInfo> quizInfoList = study.getQuizs();
            totalCount = quizInfoList.size();
            List<Object[]> list = new ArrayList<Object[]>();

            for (StudyAnswer.QuizsInfo object : quizInfoList) {

                int quizId = object.getQuizId();
                String answer = object.getAnswer();
                int useTime = object.getUseTime();
                String userAnswer = object.getUserAnswer();
                //判断是否做对 ,正确的话，为1，否则为0
                int isTrue = answer.equals(userAnswer) ? 1 : 0;
                // Per-quiz time is divided by 60 in integer arithmetic, so 59 becomes 0 and 75
                // becomes 1. The sum below is divided only once, after the loop.
                Object[] param = {diagTestId, quizId, userAnswer, isTrue, "", useTime / 60};
                list.add(param);

                if (isTrue == 1) {
                    trueCount++;
                }
                useTimeTaper += useTime;

            }

            sql = new StringBuffer();
            sql.append(" insert into test_report ");
            sql.append(" (diag_test_id,quiz_id,answer,is_true,answer_desc,use_time) ");
            sql.append(" values(?,?,?,?,?,?) ");

            publicDao.executeBatch(sql.toString(), list);


            //修改诊断测验表中的总题数和答对的题目和答卷时间
            sql = new StringBuffer();
            sql.append(" update diagnostic_test set use_time = ? , true_count = ? ,");
            sql.append(" total_count = ? ");
            sql.append(" where diag_test_id = ? ");
            // Example: quiz times of 30 and 45 give useTimeTaper 75, so use_time becomes 1. If the
            // update does not touch exactly one row, an AjaxException is thrown after the report
            // rows have already been batched.
            params = new Object[]{useTimeTaper / 60, trueCount, totalCount, diagTestId};
            int result = publicDao.executeUpdate(sql.toString(), params);
            if (result != 1) {
                throw new AjaxException(ResponseBody.createBody(0, "修改答对的题目、总题数、答卷时间失败!"), null);
            }

        } else {
            throw new AjaxException(ResponseBody.createBody(0, "插入诊断测试记录失败!"), null);
        }


        return diagTestId;
    }

    @Override
    public String[] beforeCommitTestPaper(StudyAnswer studyAnswer, int studentId) throws Exception {

        // Copies the user answers in quiz-list order. A quiz with no answer stays null in the
        // array.
        List<QuizsInfo> quizs = studyAnswer.getQuizs();
        String[] answers = new String[quizs.size()];
        for (int i = 0; i < quizs.size(); i++) {
            String userAnswer = quizs.get(i).getUserAnswer();
            answers[i] = userAnswer;
        }


        return answers;
    }

    @Override
    public Map<String, Object> correctTestPaper(int diagTestId) throws Exception {
        // Returns the summary of the attempt only while it is live (delete_flag 0).
        StringBuffer sql = new StringBuffer();
        sql.append(" select test_paper_id testPaperId, student_id studentId, ");
        sql.append(" use_time useTime , true_count trueCount, total_count totalCount ");
        sql.append(" from diagnostic_test ");
        sql.append(" where diag_test_id = ? and delete_flag = 0");
        Object[] params = {diagTestId};
        Map<String, Object> diagTest = publicDao.getMap(sql.toString(), params);
        return diagTest;

    }

    @Override
    public List<Map<String, Object>> findAgoDiagTestList(int studentId, int testPaperId) throws Exception {

        StringBuffer sql = new StringBuffer();

        // The filters sit in the inner join's ON clause, which works like a WHERE. Retired
        // attempts are listed too, because delete_flag is not checked, but attempts with status 0
        // are not.
        sql.append(" select diag_test_id diagTestId, dt.test_paper_id testPaperId ,");
        sql.append(" tp.test_paper_name testPaperName ");
        sql.append(" from diagnostic_test dt ");
        sql.append(" join test_paper tp on tp.test_paper_id = dt.test_paper_id ");
        sql.append(" and dt.status <> 0 ");
        sql.append(" and dt.student_id = ? ");
        sql.append(" and dt.test_paper_id = ? ");

        Object[] params = {studentId, testPaperId};

        List<Map<String, Object>> diagTestList = publicDao.getMaps(sql.toString(), params);

        return diagTestList;
    }

    @Override
    public boolean checkIsTestedOrNot(int studentId, int testPaperId) throws Exception {
        // True only when a live attempt with a non-zero status exists for this student and paper.
        StringBuffer sql = new StringBuffer();
        sql.append(" select diag_test_id from diagnostic_test ");
        sql.append(" where status <> 0 ");
        sql.append(" and student_id = ? ");
        sql.append(" and test_paper_id = ? and delete_flag = 0 ");

        Object[] params = {studentId, testPaperId};
        Object obj = publicDao.getSingleValue(sql.toString(), params);

        if (obj == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Map<String, Object> findDiagTestDetailById(int diagTestId, int quizId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Joins the stored answer row with the quiz so the user's answer, the correct answer and
        // its explanation appear together. A missing user answer or knowledge name comes back as
        // an empty string.
        sql.append(" select q.question, q.ans_A ansA, q.ans_B ansB, q.ans_C ansC, q.ans_D ansD ,");
        sql.append(" q.answer ,q.answer_detail answerDetail, tr.quiz_id quizId, ifnull(tr.answer,'') userAnswer ,");
        sql.append(" tr.is_true isTrue ,tr.use_time useTimeQuiz,ifnull(q.knowledge_name,'') knowledgeName ");
        sql.append(" from test_report tr ");
        sql.append(" join quiz q on tr.quiz_id = q.quiz_id and tr.diag_test_id = ? and tr.quiz_id=? ");

        Object[] params = {diagTestId, quizId};
        List<Map<String, Object>> quizReportList = publicDao.getMaps(sql.toString(), params);

        Map<String, Object> testReport = new HashMap<String, Object>();
        testReport.put("quizReportList", quizReportList);

        return testReport;
    }

    @Override
    public Integer getTestPaperIdByPaperNo(String testPaperNo) throws Exception {
        // Returns null when no paper has this number.
        return (Integer) publicDao.getSingleValue(" select test_paper_id from test_paper where test_paper_no=?", new Object[]{testPaperNo});
    }


    @Override
    public Integer getSubjectIdByTestPaperId(int testPaperId) throws Exception {
        return (Integer) publicDao.getSingleValue(" select subject_id from test_paper where test_paper_id=" + testPaperId);
    }


    @Override
    public Integer[] queryDiagnoResultByDiagId(int diagTestId) throws Exception {

        // Rebuilds the same 1-based score array as insertTestReport from the stored answers.
        // Ordering by test_report_id keeps the batch insertion order, so index i + 1 again matches
        // the i-th quiz.
        StringBuffer sql = new StringBuffer();
        sql.append(" select answer from test_report where diag_test_id = ? ");
        sql.append(" order by test_report_id asc ");
        Object[] params = {diagTestId};

        List<Object[]> list = publicDao.getList(sql.toString(), params);
        Integer[] answerScores = new Integer[list.size() + 1];

        for (int i = 0; i < list.size(); i++) {

            String userAnswer = (String) list.get(i)[0];
            if (userAnswer.equalsIgnoreCase("A")) {
                answerScores[i + 1] = 1;
            } else if (userAnswer.equalsIgnoreCase("B")) {
                answerScores[i + 1] = 0;
            } else {
                throw new Exception("答案只能是A或B");
            }

        }

        return answerScores;

    }

    @Override
    public Map<String, Object> analysisTestResult(int diagTestId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select answer from test_report where diag_test_id = ? ");
        sql.append(" order by test_report_id asc ");
        Object[] params = {diagTestId};

        // Same A/B to 1/0 conversion as queryDiagnoResultByDiagId. Any other stored answer throws
        // before scoring.
        List<Object[]> list = publicDao.getList(sql.toString(), params);

        Integer[] answerScores = new Integer[list.size() + 1];

        for (int i = 0; i < list.size(); i++) {

            String userAnswer = (String) list.get(i)[0];
            if (userAnswer.equalsIgnoreCase("A")) {
                answerScores[i + 1] = 1;
            } else if (userAnswer.equalsIgnoreCase("B")) {
                answerScores[i + 1] = 0;
            } else {
                throw new Exception("答案只能是A或B");
            }

        }

        // All three result values come from one DiagnosticTestSupport instance after calResult has
        // run on the scores.
        DiagnosticTestSupport diagSupport = new DiagnosticTestSupport();
        Map<String, Integer> courseScore = diagSupport.calResult(answerScores);
        String detailsCharacter = diagSupport.getDetailsCharacter();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("courseScoreMap", courseScore);
        resultMap.put("detailsCharacter", detailsCharacter);
        resultMap.put("characterScore", diagSupport.getCharacterScore());
        return resultMap;
    }

    @Override
    public Map<String, Object> analysisTestResultNotLogin(int evrStudentId) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Returns the saved result text and its creation date for the visitor's live record.
        sql.append("  select diag_result diagResult,create_date createDate from evr_diag_result");
        sql.append("   where evr_write_info_temp_id=? and delete_flag=0;");
        Object[] params = {evrStudentId};
        Map<String, Object> map = publicDao.getMap(sql.toString(), params);
        return map;
    }

    @Override
    public int getDiagTestIdByStudentId(int studentId) throws Exception {
        // The paper id is looked up from CHARACTERTESTPAPERNO on every call.
        Integer testPaperId = this.getTestPaperIdByPaperNo(CHARACTERTESTPAPERNO);

        StringBuffer sql = new StringBuffer();
        sql.append(" select diag_test_id from diagnostic_test ");
        sql.append(" where student_id=? and test_paper_id=? and delete_flag = 0 ");
        Object[] params = {studentId, testPaperId};
        Object diagTestId = publicDao.getSingleValue(sql.toString(), params);

        // 0 means the student has no live test of the paper, as diagTestId does in findTestPaperListByCondition.
        return diagTestId == null ? 0 : (Integer) diagTestId;
    }

    @Override
    public Date getDiagTestTime(int diagTestId) throws Exception {
        Date startTime = (Date) publicDao.getSingleValue(" select start_time from diagnostic_test where diag_test_id=" + diagTestId);
        return startTime;
    }

    @Override
    public List<Map<String, Object>> getQuizsIsTestOrNot(int diagTestId) throws Exception {

        StringBuffer sql = new StringBuffer();
        // Lists the answered quizzes of one attempt in the order they were stored, with a null
        // answer shown as an empty string and the paper name repeated on each row.
        sql.append(" select tr.quiz_id quizId,ifnull(tr.answer,'') answer,tp.test_paper_name testPaperName from test_report tr ");
        sql.append(" join diagnostic_test dt on tr.diag_test_id=dt.diag_test_id ");
        sql.append(" join test_paper tp on dt.test_paper_id=tp.test_paper_id ");
        sql.append(" where tr.diag_test_id=?");
        sql.append(" order by tr.test_report_id  ");

        Object[] params = {diagTestId};

        return publicDao.getMaps(sql.toString(), params);
    }

    @Override
    public String getTestPaperNameById(int testPaperId) throws Exception {
        String testPaperName = (String) publicDao.getSingleValue(" select test_paper_name from test_paper where test_paper_id=" + testPaperId);
        return testPaperName;
    }



    /**
     * Finds the big type of the curriculum plans that share the paper's subject.
     */
    @Override
    public int getBigTypeIdByTestPaperId(int testPaperId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select DISTINCT(cp.big_type_id) from curriculum_plans cp ");
        sql.append(" join curriculum_plans_property cpp on cpp.curr_plan_id=cp.curr_plan_id ");
        sql.append(" join test_paper tp on cpp.subject_id = tp.subject_id and tp.test_paper_id =? ");

        // The cast result is unboxed to int, so a null value throws NullPointerException.
        int bigTypeId = (Integer) publicDao.getSingleValue(sql.toString(), new Object[]{testPaperId});
        return bigTypeId;
    }


    /**
     * Retires any earlier record before inserting the new one with delete_flag 0 and the current
     * time. Returns true when the generated id is positive.
     */
    @Override
    public boolean insertEvrDiagResultNotLogin(Integer evrWriteInfoTempId, String diagResult, String quizAnswers) throws Exception {

        //如果已经存试过，更新删除标志位
        boolean flag = findIsOrNotTestNotLogin(evrWriteInfoTempId);
        if (flag) {
            updateDeleteFlagNotLogin(evrWriteInfoTempId);
        }
        String sql = " insert into evr_diag_result (evr_write_info_temp_id,diag_result," +
                "quiz_answer,delete_flag,create_date) values(?,?,?,?,?) ";
        Object[] params = {evrWriteInfoTempId, diagResult, quizAnswers, 0, new Date()};
        int executeAndReturnId = publicDao.executeAndReturnId(sql, params);
        if (executeAndReturnId > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean findIsOrNotTestNotLogin(Integer evrWriteInfoTempId) throws Exception {
        // Counts rows whatever their delete_flag, so this stays true after any earlier save.
        String sql = " select * from evr_diag_result where evr_write_info_temp_id=? ";
        Object[] params = {evrWriteInfoTempId};
        int count = publicDao.getCount(sql, params);
        if (count > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean updateDeleteFlagNotLogin(Integer evrWriteInfoTempId) throws Exception {
        // Flags every record of the visitor, and returns true when at least one row changed.
        String sql = " update evr_diag_result set delete_flag=1 where evr_write_info_temp_id=? ";
        Object[] params = {evrWriteInfoTempId};
        int count = publicDao.executeUpdate(sql, params);
        if (count > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String findQuizAnswersNotLoginFromCache(StudyAnswer studyAnswer, Integer evrWriteInfoTempId) throws Exception {
        // Reuses insertTestReport with a null id so that only scores are computed and nothing is
        // written. The scores are joined from index 1 with commas: answers A, B, B give "1,0,0".
        // An empty quiz list gives "" and a null StudyAnswer gives null.
        if (studyAnswer != null) {
            Integer[] insertTestReport = insertTestReport(null, studyAnswer);
            String quizAnswers = "";
            for (int i = 1; i < insertTestReport.length; i++) {

                if (i == 1) {
                    quizAnswers = insertTestReport[i].toString();
                } else {
                    quizAnswers = quizAnswers + "," + insertTestReport[i].toString();
                }
            }
            return quizAnswers;
        } else {
            return null;
        }
    }

    @Override
    public boolean saveEvrDiagResult(StudyAnswer studyAnswer, Integer evrWriteInfoTempId, String diagResult) throws Exception {

        //如果已经存试过，更新删除标志位
        boolean isNotTestFlag = findIsOrNotTestNotLogin(evrWriteInfoTempId);
        if (isNotTestFlag) {
            updateDeleteFlagNotLogin(evrWriteInfoTempId);
        }

        // Any answer other than A or B makes this call throw, so no new record is inserted in that
        // case.
        String quizAnswers = findQuizAnswersNotLoginFromCache(studyAnswer, evrWriteInfoTempId);

        boolean flag = insertEvrDiagResultNotLogin(evrWriteInfoTempId, diagResult, quizAnswers);

        return flag;
    }

    @Override
    public Integer[] findQuizAnswersNotLoginFromDatabase(Integer evrWriteInfoTempId) throws Exception {
        String sql = " select quiz_answer quizAnswer from evr_diag_result where " +
                " evr_write_info_temp_id=? and delete_flag=? ";
        Object[] params = {evrWriteInfoTempId, 0};
        Map<String, Object> map = publicDao.getMap(sql, params);
        // The "0," prefix restores the placeholder at index 0 that the 1-based score layout
        // expects. For example, "1,0,1" becomes "0,1,0,1" and then [0, 1, 0, 1]. Returns null when
        // no live record exists.
        if (map.size() > 0) {
            String quizAnswers = (String) map.get("quizAnswer");
            String element = "0,";
            quizAnswers = element + quizAnswers;
            String[] strs = quizAnswers.split(",");
            return ToolUtils.strArrayToIntArray(strs);
        } else {
            return null;
        }
    }


    /**
     * Moves a visitor's saved answers into the logged-in tables. It retires the student's live
     * attempts, inserts a new attempt with 42 as both counts, and pairs the paper's quiz ids with
     * the stored scores by position. Always returns true.
     */
    @Override
    public boolean saveDataNotLoginToLogin(Integer studentId, Integer testPaperId,
                                           Integer evrWriteInfoTempId) throws Exception {
        //如果已经提交过，更新删除标志位
        boolean flag = findIsOrNotTestLogin(studentId);
        if (flag) {
            updateDeleteFlagLogin(studentId);
        }

        Integer diagTestId = insertDiagnosticTest(
                studentId.toString(), testPaperId, 42);
        Integer quizIds[] = findQuizIds(testPaperId);
        Integer userAnswers[] = findQuizAnswersNotLoginFromDatabase(evrWriteInfoTempId);


        // Runs before the null check, so the visitor's records are marked synced even when no live
        // answers exist. In that case the new attempt row is left without report or analysis rows.
        updateSyncState(evrWriteInfoTempId);
        if (userAnswers == null) {
            return true;
        }
        // The score array is passed to EvrInsertTestReport and then unchanged to
        // insertAnalysisResult, which expects the same 1-based layout.
        EvrInsertTestReport(diagTestId, quizIds, userAnswers, null);
        insertAnalysisResult(diagTestId, userAnswers);


        return true;
    }

    /**
     * 通过试卷Id，查询出他的试题ids
     */
    @Override
    public Integer[] findQuizIds(Integer testPaperId) throws Exception {
        // The query has no ORDER BY, so the ids come back in the order the database returns them.
        // EvrInsertTestReport pairs them by position with the stored scores.
        StringBuffer sql = new StringBuffer();
        sql.append(" select q.quiz_id quizId from test_paper tp join quiz q ");
        sql.append(" on tp.test_paper_no=q.test_paper_no ");
        sql.append(" where tp.test_paper_id=? ");
        Object[] params = {testPaperId};

        List<Object> lists = publicDao.getFristColumn(sql.toString(), params);


        // Copies the list into an Integer array of the same size; a paper with no quizzes gives an
        // empty array.
        Integer[] array = new Integer[lists.size()];
        lists.toArray(array);
        return array;
    }

    @Override
    public boolean findIsSync(Integer evrWriteInfoTempId) throws Exception {
        // True when any of the visitor's records has is_sync 0 or null, whatever its delete_flag.
        String sql = " select * from evr_diag_result where " +
                " evr_write_info_temp_id=? and (is_sync = 0 or is_sync is null) ";
        Object[] params = {evrWriteInfoTempId};
        int count = publicDao.getCount(sql, params);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean updateSyncState(Integer evrWriteInfoTempId) throws Exception {
        // Marks every record of the visitor as synced, and returns true when at least one row
        // changed.
        String sql = " update evr_diag_result set is_sync=1 where evr_write_info_temp_id=? ";
        Object[] params = {evrWriteInfoTempId};
        int count = publicDao.executeUpdate(sql, params);
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void studyAnswerInfo(StudyAnswer studyAnswer) {

        // Logs each quiz id with its cached answer.
        List<QuizsInfo> QuizsInfos = studyAnswer.getQuizs();

        for (QuizsInfo qi : QuizsInfos) {
            String userAnswer = qi.getUserAnswer();
            LOGGER.info(qi.getQuizId() + "的" + "userAnswer================" + userAnswer);
        }
    }
}
