/*
 * Imports Word test papers and Excel answer sheets into the database. Word papers are split into
 * questions by bracketed marker strings, with optional zipped images uploaded first. Answer sheets
 * are validated row by row, given a course consultant from a duty rota when the cell is blank, and
 * turned into user, account, student and communication-record rows. `sendMessageAndEmail` then
 * rebuilds each student's diagnostic test for a fixed paper number, scores it through
 * `analysisTestResult` and notifies the students. The writing methods end by committing or rolling
 * back the session from `DatabaseTools.getDBSession()`, and `answerUpload` commits before calling
 * `sendMessageAndEmail`.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.ServerTestSettingDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.TestPaperDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.ServerTestSettingDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.TestPaperDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.SupervisorDuty;
import com.braravik.base.entity.SupervisorWeight;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.hls.impl.DiagnosticTestSupport;
import com.braravik.base.service.lms.ChargeTrasactionService;
import com.braravik.base.service.lms.ServerTestSettingService;
import com.braravik.base.util.Constants;
import com.braravik.base.util.FileAccessUtil;
import com.braravik.base.util.ReadExcel;
import com.braravik.base.util.ReadWord;
import com.braravik.base.util.SendCommonPostMail;
import com.braravik.base.util.SendSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.FileUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.base.DBSession;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.dao.BaseDao;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class ServerTestSettingServiceImpl implements ServerTestSettingService {

    @Bean(thisClass = ServerTestSettingDaoImpl.class)
    private ServerTestSettingDao serverTestSettingDao;

    @Bean(thisClass = TestPaperDaoImpl.class)
    private TestPaperDao testPaperDao;

    @Bean(thisClass = UserDaoImpl.class)
    private UserDao userDao;

    @Bean(thisClass = StudentDaoImpl.class)
    private StudentDao studentDao;

    @Bean(thisClass = CommunicationRecordDaoImpl.class)
    private CommunicationRecordDao communicationRecordDao;

    /**
     * Runs most of the hand-written SQL in the answer upload, both as single statements and as
     * batches bound from `Object[]` rows.
     */
    @Bean(thisClass = BaseDao.class)
    private BaseDao<?> baseDao;

    /**
     * Supplies duty schedules, the duty order and the current next-duty record, and stores the
     * next person on duty through `insertInfo` or `updateInfo`.
     */
    @Bean(thisClass = ChargeTrasactionServiceImpl.class)
    private ChargeTrasactionService chargeTrasactionService;

    private static Logger logger = LoggerFactory.getLogger(ServerTestSettingServiceImpl.class);

    @Override
    public Collection<BigTypeCurriculum> getAllBigTypes() throws Exception {
        // Served from the `AppContext` cache, not from a DAO query.
        return AppContext.findAllBigTypeCurriculums();
    }

    @Override
    public List<Map<String, Object>> changeCurrPlans(int typeId) throws Exception {
        return serverTestSettingDao.changeCurrPlans(typeId);
    }

    @Override
    public List<Map<String, Object>> changeSubjects(int currPlanId) throws Exception {
        // Each returned row must carry an `Integer` under "subjectId", because the cast and
        // unboxing below throw if the value is missing or of another type.
        List<Map<String, Object>> subjects = serverTestSettingDao.changeSubjects(currPlanId);
        for (Map<String, Object> subject : subjects) {
            int subjectId = (Integer) subject.get("subjectId");
            // The name comes from the cached subject, not the query, and is added to the same row
            // map the method returns.
            String subjectName = AppContext.findSubject(subjectId).getSubjectName();
            subject.put("subjectName", subjectName);
        }
        return subjects;
    }

    @Override
    public ResponseBody uploadTestPaper(Integer currPlanId, MultipartFile wordFile, MultipartFile htmFile, MultipartFile imageFile,
                                        Integer subjectId, String testPaperName, Integer userId, Integer bigTypeId) throws Exception {
        // Checks run in a fixed order and the first failure returns a code 0 body before any file
        // is read or row written: category, course, name, duplicate name, then subject.
        if (bigTypeId == null) {
            return ResponseBody.createBody(0, "课程分类为必选项!");
        }
        if (currPlanId == null) {
            return ResponseBody.createBody(0, "课程为必选项!");
        }
        testPaperName = (testPaperName == null ? "" : testPaperName.trim());
        if ("".equals(testPaperName)) {
            return ResponseBody.createBody(0, "试卷名称不能为空!");
        }
        // A non-empty map means a paper with this trimmed name already exists under the same
        // course plan.
        Map<String, Object> testPaper = serverTestSettingDao.getTestPaper(currPlanId, testPaperName);
        if (testPaper.size() != 0) {
            return ResponseBody.createBody(0, "同一套餐下不能重复试卷名称!");
        }
        // Only category 1 requires a subject. `bigTypeId` is known to be non-null here, so the
        // comparison cannot fail on unboxing.
        if (bigTypeId == 1 && subjectId == null) {
            return ResponseBody.createBody(0, "学科辅导大类套餐下科目不能为空!");
        }
        // The body keeps code 0 unless every step succeeds. Because `setDesc` receives each
        // question in turn, a parse failure leaves the text of the failing question as the
        // description.
        ResponseBody body = ResponseBody.createBody(0);
        boolean isException = false;
        OutputStream out = null;
        try {
            // The new paper number is derived by `ToolUtils` from the value returned by
            // `selectTestPaperNo`.
            String testPaperNo = ToolUtils.createTestPaperNo(testPaperDao.selectTestPaperNo());
            String word = null;
            // The image path runs only when both the HTML file and the image zip are supplied;
            // otherwise the Word file is read on its own.
            if (htmFile != null && imageFile != null) {
                // Path parts of the client's file name are stripped before it is joined to the
                // image directory.
                String zippath = Constants.IMAGE_DIR + baseFileName(imageFile.getOriginalFilename());
                out = new FileOutputStream(zippath);
                out.write(imageFile.getBytes());
                out.flush();
                out.close();
                Map<String, String> imageUrl = new HashMap<String, String>();
                // The saved zip is unpacked into pairs of content bytes and entry name, with the
                // paper number passed along.
                List<Object[]> imageList = FileUtils.unZipFilesToBytes(zippath, testPaperNo);
                for (Object[] objects : imageList) {
                    AccessResult<String> accessResult = FileAccessUtil.getFileAccess().addTest((byte[]) objects[0],
                            (String) objects[1]);
                    // A failed image upload returns before the paper row is inserted, so the
                    // finally block commits nothing from this call.
                    if (!accessResult.isSuccess()) {
                        return ResponseBody.createBody(0, "图片上传到服务器失败！！");
                    }
                    // Maps each entry name to the stored result so the Word/HTML reader can refer
                    // to the uploaded images.
                    imageUrl.put((String) objects[1], accessResult.getResult());
                }
                word = ReadWord.readWord(wordFile.getInputStream(), htmFile.getInputStream(), imageUrl);
            } else {
                word = ReadWord.readWord(wordFile.getInputStream());
            }

            // Each question block must contain these markers in this order after 【题目】. For example
            // "【题目】1+1=?【选项】A．1 B．2 C．3 D．4【答案】B【知识点】sum【详解】basic" gives question "1+1=?", answer
            // "B", knowledge "sum" and detail "basic". A missing marker makes `indexOf` return -1,
            // the `substring` throws, and the whole upload rolls back.
            String QUESTION = "【题目】";
            String OPTIONS = "【选项】";
            String ANSWER = "【答案】";
            String KNOWLEDGE = "【知识点】";
            String ANSWERDETAIL = "【详解】";
            // A subject id of 0 is stored as no subject.
            if (subjectId != null && subjectId == 0) {
                subjectId = null;
            }
            // Paper row values in the order `insertTestPaper` expects; slot 6 is always 1.
            Object[] params = new Object[7];
            params[0] = testPaperNo;
            params[1] = currPlanId;
            params[2] = subjectId;
            params[3] = testPaperName;
            params[4] = userId;
            params[5] = new Date();
            params[6] = 1;
            // The paper row is inserted before any question, and both are ended by the same commit
            // or rollback in the finally block.
            testPaperDao.insertTestPaper(params);
            List<Object[]> qpList = new ArrayList<Object[]>();
            // Element 0 is the text before the first 【题目】, so the loop starts at 1 and skips it.
            String quizs[] = word.split(QUESTION);
            for (int i = 1; i < quizs.length; i++) {
                String quiz = quizs[i];
                body.setDesc(quiz);
                int off = 0;
                // `off` and `len` step through the block: each field runs from just after one
                // marker to the start of the next.
                int len = quiz.indexOf(OPTIONS);
                String question = quiz.substring(off, len).trim();
                off = len + OPTIONS.length();
                len = quiz.indexOf(ANSWER);
                // The raw option text between 【选项】 and 【答案】 is split into exactly four strings.
                String[] options = getOptions(quiz.substring(off, len));
                off = len + ANSWER.length();
                len = quiz.indexOf(KNOWLEDGE);
                String answer = quiz.substring(off, len).trim();
                off = len + KNOWLEDGE.length();
                len = quiz.indexOf(ANSWERDETAIL);
                String knowledge = quiz.substring(off, len).trim();
                off = len + ANSWERDETAIL.length();
                len = quiz.length();
                // The detail runs to the end of the block, which is where the next 【题目】 was cut
                // off by the split.
                String answerDetail = quiz.substring(off, len).trim();
                // Question row values follow the order `insertQuiz` expects. Slot 8 is always 0,
                // and slot 10 is never assigned.
                params = new Object[11];
                params[0] = testPaperNo;
                params[1] = question;
                params[2] = answer;
                params[3] = options[0];
                params[4] = options[1];
                params[5] = options[2];
                params[6] = options[3];
                params[7] = answerDetail;
                params[8] = 0;
                params[9] = knowledge;
                qpList.add(params);
            }
            // All question rows go in one batch after parsing, so one bad block stops every
            // question from being inserted.
            testPaperDao.insertQuiz(qpList);
            body.setCode(1);
            body.setDesc("上传试卷成功！");
        } catch (Exception ex) {
            isException = true;
            logger.error("Exception: ", ex);
        } finally {
            // Ends the transaction for everything inserted above: rollback after an exception,
            // commit otherwise.
            DBSession session = DatabaseTools.getDBSession();
            if (session != null) {
                if (isException) {
                    session.rollback();
                } else {
                    session.commit();
                }
            }
        }
        return body;
    }

    /**
     * Returns the text after the last '/' or '\\'. For example "C:\\tmp\\img.zip" gives "img.zip".
     * A name with neither separator gives idx -1, so the whole name is returned, and null gives
     * null.
     */
    private static String baseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(idx + 1);
    }

    /**
     * Splits on the full-width labels "B．", "C．" and "D．". These must all be present and in this
     * order, or `substring` throws.
     */
    private String[] getOptions(String optionText) {
        String[] options = new String[4];
        int off = 0;
        int len = optionText.indexOf("B．");
        options[0] = optionText.substring(off, len).trim();
        // `off` is set to the label's start rather than past it, so options B to D keep their
        // labels. "A．1 B．2 C．3 D．4" gives "A．1", "B．2", "C．3", "D．4".
        off = len;
        len = optionText.indexOf("C．");
        options[1] = optionText.substring(off, len).trim();
        off = len;
        len = optionText.indexOf("D．");
        options[2] = optionText.substring(off, len).trim();
        off = len;
        options[3] = optionText.substring(off).trim();
        return options;
    }

    @Override
    public List<Map<String, Object>> getTestPaperList() throws Exception {
        // Fills in each paper's subject name from the cached dictionary under code "TP031", keyed
        // by the row's "subjectId".
        List<Map<String, Object>> testPaperList = serverTestSettingDao.getTestPaperList();
        for (Map<String, Object> testPaper : testPaperList) {
            Integer subjectId = (Integer) testPaper.get("subjectId");
            String subjectName = AppContext.findDdic("TP031", subjectId).getValue();
            testPaper.put("subjectName", subjectName);
        }
        return testPaperList;
    }

    @Override
    public ResponseBody intentionUpload(MultipartFile excelFile) throws Exception {
        // Each row read from the sheet becomes one parameter row for the update. Its first value
        // is bound to the phone placeholder.
        List<Object[]> lists = ReadExcel.readExcel(excelFile.getInputStream(), excelFile.getOriginalFilename(), 1);
        StringBuffer sql = new StringBuffer();
        // Only records for that phone with status 1 move to status 2. Phones with no such record
        // change nothing.
        sql.append(" update communication_record set status = 2 where ");
        sql.append(" communication_phone = ? and status=1 ");
        List<Object[]> parms = new ArrayList<Object[]>();
        for (int i = 0; i < lists.size(); i++) {
            Object[] obj = lists.get(i);
            parms.add(obj);
        }
        baseDao.executeBatch(sql.toString(), parms);
        // Success is reported once the batch returns; exceptions from reading or updating
        // propagate to the caller.
        return ResponseBody.createBody(1, "上传成功！");
    }

    /**
     * Returns the first name in the duty order that appears in the schedule, so the order decides
     * priority, not the schedule. For example order "Li,Wang" with scheduled Wang (7) and Li (3)
     * gives 3. Returns null when no name matches, and `listOrder` must not be empty.
     */
    private Integer getDefaultNumber(List<SupervisorWeight> listOrder, List<Map<String, Object>> listScheduling,
                                     List<SupervisorDuty> listPerson) throws Exception {
        Integer id = null;
        SupervisorWeight supWeight = listOrder.get(0);
        String order = supWeight.getSupervisorOrder();
        // Only the first `SupervisorWeight` is used, and its comma-separated names are compared
        // exactly, with no trimming.
        String[] orderPerson = order.split(",");
        for (int j = 0; j < orderPerson.length; j++) {
            for (int i = 0; i < listScheduling.size(); i++) {
                Map<String, Object> map = listScheduling.get(i);
                Object name = map.get("name");
                if (StringUtils.isNotEmpty(orderPerson[j]) && orderPerson[j].equals(name)) {
                    // Converting through a string accepts a `user_id` stored as any numeric type.
                    id = Integer.valueOf(map.get("user_id") + "");
                    return id;
                }
            }
        }
        return id;
    }

    /**
     * Picks who takes the next row. With no next-duty record it uses the default from the order.
     * Otherwise it takes the scheduled person named by the first record, falling back to the
     * default if that name is not scheduled. It returns 0, never null, when nobody is found.
     */
    private Integer getCurrDutingPerson(List<SupervisorWeight> listOrder, List<Map<String, Object>> listScheduling,
                                        List<SupervisorDuty> listPerson) throws Exception {
        Integer dutingPersonId = 0;
        if (listPerson == null || listPerson.size() <= 0) {
            Integer temp = getDefaultNumber(listOrder, listScheduling, listPerson);
            dutingPersonId = temp != null ? temp : 0;
        } else {
            // A null next-duty name is treated as empty, which skips both the lookup and the
            // fallback and leaves the result at 0.
            String nextDutyName = listPerson.get(0).getNextDutyName() != null ? listPerson.get(0).getNextDutyName() : "";
            if (StringUtils.isNotEmpty(nextDutyName)) {
                for (int i = 0; i < listScheduling.size(); i++) {
                    Map<String, Object> map = listScheduling.get(i);
                    Object name = map.get("name");
                    Object user_id = map.get("user_id");
                    if (nextDutyName.equals(name)) {
                        dutingPersonId = Integer.valueOf(map.get("user_id") + "");
                        break;
                    }
                }
                // 0 means the named next person is not in today's schedule, so the duty order
                // decides instead.
                if (null == dutingPersonId || 0 == dutingPersonId) {
                    Integer temp = getDefaultNumber(listOrder, listScheduling, listPerson);
                    dutingPersonId = temp != null ? temp : 0;
                }
            }
        }
        return dutingPersonId;
    }

    /**
     * Records who is on duty after `dutingPersonId`. A single scheduled person is always the next
     * one. With several, the order is rotated to start at the current person and the first
     * scheduled name that is not the current person is chosen. An existing next-duty record is
     * updated; otherwise one is inserted.
     */
    private void addOrUpdateSupervisor(Integer dutingPersonId, List<SupervisorWeight> listOrder,
                                       List<Map<String, Object>> listScheduling, List<SupervisorDuty> listPerson) throws Exception {
        SupervisorWeight supWeight = listOrder.get(0);
        String order = supWeight.getSupervisorOrder();
        // The type is taken from the same first weight row as the order and passed on as a string.
        String supervisorType = supWeight.getSupervisorType() + "";
        String[] orderPerson = order.split(",");
        // With exactly one scheduled person, that person stays next even if they are the one just
        // assigned.
        if (listScheduling != null && listScheduling.size() == 1) {
            String nextName = listScheduling.get(0).get("name") + "";
            if (listPerson.size() == 0) {
                chargeTrasactionService.insertInfo(nextName, supervisorType);
            } else if (listPerson.size() > 0) {
                chargeTrasactionService.updateInfo(nextName, supervisorType);
            }
        } else if (listScheduling.size() > 1) {
            String nextName = null;
            List<String> listtemp = new ArrayList<String>();
            // The current person's name is needed because the duty order holds names, not ids.
            UserInfo user = userDao.getUserByUserId(dutingPersonId);
            String currName = user.getName();
            // rotate the duty order so that it starts with the current person
            for (int j = 0; j < orderPerson.length; j++) {
                // If the current name is not in the order, `listtemp` stays empty and `nextName`
                // stays null.
                if (orderPerson[j].equals(currName)) {
                    for (int m = j; m < orderPerson.length; m++) {
                        listtemp.add(orderPerson[m]);
                    }
                    for (int m = 0; m < j; m++) {
                        listtemp.add(orderPerson[m]);
                    }
                    break;
                }
            }
            // Example: order "A,B,C", current person B, schedule A and C. Rotated to [B,C,A], B is
            // passed over as the current person, so C becomes next.
            outer:
            for (int j = 0; j < listtemp.size(); j++) {
                for (int i = 0; i < listScheduling.size(); i++) {
                    Map<String, Object> map = listScheduling.get(i);
                    Object name = map.get("name");
                    Object user_id = map.get("user_id");
                    if (StringUtils.isNotEmpty(listtemp.get(j)) && StringUtils.isNotEmpty(dutingPersonId)) {
                        if (!dutingPersonId.equals(user_id) && listtemp.get(j).equals(name)) {
                            nextName = map.get("name") + "";
                            break outer;
                        }
                    }
                }
            }
            // Same insert-or-update rule as the single-person case: insert only when no next-duty
            // record exists yet.
            if (listPerson.size() == 0) {
                chargeTrasactionService.insertInfo(nextName, supervisorType);
            } else if (listPerson.size() > 0) {
                chargeTrasactionService.updateInfo(nextName, supervisorType);
            }
        }
    }

    /**
     * Validates every row before any database write, so the first bad row returns an error naming
     * its sheet row. Valid rows then create or update user, account and student rows, and add
     * communication records. Diagnostic tests and notifications follow in `sendMessageAndEmail`.
     */
    @Override
    public ResponseBody answerUpload(MultipartFile excelFile, Integer userId, String path) throws Exception {
        if (excelFile == null) {
            return ResponseBody.createBody(0, "请选择要上传的文件！");
        }
        boolean isException = false;
        // Expected columns: 0 phone, 1 name, 2 answer string, 3 email, 4 class, 5 school, 6 QQ, 7
        // affiliation, 8 course consultant id.
        List<Object[]> list = ReadExcel.readExcel(excelFile.getInputStream(), excelFile.getOriginalFilename(), 9);
        Object[] obj = new Object[list.size()];
        // Starts by holding every validated row keyed by phone. Phones later found in user_info
        // move to `existData`, so `nonExistData` ends up holding only users still to be created.
        Map<String, Object[]> nonExistData = new HashMap<String, Object[]>();
        Map<String, Object[]> existData = new HashMap<String, Object[]>();
        // A comma-prefixed list of quoted phones, used in the IN clauses below.
        StringBuffer param = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String phone = list.get(i)[0] == null ? "" : ((String) (list.get(i)[0])).trim();
            String name = list.get(i)[1] == null ? "" : ((String) (list.get(i)[1])).trim();
            String answer = list.get(i)[2] == null ? "" : ((String) (list.get(i)[2])).trim();
            String email = list.get(i)[3] == null ? "" : ((String) (list.get(i)[3])).trim();
            String banji = list.get(i)[4] == null ? "" : ((String) (list.get(i)[4])).trim();
            String school = list.get(i)[5] == null ? "" : ((String) (list.get(i)[5])).trim();
            String affiliation = list.get(i)[7] == null ? "" : ((String) (list.get(i)[7])).trim();
            String courseConsultant1 = list.get(i)[8] == null ? "" : ((String) (list.get(i)[8])).trim();
            // All boundary times use the same fixed-width format as `curr`, so string comparison
            // orders them correctly within the current day.
            String early = DateUtils.formatDate(new Date(), "yyyy-MM-dd 00:00:00");
            String end = DateUtils.formatDate(new Date(), "yyyy-MM-dd 21:00:00");
            String curr = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            String night = DateUtils.formatDate(new Date(), "yyyy-MM-dd 23:59:59");
            List<Map<String, Object>> listScheduling = null;
            String twelve = DateUtils.formatDate(new Date(), "yyyy-MM-dd 12:30:00");
            String afterOne = DateUtils.formatDate(new Date(), "yyyy-MM-dd 13:00:00");
            // Before 12:30 the schedule falls back in three steps: `getDutySchedule(1, 1)`, then
            // `getDutySchedule(1, 2)`, then `getDutyScheduleSecondDay(1, 1)`.
            if ((curr.compareTo(twelve) < 0) && curr.compareTo(early) >= 0) {
                listScheduling = chargeTrasactionService.getDutySchedule(1, 1);
                if (listScheduling.size() == 0 || listScheduling == null) {
                    listScheduling = chargeTrasactionService.getDutySchedule(1, 2);
                }
                if (listScheduling.size() == 0 || listScheduling == null) {
                    listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(1, 1);
                }
            }
            // From 12:30 up to, but not including, 13:00, `getDutySchedule(1, 2)` is preferred,
            // then `(1, 1)`, then the second-day schedule.
            if ((curr.compareTo(twelve) >= 0) && (curr.compareTo(afterOne) < 0)) {
                if (chargeTrasactionService.getDutySchedule(1, 2).size() > 0) {
                    listScheduling = chargeTrasactionService.getDutySchedule(1, 2);
                } else if (listScheduling == null || listScheduling.size() == 0) {
                    listScheduling = chargeTrasactionService.getDutySchedule(1, 1);
                }
                if (listScheduling == null || listScheduling.size() == 0) {
                    listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(1, 1);
                }
            }
            // The window starts strictly after 13:00:00, so at exactly 13:00:00 no branch runs and
            // `listScheduling` stays null.
            if (curr.compareTo(afterOne) > 0 && curr.compareTo(end) <= 0) {
                listScheduling = chargeTrasactionService.getDutySchedule(1, 2);
                if (listScheduling == null || listScheduling.size() == 0) {
                    listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(1, 1);
                }
            }
            // After 21:00 only the second-day schedule is used.
            if (curr.compareTo(end) > 0 && curr.compareTo(night) <= 0) {
                listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(1, 1);
            }
            // Only a blank consultant cell triggers assignment, and the rota is advanced before
            // this row's validation below runs.
            if (courseConsultant1.length() == 0) {
                List<SupervisorWeight> listOrder = chargeTrasactionService.getDutyOrder(1);
                List<SupervisorDuty> listPerson = chargeTrasactionService.getDutyNext(1);
                // Assignment needs both a non-empty schedule and a duty order; otherwise the cell
                // stays blank.
                if (listScheduling != null && listScheduling.size() > 0) {
                    if (listOrder != null && listOrder.size() > 0) {
                        Integer courseId = getCurrDutingPerson(listOrder, listScheduling, listPerson);
                        if (courseId != null && courseId != 0) {
                            addOrUpdateSupervisor(courseId, listOrder, listScheduling, listPerson);
                            courseConsultant1 = courseId.toString();
                            // Writing the id back into column 8 makes the later student and
                            // communication-record inserts use the assigned consultant.
                            list.get(i)[8] = courseConsultant1;
                        }
                    }
                }
            }
            // The phone must pass `verifyPhone` and have exactly 11 characters. The answer must
            // have exactly 42 characters, one per question of the fixed paper. The reported row is
            // i + 2, so the first data row is reported as row 2.
            if (!ToolUtils.verifyPhone(phone) || phone.length() == 0 || phone.length() != 11 || name.length() == 0
                    || answer.length() == 0 || banji.length() == 0 || school.length() == 0 || affiliation.length() == 0 || answer.length() != 42) {
                int a = i + 2;
                String desc = "上传答案失败！第" + a + "行数据不符合格式要求，请修改后重新上传！！";
                return ResponseBody.createBody(0, desc);
            } else {
                // The answer may contain only '1', '0' and 'o'. For example "10o1…" passes and
                // "102…" fails. Later only '1' becomes A, so '0' and 'o' both become B.
                if (!answer.replaceAll("1", "").replaceAll("0", "").replaceAll("o", "").equals("")) {
                    String desc = "上传答案失败！第" + (i + 2) + "行数据答案不符合格式要求，请修改后重新上传！！";
                    return ResponseBody.createBody(0, desc);
                }
            }
            // Email is optional, but a non-empty email must pass `verifyEmail`.
            if (StringUtils.isNotEmpty(email)) {
                if (!ToolUtils.verifyEmail(email)) {
                    String desc = "上传答案失败！第" + (i + 2) + "行数据邮箱不符合格式要求，请修改后重新上传！！";
                    return ResponseBody.createBody(0, desc);
                }
            }
            // Only 学生 and 家长 are accepted. Later 学生 maps to attribution 0 and 家长 to 1.
            if (!affiliation.trim().equals("学生") && !affiliation.trim().equals("家长")) {
                String desc = "上传答案失败！第" + (i + 2) + "行数据归属不符合格式要求，请修改后重新上传！！";
                return ResponseBody.createBody(0, desc);
            }
            // A given consultant id must match a user holding role 6 in `user_info_role`.
            if (courseConsultant1.length() != 0) {
                String sqlCourse = "select count(*) from user_info u1 left join user_info_role u2 on u1.user_id = u2.user_id where u2.role_id = 6 and u1.user_id = "
                        + courseConsultant1;
                // only numeric ids are put into the query
                int n = courseConsultant1.matches("\\d+") ? (int) ((Long) baseDao.getSingleValue(sqlCourse)).longValue() : 0;
                if (n == 0) {
                    String desc = "上传答案失败！第" + (i + 2) + "行数据课程顾问不符合格式要求，请修改后重新上传！！";
                    return ResponseBody.createBody(0, desc);
                }
            }
            // The limit is 20 Java chars, counted after trimming.
            if (name.length() > 20) {
                String desc = "上传答案失败！第" + (i + 2) + "行名字不能超过20个字";
                return ResponseBody.createBody(0, desc);
            }
            // A phone repeated in the sheet fails on its second occurrence, because the first one
            // is already in the map.
            if (nonExistData.containsKey(phone)) {
                int a = i + 2;
                String desc = "上传答案失败！第" + a + "行数据手机号重复，请修改后重新上传！！";
                return ResponseBody.createBody(0, desc);
            }
            nonExistData.put(phone, list.get(i));
            obj[i] = list.get(i)[0];
            // Each accepted phone is appended as a quoted literal. The leading comma is removed
            // after the loop.
            param.append(",").append("'" + phone + "'");
        }
        param.delete(0, 1);
        // Phones that already have a student row are handled here, before the user_info lookup
        // below.
        String studentStatusSql = "select phone,status from student where phone in (" + param + ") ";
        List<Object[]> studentAndPhone = baseDao.getList(studentStatusSql);
        String sqlAccountInfo = "insert into account(account_id,money_amount,coupon_amount,create_time,status,last_update_person,last_update_time,account_son_id) values(?,0,0,now(),1,?,now(),0)";
        // Phones given a user account in this loop. `sendMessageAndEmail` sends their password.
        List<String> studentPhones = new ArrayList<String>();
        // Status 2 rows only get email, school and class refreshed. Any other status gets a new
        // user_info row, is updated to status 2 with that user id, and gets an account row.
        for (Object[] objects : studentAndPhone) {
            int status = Integer.parseInt(objects[1].toString());
            if (status != 2) {
                Object[] object = nonExistData.get(objects[0]);
                String phone = (String) object[0];
                // The initial password is everything from index 5 of the 11-digit phone, i.e. the
                // last six digits ("12345678901" gives "678901"), stored as its MD5 hash.
                String password = phone.substring(5);
                password = EncryptUtil.md5(password);
                String name = (String) object[1];
                String email = (String) object[3];
                studentPhones.add(phone);
                UserInfo userInfo = new UserInfo();
                userInfo.setPhone(phone);
                userInfo.setPassword(password);
                userInfo.setName(name);
                userInfo.setEmail(email);
                userInfo.setRegDate(new Date());
                userInfo.setUserType(0);
                userInfo.setAreaId(0);
                userInfo.setStatus(1);
                int studentId = userDao.insertEntityAndReturnId(userInfo);
                String updateStudentInfo = "update student set student_id=?,email=?,present_school=?,class_name=?,status=? where phone=? ";
                Object[] params = new Object[]{studentId, email, object[5], object[4], 2, phone};
                baseDao.execute(updateStudentInfo, params);
                // The uploading user is recorded as `last_update_person` on the new account.
                Object[] accountparams = new Object[]{studentId, userId};
                baseDao.execute(sqlAccountInfo, accountparams);
            } else {
                Object[] object = nonExistData.get(objects[0]);
                String email = (String) object[3];
                String phone = (String) object[0];
                String updateStudentInfo = "update student set email=?,present_school=?,class_name=? where phone=? ";
                Object[] params = new Object[]{email, object[5], object[4], phone};
                baseDao.execute(updateStudentInfo, params);
            }
        }
        // Includes user_info rows inserted in the loop above, so those phones also move to
        // `existData`.
        String sql = "select phone,email from user_info where phone in (" + param + ") ";
        List<Object[]> phoneEmailRows = baseDao.getList(sql);
        for (Object[] object : phoneEmailRows) {
            String phone = object[0].toString();
            String email = object[1] == null ? "" : object[1].toString();
            Object[] temp = nonExistData.get(phone);
            // A blank email in the sheet is filled from user_info before the row is treated as
            // existing.
            if (StringUtils.isEmpty((String) temp[3])) {
                temp[3] = email;
            }
            existData.put(phone, temp);
            nonExistData.remove(phone);
        }
        Object[] phone1 = existData.keySet().toArray();
        // True when some phones still have no user_info row. If every phone has one, creation is
        // skipped and only tests and notices are produced.
        if (existData.size() < list.size()) {
            try {
                List<Object[]> existStudentIntentionIdAndPhone = new ArrayList<Object[]>();
                StringBuffer param1 = new StringBuffer();
                for (int i = 0; i < phone1.length; i++) {
                    param1.append(",").append("'" + phone1[i] + "'");
                }
                // With no existing phones the list is empty and the student lookup is skipped,
                // leaving an empty result.
                if (!param1.toString().equals("")) {
                    param1.delete(0, 1);
                    String sql1 = "select student_intention_id,phone from student where phone in (" + param1 + ") ";
                    existStudentIntentionIdAndPhone = baseDao.getList(sql1);
                }
                List<Object[]> userInfoList1 = new ArrayList<Object[]>();
                List<Object[]> studentList1 = new ArrayList<Object[]>();
                List<Object[]> communicationRecordList = new ArrayList<Object[]>();
                // `nonExistData` is not modified between this loop and the two below, so all three
                // iterate it in the same order. That order is what lines up the generated ids by
                // position.
                for (Map.Entry<String, Object[]> entry : nonExistData.entrySet()) {
                    Object[] nonExistStudent = entry.getValue();
                    String phone = (String) nonExistStudent[0];
                    String password = phone.substring(5);
                    String name = (String) nonExistStudent[1];
                    String email = (String) nonExistStudent[3];
                    userInfoList1.add(new Object[]{phone, EncryptUtil.md5(password), name, 0, email, new Date(),
                            1, 0});
                }
                String sqlUserInfo = "insert into user_info(phone,password,name,user_type,email,reg_date,status,area_id) values(?,?,?,?,?,?,?,?)";
                // `studentId[k]` is the user id for the k-th entry in `nonExistData`'s iteration
                // order.
                int studentId[] = baseDao.executeBatchReturnId(sqlUserInfo, userInfoList1);
                List<Object[]> account = new ArrayList<Object[]>();
                for (int i = 0; i < studentId.length; i++) {
                    account.add(new Object[]{studentId[i], userId});
                }
                baseDao.executeBatch(sqlAccountInfo, account);
                int m = 0;
                for (Map.Entry<String, Object[]> entry : nonExistData.entrySet()) {
                    Object[] nonExistStudent = entry.getValue();
                    String phone = (String) nonExistStudent[0];
                    String name = (String) nonExistStudent[1];
                    String email = (String) nonExistStudent[3];
                    String school = (String) nonExistStudent[5];
                    String className = (String) nonExistStudent[4];
                    String qq = (String) nonExistStudent[6];
                    Integer courseConsultant = null;
                    // A consultant cell that is present and non-empty must parse as an int, which
                    // the numeric check during validation ensures.
                    if (StringUtils.isNotEmpty(nonExistStudent[8]) && ((String) nonExistStudent[8]).length() > 0) {
                        courseConsultant = Integer.parseInt((String) nonExistStudent[8]);
                    }
                    String affiliation = (String) nonExistStudent[7];
                    int attribution;
                    if (affiliation.equals("学生")) {
                        attribution = 0;
                    } else {
                        attribution = 1;
                    }
                    Integer intentionStatus = null;
                    // Only consultant id 562 gets `INTENTION_STATUS_ASSIGN_CUSTOMER_SERVICE`; any
                    // other consultant, or none, gets 2.
                    if (courseConsultant != null && courseConsultant == 562) {
                        intentionStatus = Constants.INTENTION_STATUS_ASSIGN_CUSTOMER_SERVICE;
                    } else {
                        intentionStatus = 2;
                    }
                    // Values follow the column order of `sqlStudent`, with fixed status 2 and
                    // `know_origin` 13; `coil_in` is fixed at 9 in the SQL itself.
                    studentList1.add(new Object[]{phone, name, email, school, className, qq, 2, 13,
                            courseConsultant, attribution, studentId[m], intentionStatus});
                    m++;
                }
                String sqlStudent = "insert into student(phone,name,email,present_school,class_name,student_qq,status,know_origin,by_course_consultant,student_attribution,student_id,intention_status,coil_in) values(?,?,?,?,?,?,?,?,?,?,?,?,9)";
                // Student ids come back in batch order, so `studentIntentionId[nn]` belongs to the
                // nn-th phone in the loop below.
                int studentIntentionId[] = baseDao.executeBatchReturnId(sqlStudent, studentList1);
                int nn = 0;
                for (Map.Entry<String, Object[]> entry : nonExistData.entrySet()) {
                    // Formatting to minutes and parsing back drops the seconds, so 10:15:42 is
                    // stored as 10:15 for both start and end.
                    String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                    Object[] nonExistStudent = entry.getValue();
                    String phone = (String) nonExistStudent[0];
                    communicationRecordList.add(new Object[]{studentIntentionId[nn], phone,
                            DateUtils.stringToDate(date, "yyyy-MM-dd HH:mm"), DateUtils.stringToDate(date, "yyyy-MM-dd HH:mm"),
                            "导入专业测试报告自动产生的沟通记录", 2, 1, 1, 1,
                            !StringUtils.isNotEmpty(nonExistStudent[8]) ? null : Integer.valueOf(Integer.parseInt((String) nonExistStudent[8]))});
                    nn++;
                }
                String sqlCommunicationRecord = "insert into communication_record(student_intention_id,communication_phone,start_time,end_time,content,status,person_tag,intention_level,intention_big_type,to_deal_with_person) values(?,?,?,?,?,?,?,?,?,?)";
                baseDao.executeBatch(sqlCommunicationRecord, communicationRecordList);
                // Existing students get a communication record with status 1 and a class-name
                // update, but only when at least one of their phones has a student row.
                if (existStudentIntentionIdAndPhone.size() > 0) {
                    List<Object[]> communicationRecordList1 = new ArrayList<Object[]>();
                    for (Map.Entry<String, Object[]> entry : existData.entrySet()) {
                        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                        Object[] existStudent = entry.getValue();
                        for (int i = 0; i < existStudentIntentionIdAndPhone.size(); i++) {
                            // Phones are matched by equality between the queried phone and the
                            // sheet phone, so a phone without a student row gets no record.
                            if (existStudentIntentionIdAndPhone.get(i)[1].equals(existStudent[0])) {
                                String phone = (String) existStudent[0];
                                communicationRecordList1.add(new Object[]{existStudentIntentionIdAndPhone.get(i)[0], phone,
                                        DateUtils.stringToDate(date, "yyyy-MM-dd HH:mm"), DateUtils.stringToDate(date, "yyyy-MM-dd HH:mm"),
                                        "导入专业测试报告自动产生的沟通记录", 1, 1, 1, 1,
                                        existStudent[8] == null || ((String) existStudent[8]).trim().length() == 0 ? null
                                                : Integer.valueOf(Integer.parseInt(((String) existStudent[8]).trim()))});
                            }
                        }
                    }
                    baseDao.executeBatch(sqlCommunicationRecord, communicationRecordList1);
                    String sql6 = "update student set class_name=? where phone=?";
                    List<Object[]> studentClassList = new ArrayList<Object[]>();
                    for (Map.Entry<String, Object[]> entry : existData.entrySet()) {
                        Object[] existStudent = entry.getValue();
                        String phone = (String) existStudent[0];
                        String className = (String) existStudent[4];
                        studentClassList.add(new Object[]{className, phone});
                    }
                    baseDao.executeBatch(sql6, studentClassList);
                }
            } catch (Exception ex) {
                // Any failure in the creation block rolls back this transaction and returns before
                // tests or notices are produced.
                isException = true;
                logger.error("Exception: ", ex);
                return ResponseBody.createBody(0, "答案上传失败，请重新上传！！");
            } finally {
                // Runs even after the catch's return, so the rollback happens before the failure
                // response reaches the caller.
                DBSession session = DatabaseTools.getDBSession();
                if (session != null) {
                    if (isException) {
                        session.rollback();
                    }
                    session.commit();
                }
            }
            // Tests and notices run only after this block's transaction has ended, inside their
            // own commit or rollback in `sendMessageAndEmail`.
            ResponseBody responseBody = sendMessageAndEmail(existData, nonExistData, list, phone1, studentPhones);
            return responseBody;
        } else {
            ResponseBody responseBody = sendMessageAndEmail(existData, nonExistData, list, phone1, studentPhones);
            return responseBody;
        }
    }

    /**
     * Scores one diagnostic test. It reads the stored A/B answers in report-id order into a
     * 1-based array, scores them with a new `DiagnosticTestSupport`, and inserts one
     * `analysis_result` row per course score and one per character score.
     */
    public Map<String, Object> analysisTestResult(int diagTestId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select answer from test_report where diag_test_id = ? ");
        sql.append(" order by test_report_id asc ");
        Object[] params = new Object[1];
        params[0] = diagTestId;
        List<Object[]> list = testPaperDao.getList(sql.toString(), params);
        // Index 0 stays null, so the answer of question k sits at `b[k]`.
        Integer[] b = new Integer[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            String userAnswer = (String) list.get(i)[0];
            // A maps to 1 and B to 0, case-insensitively. Any other stored answer aborts with an
            // exception before anything is inserted.
            if (userAnswer.equalsIgnoreCase("A")) {
                b[i + 1] = 1;
            } else if (userAnswer.equalsIgnoreCase("B")) {
                b[i + 1] = 0;
            } else {
                throw new Exception("答案只能是A或B");
            }
        }
        DiagnosticTestSupport diagSupport = new DiagnosticTestSupport();
        Map<String, Integer> courseScore = diagSupport.calResult(b);
        // The character details and character scores are read from the same instance after
        // `calResult` has run.
        String detailsCharacter = diagSupport.getDetailsCharacter();

        sql = new StringBuffer();
        sql.append("insert into analysis_result ");
        sql.append(" (professional,type,diag_test_id,score) ");
        sql.append(" values(?,?,?,?) ");
        List<Object[]> paramList = new ArrayList<Object[]>();
        Set<Map.Entry<String, Integer>> set = courseScore.entrySet();
        Iterator<Map.Entry<String, Integer>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            Object[] param = new Object[4];
            param[0] = entry.getKey();
            // Course scores are stored under type "TP028" and character scores, below, under
            // "TP029".
            param[1] = "TP028";
            param[2] = diagTestId;
            param[3] = entry.getValue();
            paramList.add(param);
        }
        set = diagSupport.getCharacterScore().entrySet();
        it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            Object[] param = new Object[4];
            param[0] = entry.getKey();
            param[1] = "TP029";
            param[2] = diagTestId;
            param[3] = entry.getValue();
            paramList.add(param);
        }
        // Both score sets go in one batch, and the returned map holds the same score maps under
        // "courseScoreMap" and "characterScore".
        testPaperDao.executeBatch(sql.toString(), paramList);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("courseScoreMap", courseScore);
        resultMap.put("detailsCharacter", detailsCharacter);
        resultMap.put("characterScore", diagSupport.getCharacterScore());
        return resultMap;
    }

    /**
     * 上传答案完毕发送短信和邮件
     *
     * @param existData     存在的学生数据
     * @param nonExistData  不存在的学生数据
     * @param list          学生参与测试的所有数据
     * @param phone1        已存在用户的手机号
     * @param studentPhones 新注册用户手机号
     */
    public ResponseBody sendMessageAndEmail(Map<String, Object[]> existData, Map<String, Object[]> nonExistData, List<Object[]> list,
                                            Object[] phone1, List<String> studentPhones) throws Exception {
        // Rebuilds the fixed paper's diagnostic tests for every uploaded phone: it deletes earlier
        // results for existing phones, inserts new tests and 42 answers each, and scores them. It
        // then sends SMS and, where an email exists, mail. One commit or rollback ends all of
        // these writes.
        boolean isException = false;
        String reportName = "高中生专业倾向测试";
        String url = "http://report.example ";
        // The date sent in report mails is the current day only.
        String sendTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        try {
            StringBuffer param2 = new StringBuffer();
            for (int i = 0; i < phone1.length; i++) {
                param2.append(",").append("'" + phone1[i] + "'");
            }
            // Earlier results are deleted only for phones that already had a user before this
            // call's creation block.
            if (!param2.toString().equals("")) {
                param2.delete(0, 1);
                // Finds previous diagnostic tests of the paper numbered "20140930000053" that
                // belong to these students.
                String sql3 = "select diag_test_id from diagnostic_test where student_id in(select student_id from student where phone in ("
                        + param2 + ")) and test_paper_id=(select " + "test_paper_id from test_paper where test_paper_no='20140930000053')";
                List<Object[]> diagTestIdList = baseDao.getList(sql3);
                if (diagTestIdList.size() != 0) {
                    // Each result row is a one-value array, so it binds directly as the id
                    // parameter. Report and analysis rows are removed before their diagnostic test
                    // rows.
                    String sql4 = "delete from test_report where diag_test_id= ?";
                    baseDao.executeBatch(sql4, diagTestIdList);
                    String sql12 = "delete from analysis_result where diag_test_id=? ";
                    baseDao.executeBatch(sql12, diagTestIdList);
                    String sql5 = "delete from diagnostic_test where diag_test_id=?";
                    baseDao.executeBatch(sql5, diagTestIdList);

                }
            }
            // Phones are appended unquoted, so the IN list compares them as numeric literals.
            StringBuffer phoneAll = new StringBuffer("select student_id,phone from student where phone in (");
            for (int i = 0; i < list.size(); i++) {
                phoneAll.append(list.get(i)[0]);
                if (i < list.size() - 1) {
                    phoneAll.append(",");
                }
            }
            phoneAll.append(")");
            String sql9 = "select test_paper_id from test_paper where test_paper_no='20140930000053'";
            Integer testPaperId = (Integer) baseDao.getSingleValue(sql9);
            // Each student row found yields one test. Rows are taken by index i up to the sheet's
            // row count, so this expects one student row per sheet row.
            List<Object[]> studentIdAndPhoneAll = baseDao.getList(phoneAll.toString());
            List<Object[]> insertTestList = new ArrayList<Object[]>();
            for (int i = 0; i < list.size(); i++) {
                String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                // Each test starts at the current minute with `use_time` 1800, and its status is
                // fixed at 1 in the SQL.
                insertTestList.add(new Object[]{studentIdAndPhoneAll.get(i)[0], testPaperId,
                        DateUtils.stringToDate(date, "yyyy-MM-dd HH:mm"), 1800});
            }
            String sql8 = "insert into diagnostic_test (student_id,test_paper_id,start_time,use_time,status) values (?,?,?,?,1)";
            // `diagTestIds[i]` is the test for the student at index i of `studentIdAndPhoneAll`.
            int diagTestIds[] = baseDao.executeBatchReturnId(sql8, insertTestList);
            String sql11 = "select quiz_id from quiz where test_paper_no='20140930000053'";
            List<Object[]> quizIdList = baseDao.getList(sql11);
            // Every report row is stored with `is_true` 1.
            String sql10 = "insert into test_report(diag_test_id,quiz_id,answer,is_true) values(?,?,?,1)";
            List<Object[]> testReportList = new ArrayList<Object[]>();
            String answerBits = "";
            // For each student, the matching sheet row is found by phone and its answer string is
            // used.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (studentIdAndPhoneAll.get(i)[1].equals(list.get(j)[0])) {
                        answerBits = (String) list.get(j)[2];
                        break;
                    }
                }
                // answer "1" is stored as A, anything else as B
                for (int quizIndex = 0; quizIndex < 42; quizIndex++) {
                    // Positions 0 to 41 of the answer string map to the quiz ids at the same
                    // positions in `quizIdList`.
                    String answer = String.valueOf(answerBits.charAt(quizIndex));
                    answer = answer.equals("1") ? "A" : "B";
                    testReportList.add(new Object[]{diagTestIds[i], quizIdList.get(quizIndex)[0], answer});
                }
            }
            // The report rows are inserted before scoring, because `analysisTestResult` reads them
            // back by `diag_test_id`.
            baseDao.executeBatch(sql10, testReportList);
            for (int i = 0; i < diagTestIds.length; i++) {
                analysisTestResult(diagTestIds[i]);
            }

            // Phones created as new users in this upload get a message with the last-six-digit
            // password; phones that already had an account get the plain report notice.
            for (Map.Entry<String, Object[]> entry : existData.entrySet()) {
                Object[] object = entry.getValue();
                String phone = (String) object[0];
                String name = (String) object[1];
                String email = (String) object[3];
                if (studentPhones.contains(phone)) {
                    String password = phone.substring(5);
                    SendSMSMessage.sendDispositionReportToNew(phone, name, reportName, password, url);
                    if (!StringUtils.isEmpty(email)) {
                        SendCommonPostMail.sendReportEmailToNew(email, name, phone, url, sendTime);
                    }
                } else {
                    SendSMSMessage.sendDispositionReport(phone, name, reportName, url);
                    if (!StringUtils.isEmpty(email)) {
                        SendCommonPostMail.sendReportEmail(email, name, phone, url, sendTime);
                    }
                }
            }
            // Phones still in `nonExistData` always get the new-account message with their
            // password.
            for (Map.Entry<String, Object[]> entry : nonExistData.entrySet()) {
                Object[] object = entry.getValue();
                String phone = (String) object[0];
                String name = (String) object[1];
                String email = (String) object[3];
                String password = phone.substring(5);
                SendSMSMessage.sendDispositionReportToNew(phone, name, reportName, password, url);
                if (!StringUtils.isEmpty(email)) {
                    SendCommonPostMail.sendReportEmailToNew(email, name, phone, url, sendTime);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a send failure, marks this transaction for rollback and
            // returns the failure response.
            isException = true;
            logger.error("Exception: ", ex);
            return ResponseBody.createBody(0, "答案上传失败，请重新上传！！");
        } finally {
            DBSession session = DatabaseTools.getDBSession();
            if (session != null) {
                if (isException) {
                    session.rollback();
                }
                session.commit();
            }
        }
        // Reached only when every test, score and notice step finished without an exception.
        return ResponseBody.createBody(1, "答案上传成功！！");
    }

}
