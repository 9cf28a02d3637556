/*
 * Builds and runs the SQL for question entries kept in two tables, the quiz bank and the
 * quiz_change working table, together with their quiz_audit_log records. Each method builds a
 * query in a StringBuffer and collects bound values in a list, in the same order as the
 * placeholders. It then hands both to the injected publicDao, which does all database access. The
 * list methods share one pattern: run getCount on the filtered SQL, store the total in the
 * PageResult, then fetch one page and store it as the result content. Several updates set
 * operate_status 1 on change rows, while submitting for review or editing a bank entry sets 2 on
 * quiz rows; the save methods re-read the stored change row to recompute its isInfoComplete flag.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.QuitManageDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.QuizManageDaoImpl;
import com.braravik.base.dao.service4teaching.QuizDao;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declares Quiz as the entity and quiz_id as the key, yet the methods below read and write quiz,
 * quiz_change and quiz_audit_log directly through publicDao rather than through base-class
 * methods.
 */
public class QuizDaoImpl extends AbstractDaoImpl<Quiz> implements QuizDao {

    /**
     * 所需基础操作服务类1
     */
    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    /**
     * 所需基础操作服务类2
     */
    @Bean(thisClass = QuizManageDaoImpl.class)
    private QuitManageDao quitManageDao;

    private final String COMB = "【知识定位与梳理】";
    private final String RESOURCE = "【试题来源】";
    private final String QUESTION = "【题目】";
    private final String OPTIONS = "【选项】";
    private final String ANSWER = "【答案】";
    private final String ANSWERDETAIL = "【解析】";
    private final String KNOWLEDGE = "【知识点】";
    private final String APPLYTO = "【适用场合】";
    private final String DIFFICULT = "【难度系数】";
    private final String PAGEIMAGE = "【分页】";
    /**
     * Two-letter subject prefixes returned by getSub and placed at the front of each generated
     * test paper number; COMPUTER is the fallback for any subject name not matched.
     */
    private final String CHINESE = "CH";    //语文
    private final String MATH = "MA";       //数学
    private final String ENGLISH = "EN";    //英语
    private final String PHYSICS = "PH";    //物理
    private final String CHEMISTRY = "CM";  //化学
    private final String BIOLOGY = "BI";    //生物
    private final String HISTORY = "HI";    //历史
    private final String GEOGRAPHY = "GE";  //地理
    private final String POLITICAL = "PO";  //政治
    private final String COMPUTER = "CO";  //其他


    /**
     * Tells the base class which entity type and key column this DAO handles.
     */
    @Override
    public Class<Quiz> getMyClass() {
        return Quiz.class;
    }

    @Override
    public String getMyId() {
        return "quiz_id";
    }


    /**
     * Despite its name, looks up one quiz_change row by its quiz_change_id and returns it as a
     * column map. Dictionary labels from hls_ddic and the names of the adding and updating users
     * are attached by left joins, so a missing label or user comes back as null instead of
     * dropping the row.
     */
    @Override
    public Map<String, Object> getQuizByQuizNoForQuizList(Integer quiz_change_id) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select qc.quiz_change_id,qc.quiz_id,qc.question,qc.answer,qc.ans_A,qc.ans_B,qc.ans_C,qc.ans_D,qc.answer_detail,qc.test_paper_no, ");
        sql.append(" qc.type as quiztype,qc.record_date,qc.record_type,qc.apply_occasion,qc.difficult_factor,qc.quiz_source,qc.knowledge_id,qc.type,qc.category,qc.operate_status, ");
        sql.append(" qc.show_status,qc.isInfoComplete,ddico.value opratevalue,ddict.value quiztype,ddicc.value quizCategory,ddica.value quizApplyOccasion, ");
        sql.append(" qc.add_userid,ui.name adduser,qc.update_userid,uiy.name updateuser,qc.update_time from quiz_change qc ");
        sql.append(" left join hls_ddic ddico on (ddico.code=qc.operate_status and ddico.type='ST002') ");
        sql.append(" left join hls_ddic ddict on (ddict.code=qc.type and ddict.type='ST003') ");
        sql.append(" left join hls_ddic ddicc on (ddicc.code=qc.category and ddicc.type='ST003') ");
        sql.append(" left join hls_ddic ddica on (ddica.code=qc.apply_occasion and ddica.type='ST006') ");
        sql.append(" left join user_info ui on ui.user_id=qc.add_userid ");
        sql.append(" left join user_info uiy  on uiy.user_id=qc.update_userid ");
        sql.append(" where qc.quiz_change_id=? ");
        return publicDao.getMap(sql.toString(), new Object[]{quiz_change_id});
    }

    /**
     * 通过条件查找试题列表
     *
     * @param pageResult       分页对象
     * @param thirdKnowledgeId 第三层id
     * @param operateStatus    操作状态
     * @param isInfoComolete   信息是否完整
     * @param subjectId        学科ID
     * @param query_type       查询类别：0为待审核列表、1为题库列表
     * @param quizNo           试題编号
     * @param quizType         题型
     * @param questionType     问题类型
     * @param difficulty       难度
     * @param ocassion         适用场合
     * @param startDate        起始时间
     * @param endtDate         结束时间
     * @return 试题列表
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> getQuizListByConditionsForQuizList(PageResult<Map<String, Object>> pageResult, Integer thirdKnowledgeId, Integer operateStatus, Integer isInfoComolete, Integer subjectId, Integer query_type, String quizNo, Integer quizType, Integer questionType, Integer difficulty, Integer ocassion, String startDate, String endtDate) throws Exception {
        // Values are appended in exactly the order their placeholders are added below, because
        // publicDao binds them by position.
        List<Object> params = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        sql.append(" select qc.quiz_id,qc.question,qc.answer,ifnull(qc.ans_A,'') as ans_A,ifnull(qc.ans_B,'') as ans_B,ifnull(qc.ans_C,'') as ans_C,ifnull(qc.ans_D,'') as ans_D,ifnull(qc.answer_detail,'') as answer_detail,qc.test_paper_no, ");
        sql.append(" qc.record_date,qc.record_type,qc.apply_occasion,qc.difficult_factor,qc.quiz_source,qc.knowledge_id,qc.type,qc.category,qc.operate_status, ");
        sql.append(" qc.show_status,qc.isInfoComplete,ddico.value opratevalue,ddict.value quiztype,ddicc.value quizCategory,ddica.value quizApplyOccasion, ");
        sql.append(" ifnull(kno.knowledge_name,'') as knowledge_name,qc.add_userid,ui.name adduser,qc.update_userid,uiy.name updateuser,qc.update_time ");
        // query_type 0 lists the working rows in quiz_change. Any other value lists bank rows from
        // quiz, still aliased qc so every later clause fits both tables. A null query_type fails
        // on unboxing with a NullPointerException.
        if (query_type == 0) {
            sql.append(" ,qc.quiz_change_id from quiz_change qc ");
        } else {
            // In bank mode quiz_id is returned under the name quiz_change_id, so callers read the
            // row key from the same column in either mode.
            sql.append(",qc.quiz_id as quiz_change_id from quiz qc ");
        }
        sql.append(" left join hls_ddic ddico on (ddico.code=qc.operate_status and ddico.type='ST002') ");
        sql.append(" left join hls_ddic ddict on (ddict.code=qc.type and ddict.type='ST003') ");
        sql.append(" left join hls_ddic ddicc on (ddicc.code=qc.category and ddicc.type='ST003') ");
        sql.append(" left join hls_ddic ddica on (ddica.code=qc.apply_occasion and ddica.type='ST006') ");
        sql.append(" left join user_info ui on ui.user_id=qc.add_userid ");
        sql.append(" left join user_info uiy  on uiy.user_id=qc.update_userid ");
        // "1=1" lets each optional filter below start with "and". show_status = 1 applies in both
        // modes, so rows with any other show_status never appear.
        sql.append(" left join knowledge kno on kno.knowledge_id=qc.knowledge_id where 1=1 and qc.show_status = 1");
        // The knowledge and subject filters are skipped only on null, while the filters that
        // follow also treat -1 as "any".
        if (thirdKnowledgeId != null) {
            sql.append(" and qc.knowledge_id=? ");
            params.add(thirdKnowledgeId);
        }
        // For example, operateStatus=-1 with difficulty=3 and every other filter null adds only
        // "and qc.difficult_factor=?" and binds [3].
        if (operateStatus != null &&  operateStatus!= -1) {
            sql.append(" and qc.operate_status=? ");
            params.add(operateStatus);
        }
        if (isInfoComolete != null &&  isInfoComolete!= -1 ){
            sql.append(" and qc.isInfoComplete=? ");
            params.add(isInfoComolete);
        }
        // Filters on the subject of the joined knowledge row, so when subjectId is set, rows whose
        // knowledge_id has no knowledge row drop out.
        if (subjectId != null) {
            sql.append(" and kno.subject_id=? ");
            params.add(subjectId);
        }
        // quizType filters the category column and questionType filters the type column.
        if (quizType != null && quizType != -1) {
            sql.append(" and qc.category=? ");
            params.add(quizType);
        }
        if (questionType != null && questionType != -1) {
            sql.append(" and qc.type=? ");
            params.add(questionType);
        }
        if (difficulty != null && difficulty != -1) {
            sql.append(" and qc.difficult_factor=? ");
            params.add(difficulty);
        }
        if (ocassion != null && ocassion != -1) {
            sql.append(" and qc.apply_occasion=? ");
            params.add(ocassion);
        }
        // An empty or null quiz number leaves the filter off.
        if (quizNo != null && !quizNo.equals("")) {
            sql.append(" and qc.test_paper_no=? ");
            params.add(quizNo);
        }
        // In review mode, only change rows with operate_status below 4 are listed.
        if (query_type == 0) {
            sql.append(" and qc.operate_status<4 ");
        }
        // Both date bounds are inclusive and compare only the day part of update_time, formatted
        // as year-month-day, with the date parsed from the argument.
        if (StringUtils.isNotEmpty(startDate)) {
            sql.append(" and DATE_FORMAT(qc.update_time ,'%Y-%m-%d')>=date(?) ");
            params.add(startDate);
        }
        if (StringUtils.isNotEmpty(endtDate)) {
            sql.append(" and DATE_FORMAT(qc.update_time ,'%Y-%m-%d')<=date(?)");
            params.add(endtDate);
        }
        // The total is counted on the same filtered SQL before ordering is added; the same params
        // array serves both calls.
        Integer count = publicDao.getCount(sql.toString(), params.toArray());
        pageResult.setDataCount(count);

        // Only the page query gets the newest-update-first order; getPageMaps receives the
        // pageResult that now carries the total.
        List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString() + " order by qc.update_time desc ",
                pageResult, params.toArray());
        pageResult.setContent(maps);
        return maps;
    }


    /**
     * Looks up one bank entry by its test paper number, joined to its approved audit log
     * (audit_status=1) and the auditor's name.
     */
    @Override
    public Map<String, Object> getQuizByQuizNoForQuizBank(String quizNo) throws Exception {
        StringBuffer sql = new StringBuffer();

        sql.append(" select qc.quiz_id,qc.question,qc.answer,qc.ans_A,qc.ans_B,qc.ans_C,qc.ans_D,qc.answer_detail,qc.test_paper_no,qc.record_date, ");
        sql.append(" qc.record_type,qc.apply_occasion,qc.difficult_factor,qc.quiz_source,qc.knowledge_id,qc.type,qc.category,qc.operate_status,qc.show_status, ");
        sql.append(" qc.isInfoComplete,ddico.value opratevalue,ddict.value quiztype,ddicc.value quizCategory,ddica.value quizApplyOccasion,qc.add_userid,ui.name adduser, ");
        sql.append(" qc.update_userid,uiy.name updateuser,qal.audit_userid auditUserId,uiq.name auditUserName,qal.update_time,qal.audit_status from  quiz qc ");
        sql.append(" left join hls_ddic ddico on (ddico.code=qc.operate_status and ddico.type='ST002') ");
        sql.append(" left join hls_ddic ddict on (ddict.code=qc.type and ddict.type='ST003') ");
        sql.append(" left join hls_ddic ddicc on (ddicc.code=qc.category and ddicc.type='ST003') ");
        sql.append(" left join hls_ddic ddica on (ddica.code=qc.apply_occasion and ddica.type='ST006') ");
        // The left join can yield several rows per quiz, one per approved log. Ordering by log
        // update_time descending with "limit 0,1" keeps the single latest one. A quiz with no
        // approved log still returns one row, with null audit columns.
        sql.append(" left join quiz_audit_log qal on (qal.change_before_quiz_id=qc.quiz_id and qal.audit_status=1) ");
        sql.append(" left join user_info uiq on uiq.user_id=qal.audit_userid ");
        sql.append(" left join user_info ui on ui.user_id=qc.add_userid ");
        sql.append(" left join user_info uiy  on uiy.user_id=qc.update_userid ");
        sql.append(" where qc.test_paper_no=? order by qal.update_time desc limit 0,1 ");


        return publicDao.getMap(sql.toString(), new Object[]{quizNo});
    }

    /**
     * 通过条件查找试题列表(题库列表)
     */
    @Override
    public List<Map<String, Object>> getQuizListByConditionsForQuizBank(PageResult<Map<String, Object>> pageResult,
                                                                        Integer thirdKnowledgeId, Integer operateStatus, Integer isInfoComolete,
                                                                        Integer quizType, Integer quizCategory, Integer difficultFactor, Integer applyOccasion,
                                                                        String starDate, String endDate) throws Exception {
        // Unlike the quiz-list search, every filter here is skipped only on null; -1 is bound as a
        // real value.
        List<Object> params = new ArrayList<>();

        StringBuffer sql = new StringBuffer();
        sql.append(" select qal.quiz_audit_log_id, qc.quiz_id,qc.question,qc.answer,qc.ans_A,qc.ans_B,qc.ans_C,qc.ans_D,qc.answer_detail,qc.test_paper_no,qc.record_date, ");
        sql.append(" qc.record_type,qc.apply_occasion,qc.difficult_factor,qc.quiz_source,qc.knowledge_id,qc.type,qc.category,qc.operate_status,qc.show_status, ");
        sql.append(" qc.isInfoComplete,ddico.value opratevalue,ddict.value quiztype,ddicc.value quizCategory,ddica.value quizApplyOccasion,qc.add_userid,ui.name adduser, ");
        sql.append(" qc.update_userid,uiy.name updateuser,qal.audit_userid auditUserId,uiq.name auditUserName,max(qal.update_time),qal.audit_status from  quiz qc ");
        sql.append(" left join hls_ddic ddico on (ddico.code=qc.operate_status and ddico.type='ST002') left join hls_ddic ddict on (ddict.code=qc.type and ddict.type='ST003') ");
        sql.append(" left join hls_ddic ddicc on (ddicc.code=qc.category and ddicc.type='ST003') left join hls_ddic ddica on (ddica.code=qc.apply_occasion and ddica.type='ST006') ");
        sql.append(" left join quiz_audit_log qal on (qal.change_before_quiz_id=qc.quiz_id and qal.audit_status=1) left join user_info uiq on uiq.user_id=qal.audit_userid ");
        sql.append(" left join user_info ui on ui.user_id=qc.add_userid left join user_info uiy  on uiy.user_id=qc.update_userid ");
        // Requiring a non-null audit_userid discards quizzes that the left join left without an
        // approved log, so only bank entries approved at least once are listed.
        sql.append(" where qal.audit_userid is not null ");
        if (thirdKnowledgeId != null) {
            sql.append(" and qc.knowledge_id=? ");
            params.add(thirdKnowledgeId);
        }
        if (operateStatus != null) {
            sql.append(" and qc.operate_status=? ");
            params.add(operateStatus);
        }
        if (isInfoComolete != null) {
            sql.append(" and qc.isInfoComplete=? ");
            params.add(isInfoComolete);
        }
        if (quizType != null) {
            sql.append(" and qc.type=? ");
            params.add(quizType);
        }

        if (quizCategory != null) {
            sql.append(" and qc.category=? ");
            params.add(quizCategory);
        }
        if (difficultFactor != null) {
            sql.append(" and qc.difficult_factor=? ");
            params.add(difficultFactor);
        }
        if (applyOccasion != null) {
            sql.append(" and qc.apply_occasion=? ");
            params.add(applyOccasion);
        }
        // Both bounds are inclusive and compare the day part of the entry's record_date.
        if (StringUtils.isNotEmpty(starDate)) {  //系统录入日期
            sql.append(" and DATE_FORMAT(qc.record_date ,'%Y-%m-%d')>=date(?) ");
            params.add(starDate);
        }
        if (StringUtils.isNotEmpty(endDate)) {
            sql.append(" and DATE_FORMAT(qc.record_date ,'%Y-%m-%d')<=date(?)");
            params.add(endDate);
        }

        // Grouping by quiz_id gives one row per quiz even when it has several approved logs;
        // max(qal.update_time) reports the latest approval time. The count is taken over this
        // grouped SQL.
        sql.append(" group by qc.quiz_id ");
        Integer count = publicDao.getCount(sql.toString(), params.toArray());  //分页
        pageResult.setDataCount(count);
        // No order by is appended, so the database decides the row order within the page.
        List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
        pageResult.setContent(maps);

        return maps;
    }

    /**
     * Inserts a new change row for a question entered by hand, with a freshly generated test paper
     * number and the knowledge name copied from the knowledge table.
     */
    @Override
    public Integer addQuizforAll(QuizChange quiz) throws Exception {
        StringBuffer sql = new StringBuffer();
        // Fixed values are status 1, record_date now(), a literal record_type, quiz_type 2 and
        // operate_status 1. That leaves 19 placeholders, filled positionally by the params array
        // below.
        sql.append(" insert into quiz_change(question,answer,ans_A,ans_B,ans_C,ans_D,answer_detail,status,test_paper_no,knowledge_name, ");
        sql.append(" record_date,record_type,apply_occasion,difficult_factor,quiz_source,knowledge_id,quiz_type,type,category,operate_status, ");
        sql.append(" show_status,isInfoComplete,add_userid,update_userid)values(?,?,?,?,?,?,?,1,?,?,now(),'手动添加',?,?,?,?,2,?,?,1,?,?,?,?) ");
        // The knowledge id is written into the SQL text; a knowledge row must exist, since get(0)
        // on an empty result throws IndexOutOfBoundsException.
        String knowledgeNameSql = "select knowledge_name from knowledge where knowledge_id=" + quiz.getKnowledgeId();
        List<Object> list = publicDao.getFristColumn(knowledgeNameSql);

        String knowledgeName = (String) list.get(0);
        String sub=this.getSub(quiz.getKnowledgeId());
        String testPaperNo=this.getCode(sub);
        // Order must match the insert's placeholders; the literal 0 fills isInfoComplete, so a new
        // entry starts as incomplete.
        Object[] params = {
                quiz.getQuestion(),
                quiz.getAnswer(),
                quiz.getAnsA(),
                quiz.getAnsB(),
                quiz.getAnsC(),
                quiz.getAnsD(),
                quiz.getAnswerDetail(),
                testPaperNo,
                knowledgeName,
                quiz.getApplyOccasion(),
                quiz.getDifficultFactor(),
                quiz.getQuizSource(),
                quiz.getKnowledgeId(),
                quiz.getType(),
                quiz.getCategory(),

                quiz.getShowStatus(),
                0,
                quiz.getAddUserid(),
                quiz.getUpdateUserid()
        };
        // Returns the new row's id as reported by executeAndReturnId.
        return publicDao.executeAndReturnId(sql.toString(), params);
    }

    /**
     * Appends the next sequence value to the subject prefix; for example prefix "MA" with a next
     * value of 105 gives "MA105".
     */
    private String getCode(String sub) throws SQLException {
        String code= sub+quitManageDao.getNext();
        return code;
    }

    /**
     * Treats knowledgeId as a third-level node. Two parent lookups reach the top-level node, whose
     * subject name picks the prefix, so an id at another depth resolves against the wrong
     * ancestor.
     */
    private String getSub(Integer knowledgeId) throws SQLException {
        Integer knowledge2=quitManageDao.getparentId(knowledgeId);
        Integer knowledge1=quitManageDao.getparentId(knowledge2);
        String subjectName=quitManageDao.getSubjectName(knowledge1);
        // Matches on the last two characters of the subject name, which therefore needs at least
        // two characters. For example, a name ending in "物理" gives "PH", and any unmatched ending
        // gives "CO".
        switch (subjectName.substring(subjectName.length()-2,subjectName.length())){
            case "语文":return CHINESE;
            case "数学":return MATH;
            case "英语":return ENGLISH;
            case "物理":return PHYSICS;
            case "化学":return CHEMISTRY;
            case "生物":return BIOLOGY;
            case "历史":return HISTORY;
            case "地理":return GEOGRAPHY;
            case "政治":return POLITICAL;
            default:return COMPUTER;
        }
    }

    /**
     * Applies the same knowledge, occasion or source change to many quiz_change rows at once and
     * resets them to operate_status 1.
     */
    @Override
    public Integer[] updateByBatchforQuizList(Integer[] quizId, Integer knowledgeId, Integer applyOccasion,
                                              String quizSource, String knowledgeName, Integer query_type) throws Exception {
        // Runs only when at least one of knowledgeId, applyOccasion or quizSource is set;
        // knowledgeName alone triggers nothing, and in that case null is returned.
        if (knowledgeId != null
                || applyOccasion != null
                || quizSource != null) {

            List<Object> params = new ArrayList<>();
            StringBuffer sql = new StringBuffer();
            sql.append(" update quiz_change set ");
            if (knowledgeId != null) {
                sql.append(" knowledge_id=?,");
                params.add(knowledgeId);
            }
            if (knowledgeName != null) {
                sql.append(" knowledge_name=?,");
                params.add(knowledgeName);
            }
            if (applyOccasion != null) {
                sql.append(" apply_occasion=?,");
                params.add(applyOccasion);
            }
            if (quizSource != null) {
                sql.append(" quiz_source=?,");
                params.add(quizSource);
            }

            // The fixed update_time and operate_status clause always follows, so every optional
            // "col=?," before it ends up correctly separated.
            sql.append(" update_time =now(),operate_status=1 where quiz_change_id in ( ");
            // Builds one placeholder per id. For example, ids {5,7} with only applyOccasion 2
            // produce "set apply_occasion=?, update_time =now(),operate_status=1 where
            // quiz_change_id in (?,?)" with params [2,5,7].
            for (int i = 0; i < quizId.length; i++) {
                sql.append("?,");
                params.add(quizId[i]);
            }
            // Removes the last comma of the placeholder list; quizId must be non-empty, or this
            // removes the space after "in (" and leaves "in ()".
            sql.delete(sql.length() - 1, sql.length());
            sql.append(")");

            Integer count = publicDao.executeUpdate(sql.toString(), params.toArray());
            // In bank mode (query_type above 0), the matching quiz rows are also reset to
            // operate_status 1, with the ids written into the SQL text. That update's row count is
            // not checked.
            if (query_type > 0) {
                sql = new StringBuffer();
                sql.append(" update quiz set operate_status=1 ");
                sql.append(" where quiz_id in ( ");
                for (int i = 0; i < quizId.length; i++) {
                    sql.append(quizId[i] + ",");
                }
                sql.delete(sql.length() - 1, sql.length());
                sql.append(")");

                publicDao.executeUpdate(sql.toString());
            }
            // The ids are returned only when the quiz_change update touched at least one row;
            // otherwise the result is null.
            if (count > 0) {
                return quizId;
            }
        }
        return null;
    }

    /**
     * Marks each listed bank entry as operate_status 2, then copies any given knowledge, occasion
     * or source change onto the quiz_change rows that share those quiz_ids.
     */
    @Override
    public Integer[] updateByBatchforQuizBank(Integer[] quizId, Integer knowledgeId, Integer applyOccasion,
                                              String quizSource) throws Exception {
        String updateQuizBankStatus = "update quiz set operate_status=2 where quiz_id=?";
        // One single-value parameter set per id, so the batch runs the same status update once for
        // each quiz.
        List<Object[]> paramList=new ArrayList<>();
        for (int i = 0; i < quizId.length; i++) {
            Object[] param={quizId[i]};
            paramList.add(param);
        }
        int[] executeBatch = publicDao.executeBatch(updateQuizBankStatus, paramList);
        // The change-table step runs only when executeBatch returns a non-empty array and at least
        // one field to change is given; otherwise null is returned even though the status batch
        // already ran.
        if(executeBatch.length>0){
            if (knowledgeId != null
                    || applyOccasion != null
                    || quizSource != null) {

                List<Object> params = new ArrayList<>();
                StringBuffer sql = new StringBuffer();
                sql.append(" update quiz_change set ");
                if (knowledgeId != null) {
                    sql.append(" knowledge_id=?,");
                    params.add(knowledgeId);
                }
                if (applyOccasion != null) {
                    sql.append(" apply_occasion=?,");
                    params.add(applyOccasion);
                }
                if (quizSource != null) {
                    sql.append(" quiz_source=?,");
                    params.add(quizSource);
                }
                // No fixed clause follows here, so the trailing comma of the last "col=?," is
                // removed before "where". Change rows are matched by quiz_id, not quiz_change_id.
                sql.delete(sql.length() - 1, sql.length());
                sql.append(" where quiz_id in ( ");
                for (int i = 0; i < quizId.length; i++) {
                    sql.append("?,");
                    params.add(quizId[i]);
                }
                sql.delete(sql.length() - 1, sql.length());
                sql.append(")");
                Integer count = publicDao.executeUpdate(sql.toString(), params.toArray());
                if (count > 0) {
                    return quizId;
                }
            }
        }

        return null;
    }


    /**
     * Overwrites every editable column of one change row, marks it operate_status 1, then
     * recomputes and stores its isInfoComplete flag.
     */
    @Override
    public Integer saveForUpdateQuizChange(Integer userId, Integer quizChangeId, String question, String answer, String ansA,
                                           String ansB, String ansC, String ansD, String answerDetail, String knowledgeId,
                                           Integer applyOccasion, Integer difficultFactor, String source, String options, Integer quizType,
                                           Integer category, Integer showStatus,String knowledgeName) throws Exception {
        QuizChange quizChange = new QuizChange();
        StringBuffer sql = new StringBuffer();
        sql.append(" update quiz_change set question=?,answer=?,ans_A=?,ans_B=?,ans_C=?,ans_D=?,answer_detail=?,knowledge_name=?,apply_occasion=?,difficult_factor=?, ");
        sql.append(" quiz_source=?,knowledge_id=?,options=?,category=?,type=?,show_status=?,update_userid=?,update_time=now(),add_userid=?,operate_status=1 where quiz_change_id=?;");

        List<Object> params = new ArrayList<>();
        // Each null argument is sent as an empty string, so no parameter is null and empty text
        // fields are stored as "".
        params.add(question == null ? "" : question);
        params.add(answer == null ? "" : answer);
        params.add(ansA == null ? "" : ansA);
        params.add(ansB == null ? "" : ansB);
        params.add(ansC == null ? "" : ansC);
        params.add(ansD == null ? "" : ansD);
        params.add(answerDetail == null ? "" : answerDetail);
        params.add(knowledgeName == null ? "" : knowledgeName);
        params.add(applyOccasion == null ? "" : applyOccasion);
        params.add(difficultFactor == null ? "" : difficultFactor);
        params.add(source == null ? "" : source);
        params.add(knowledgeId == null ? "" : knowledgeId);
        params.add(options == null ? "" : options);
        params.add(category == null ? "" : category);
        params.add(quizType == null ? "" : quizType);
        params.add(showStatus == null ? "" : showStatus);
        // The same userId fills both update_userid and add_userid.
        params.add(userId == null ? "" : userId);
        params.add(userId == null ? "" : userId);
        params.add(quizChangeId == null ? "" : quizChangeId);

        // The id result of executeAndReturnId is ignored; the call only runs the update.
        publicDao.executeAndReturnId(sql.toString(), params.toArray());

        StringBuffer quizSql = new StringBuffer();
        quizSql.append(" select * from quiz_change where quiz_change_id=? ");
        // Re-reads the stored row, so the completeness check sees the values as saved, including
        // the "" substitutions.
        quizChange = publicDao.getEntity(quizSql.toString(), new Object[]{quizChangeId}, QuizChange.class);

        // The flag update targets the same change row; its id is written into the SQL text.
        String updatesql = " update quiz_change set isInfoComplete=? where quiz_change_id= " + quizChangeId;

        List<Object> updateParams = new ArrayList<>();

        // Whichever branch runs, the flag is 1 only when answer detail, knowledge name and trimmed
        // source are non-empty, knowledge id is positive, and occasion, difficulty, category and
        // type are non-null; otherwise it is 0. A null knowledge id throws on unboxing.
        if (quizChange.getAnswer() == null && quizChange.getAnswer().length() <= 0) {
            if (quizChange.getAnswerDetail() == null || quizChange.getAnswerDetail().length() <= 0

                    || quizChange.getKnowledgeId() <= 0
                    || quizChange.getKnowledgeName() == null || quizChange.getKnowledgeName().length() <= 0

                    || quizChange.getApplyOccasion() == null
                    || quizChange.getDifficultFactor() == null

                    || quizChange.getQuizSource() == null || quizChange.getQuizSource().trim().length() <= 0

                    || quizChange.getCategory() == null
                    || quizChange.getType() == null) {
                updateParams.add(0);
            } else {
                updateParams.add(1);
            }
        } else {
            if (quizChange.getAnswerDetail() == null || quizChange.getAnswerDetail().length() <= 0

                    || quizChange.getKnowledgeId() <= 0 || quizChange.getKnowledgeName() == null || quizChange.getKnowledgeName().length() <= 0

                    || quizChange.getApplyOccasion() == null || quizChange.getDifficultFactor() == null

                    || quizChange.getQuizSource() == null || quizChange.getQuizSource().trim().length() <= 0

                    || quizChange.getCategory() == null || quizChange.getType() == null) {

                updateParams.add(0);
            } else {
                updateParams.add(1);
            }
        }

        // Returns the row count of the flag update, not of the main update.
        Integer count = publicDao.executeUpdate(updatesql, updateParams.toArray());

        return count;
    }

    /**
     * Returns the unpaged audit history of one change row: each log's update time, creator name,
     * and a text combining the audit and operation descriptions.
     */
    @Override
    public List<Map<String, Object>> getRecordForQuizList(Integer quizId, String startTime, String endTime)
            throws SQLException {
        List<Map<String, Object>> quizAuditList = new ArrayList<>();

        StringBuffer sql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        sql.append(" select  ");
        sql.append(" ifnull(qal.update_time,'') as update_time,ifnull(createui.name,'') createName, ");
        // Nulls become empty strings before joining with a space; for example audit_desc "修改题目"
        // with no operation_desc gives "修改题目 ".
        sql.append(" CONCAT(ifnull(qal.audit_desc,''),' ',ifnull(qal.operation_desc,'')) as check_data ");
        sql.append(" from quiz_audit_log qal ");
        // The date filters test record_date of the joined change row, so when either date is
        // given, log rows with no matching change row drop out.
        sql.append(" left join quiz_change qc on qc.quiz_id=qal.change_after_quiz_id  ");
        sql.append(" left join user_info createui on createui.user_id=qal.create_userid ");
        sql.append(" where qal.change_after_quiz_id=? ");
        params.add(quizId);
        if (StringUtils.isNotEmpty(startTime)) {  //系统录入日期
            sql.append(" and DATE_FORMAT(qc.record_date ,'%Y-%m-%d')>=date(?) ");
            params.add(startTime);
        }
        if (StringUtils.isNotEmpty(endTime)) {
            sql.append(" and DATE_FORMAT(qc.record_date ,'%Y-%m-%d')<=date(?)");
            params.add(endTime);
        }

        quizAuditList = publicDao.getMaps(sql.toString(), params.toArray());

        return quizAuditList;
    }

    /**
     * 题目审核人员
     */
    @Override
    public List<Map<String, Object>> getQuizListCheckByParam(PageResult<Map<String, Object>> pageResult, Integer thirdKnowledgeId,
                                                             String test_paper_no, String starDate, String endDate, Integer subjectId) throws Exception {

        // Lists change rows that were submitted for review and still have a pending log, one row
        // per change, newest update first.
        StringBuffer sql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        sql.append(" select * from (select qal.quiz_audit_log_id, qc.quiz_change_id,qc.quiz_change_id as quiz_id,qc.question,qc.answer,qc.ans_A,qc.ans_B,qc.ans_C,qc.ans_D,qc.answer_detail,qc.test_paper_no, ");
        sql.append(" qc.record_type,qc.apply_occasion,qc.difficult_factor,qc.quiz_source,qc.knowledge_id,k.knowledge_name,qc.type,qc.category,qc.operate_status,qc.show_status, ");
        sql.append(" qc.isInfoComplete,ddico.value opratevalue,ddict.value quiztype,ddicc.value quizCategory,ddica.value quizApplyOccasion,qc.add_userid,ui.name as commit_name, ");
        sql.append(" qc.update_userid,uiy.name updateuser,qal.audit_desc auditDesc ,qal.audit_userid auditUserId,uiq.name auditUserName,qc.update_time,qal.audit_status,ifnull(qal.operation_desc,'') as operation_desc,qal.update_time as uptime from  quiz_change qc ");
        // The inner join keeps only change rows with at least one audit log at audit_status 0.
        sql.append(" inner join quiz_audit_log qal on (qal.change_after_quiz_id=qc.quiz_change_id and qal.audit_status=0) ");
        sql.append(" left join hls_ddic ddico on (ddico.code=qc.operate_status and ddico.type='ST002') ");
        sql.append(" left join hls_ddic ddict on (ddict.code=qc.type and ddict.type='ST003')  ");
        sql.append(" left join hls_ddic ddicc on (ddicc.code=qc.category and ddicc.type='ST003') ");
        sql.append(" left join hls_ddic ddica on (ddica.code=qc.apply_occasion and ddica.type='ST006') ");
        sql.append(" left join user_info uiq on uiq.user_id=qal.audit_userid  ");
        sql.append(" left join user_info ui on ui.user_id=qc.add_userid ");
        sql.append(" left join user_info uiy  on uiy.user_id=qc.update_userid ");
        sql.append(" left join knowledge k  on k.knowledge_id=qc.knowledge_id ");
        // Only change rows at operate_status 2, the value commitAuditforQuiz sets on submission,
        // are listed.
        sql.append(" where qc.operate_status=2 ");
        // A knowledge id of 0 is treated like null and leaves the filter off.
        if (thirdKnowledgeId != null && thirdKnowledgeId != 0) {
            sql.append(" and qc.knowledge_id=? ");
            params.add(thirdKnowledgeId);
        }

        if (test_paper_no != null && !test_paper_no.equals("")) {
            sql.append(" and qc.test_paper_no=? ");
            params.add(test_paper_no);
        }
        if (subjectId != null) {
            sql.append(" and k.subject_id=? ");
            params.add(subjectId);
        }
        if (StringUtils.isNotEmpty(starDate)) {
            sql.append(" and DATE_FORMAT(qc.update_time ,'%Y-%m-%d')>=date(?) ");
            params.add(starDate);
        }
        if (StringUtils.isNotEmpty(endDate)) {
            sql.append(" and DATE_FORMAT(qc.update_time ,'%Y-%m-%d')<=date(?)");
            params.add(endDate);
        }

        // Count and page share the same wrapped SQL. The inner query orders logs newest first and
        // the outer query groups by quiz_change_id, giving one row per change. The final order
        // uses t.update_time, the change row's time, because the log's time is renamed uptime.
        Integer count = publicDao.getCount(sql.toString() + " order by qal.update_time desc ) as t GROUP BY t.quiz_change_id  order by t.update_time desc "
                , params.toArray());
        pageResult.setDataCount(count);
        List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString() + " order by qal.update_time desc) as t GROUP BY t.quiz_change_id  order by t.update_time desc "
                , pageResult, params.toArray());
        pageResult.setContent(maps);
        return maps;
    }


    /**
     * 提交修改题目
     */
    @Override
    public boolean saveForUpdateQuiz(Integer userId, Integer quizId, String question, String answer, String ansA,
                                     String ansB, String ansC, String ansD, String answerDetail, String knowledgeId,
                                     Integer applyOccasion, Integer difficultFactor, String source, String options, Integer quizType,
                                     Integer category, Integer showStatus, String knowledgeName) throws Exception {
        // Any exception in the steps below makes the method return false instead of propagating.
        try {
            //修改原题库状态
            String updateQuizStatusSql = "update quiz set operate_status=2 where quiz_id=" + quizId;
            // The bank row is marked operate_status 2 first; if no quiz row has this id, false is
            // returned before quiz_change is touched.
            Integer count = publicDao.executeUpdate(updateQuizStatusSql);
            if (count <= 0) return false;
            QuizChange quizChange = new QuizChange();
            StringBuffer sql = new StringBuffer();
            // Unlike saveForUpdateQuizChange, arguments are bound as given without replacing
            // nulls, and operate_status and add_userid are left unchanged.
            sql.append(" update quiz_change set question=?,answer=?,ans_A=?,ans_B=?,ans_C=?,ans_D=?,answer_detail=?,knowledge_name=?,apply_occasion=?,difficult_factor=?, ");
            sql.append(" quiz_source=?,knowledge_id=?,options=?,category=?,type=?,show_status=?,update_userid=?,update_time=now() where quiz_id=?;");
            List<Object> params = new ArrayList<>();
            params.add(question);
            params.add(answer);
            params.add(ansA);
            params.add(ansB);
            params.add(ansC);
            params.add(ansD);
            params.add(answerDetail);
            params.add(knowledgeName);
            params.add(applyOccasion);
            params.add(difficultFactor);
            params.add(source);
            params.add(knowledgeId);
            params.add(options);
            params.add(category);
            params.add(quizType);
            params.add(showStatus);
            params.add(userId);
            params.add(quizId);

            // The change row is found by its quiz_id, both to re-read it and to set its
            // completeness flag.
            publicDao.executeUpdate(sql.toString(), params.toArray());
            StringBuffer quizSql = new StringBuffer();
            quizSql.append(" select * from quiz_change where quiz_id=? ");
            quizChange = publicDao.getEntity(quizSql.toString(), new Object[]{quizId}, QuizChange.class);
            //判断修改是否信息补全
            String updatesql = " update quiz_change set isInfoComplete=? where quiz_id= " + quizId;

            List<Object> updateParams = new ArrayList<>();


            // The flag is 1 only when answer detail, knowledge name and trimmed source are
            // non-empty, knowledge id is positive, and occasion, difficulty, category and type are
            // non-null. A null text field throws here, which the catch turns into a false result.
            if (quizChange.getAnswer() == null && quizChange.getAnswer().length() <= 0) {
                if (quizChange.getAnsA().length() <= 0 || quizChange.getAnsB().length() <= 0
                        || quizChange.getAnsC().length() <= 0 || quizChange.getAnsB().length() <= 0

                        || quizChange.getAnswerDetail().length() <= 0
                        || quizChange.getKnowledgeId() <= 0
                        || quizChange.getKnowledgeName().length() <= 0

                        || quizChange.getApplyOccasion() == null
                        || quizChange.getDifficultFactor() == null
                        || quizChange.getQuizSource().trim().length() <= 0

                        || quizChange.getCategory() == null
                        || quizChange.getType() == null) {
                    updateParams.add(0);
                } else {
                    updateParams.add(1);
                }
            } else {
                if (quizChange.getAnswerDetail().length() <= 0
                        || quizChange.getKnowledgeId() <= 0
                        || quizChange.getKnowledgeName().length() <= 0

                        || quizChange.getApplyOccasion() == null
                        || quizChange.getDifficultFactor() == null
                        || quizChange.getQuizSource().trim().length() <= 0

                        || quizChange.getCategory() == null
                        || quizChange.getType() == null) {

                    updateParams.add(0);
                } else {
                    updateParams.add(1);
                }
            }
            // The flag is written with execute, whose result is not checked before true is
            // returned.
            publicDao.execute(updatesql, updateParams.toArray());

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 提交试题审核
     */
    @Override
    public Boolean commitAuditforQuiz(Integer userId, Integer quizId, Integer type, String operationDesc)
            throws SQLException {
        // Types 1 to 4 map to a fixed audit description (create, modify, hide, other); any other
        // value leaves the description empty.
        StringBuffer auditDesc = new StringBuffer();
        switch (type) {
            case 1:
                auditDesc.append("创建题目");
                break;
            case 2:
                auditDesc.append("修改题目");
                break;
            case 3:
                auditDesc.append("隐藏题目");
                break;
            case 4:
                auditDesc.append("其他");
                break;
        }

        StringBuffer insertSql = new StringBuffer();
        //记录在审核日志记录表中
        insertSql.append(" insert into quiz_audit_log (change_after_quiz_id,operation_desc, ");
        // The log row stores the given quizId as change_after_quiz_id, with create_time set to
        // now().
        insertSql.append(" create_time,create_userid,audit_desc)values(?,?,now(),?,?) ");
        Integer insertCount = publicDao.executeUpdate(insertSql.toString(), new Object[]{quizId, operationDesc, userId, auditDesc.toString()});
        // The status updates run only after a log row has been inserted.
        if (insertCount > 0) {
            //判断题库是否已存在该记录
            String selectQuizBankSql = " select quiz_id from quiz where quiz_id= " + quizId;
            List<Object> quizidList = publicDao.getFristColumn(selectQuizBankSql);
            if (quizidList.size() > 0 && quizidList != null) {//题库中存在数据，更新题库状态为2
                // An existing bank entry is marked operate_status 2 while its change is under
                // review.
                String updateQuizSql = " update quiz set operate_status=2 where quiz_id= " + quizId;
                Integer updateQuizBankCount = publicDao.executeUpdate(updateQuizSql);
                if (updateQuizBankCount < 0) {//更新不成功
                    return false;
                }
            }
            //更新试题修改表状态为2
            String updateQuizChangeSql = " update quiz_change set operate_status=2,update_time=now() where quiz_change_id= " + quizId;
            Integer updateQuizChangeCount = publicDao.executeUpdate(updateQuizChangeSql);
            if (updateQuizChangeCount < 0) {
                return false;
            }
        }
        // true is returned unless one of the status updates reports a negative count.
        return true;
    }


}
