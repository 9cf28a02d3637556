/*
 * Declares the diagnostic test operations: listing subjects and test papers, answering quizzes,
 * committing and correcting papers, and storing and analysing results. Several operations come in
 * pairs, one taking a user or student id and one taking a device id, named Login and NotLogin.
 * saveDataNotLoginToLogin takes both a device id and a user id. Answers are passed as a
 * StudyAnswer together with an answersList string. Every method except studyAnswerInfo declares
 * Exception, so callers must handle checked failures.
 */
package com.braravik.base.service.hls;

import com.braravik.base.bean.StudyAnswer;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface DiagnosticTestService {

	List<Map<String, Object>> loadSubjectAndAdvisor() throws Exception;

	List<Map<String, Object>> findTestPaperListByCondition(int studentId,
			int subjectId, Integer isAgo) throws Exception;

	ResponseBody findTestPaperDescription(int testPaperId) throws Exception;

	/**
	 * Both ids arrive here as strings, unlike the int testPaperId taken by most other methods.
	 */
	Map<String, Object> findTestPaperQuizNo(String testPaperId, String quizNo) throws Exception;

	Map<String, Object> writeQuiz(StudyAnswer studyAnswerT, String answersList,
			int studentId, int testPaperId, String quizId, int currNo) throws Exception;

	int commitTestPaper(StudyAnswer studyAnswerT, int studentId,
			int testPaperId, String answersList) throws Exception;

	String[] beforeCommitTestPaper(StudyAnswer studyAnswerT, int studentId)throws Exception;

	Map<String, Object> correctTestPaper(int testId) throws Exception;

	List<Map<String, Object>> findAgoDiagTestList(int studentId, int testPaperId) throws Exception;

	boolean checkIsTestedOrNot(int studentId, int subjectId) throws Exception;

	Map<String, Object> findDiagTestDetailById(int studentId, int diagnoId) throws Exception;

	Integer getTestPaperIdByPaperNo(String paperNo) throws Exception;

	Integer getSubjectIdByTestPaperId(int studentId) throws Exception;

	Map<String, Integer> trend(StudyAnswer studyAnswerT, String answersList,
			int studentId) throws Exception;

	/**
	 * The Integer result has the same type as the diagnoId taken by insertTestReport and
	 * insertAnalysisResult, and insertTestReport's Integer[] result matches the tests parameter of
	 * insertAnalysisResult.
	 */
	Integer insertDiagnosticTest(String tajTestName,  Integer studentId, Integer subjectId) throws Exception;

	Integer[] insertTestReport(Integer diagnoId, StudyAnswer studyAnswerT)throws Exception;

	Map<String, Integer> insertAnalysisResult(Integer diagnoId,Integer[] tests) throws Exception;

	boolean findIsOrNotTestLogin(Integer userId) throws Exception;

	boolean updateDeleteFlagLogin(Integer userId)throws Exception;

	Map<String, Object> analysisTestResult(int diagTestByUserId) throws Exception;

	Map<String, Object> analysisTestResultNotLogin(int deviceId) throws Exception;

	int getDiagTestIdByStudentId(int studentId)throws Exception;

	Date getDiagTestTime(int diagTestId)throws Exception ;
	List<Map<String, Object>> getQuizsIsTestOrNot(int testPaperId)throws Exception;

	Integer[] queryDiagnoResultByDiagId(int diagnoId)throws Exception;

	String getTestPaperNameById(int testPaperId)throws Exception;

	int getBigTypeIdByTestPaperId(int testPaperId)throws Exception;


	/**
	 * quiz_id and answer_delay are passed as strings rather than numbers.
	 */
	boolean insertEvrDiagResultNotLogin(Integer deviceId, String quiz_id,String answer_delay)throws Exception;

	boolean findIsOrNotTestNotLogin(Integer deviceId)throws Exception;

	boolean updateDeleteFlagNotLogin(Integer deviceId)throws Exception;

	String findQuizAnswersNotLoginFromCache(StudyAnswer studyAnswerT,Integer deviceId)throws Exception;

	boolean saveEvrDiagResult(StudyAnswer studyAnswerT,Integer deviceId,String answersList)throws Exception;

	Integer[] findQuizAnswersNotLoginFromDatabase(Integer deviceId)throws Exception;

	boolean saveDataNotLoginToLogin( Integer deviceId, Integer userId ,Integer subjectId )throws Exception;

	Integer[] findQuizIds(Integer deviceId)throws Exception;

	boolean findIsSync(Integer id)throws Exception;

	boolean updateSyncState(Integer id)throws Exception;

	/**
	 * This is the only declaration without a throws clause, so implementations cannot throw
	 * checked exceptions from it.
	 */
	void studyAnswerInfo(StudyAnswer studyAnswerT);
}
