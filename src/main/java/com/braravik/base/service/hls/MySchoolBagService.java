/*
 * Declares the student-side operations behind homework, quizzes, short videos and their notes, the
 * wrong-answer notebook and student questions. Most methods return lists of column-keyed maps, a
 * ResponseBody or a plain value, and most declare Exception. Paged queries take a PageResult from
 * the caller next to their filter arguments. Some methods share one set of filters, such as the
 * paged wrong-topic list and findWrongBooksIds, and writeHomeWork has two overloads.
 */
package com.braravik.base.service.hls;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.HomeWork;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface MySchoolBagService {

	List<Map<String, Object>> loadHomeWorkSubject(Integer studentId) throws Exception;

	/**
	 * The type and status filters are boxed Integers, so a caller may pass null; what null means
	 * is up to the implementation.
	 */
	List<Map<String, Object>> findHomeWorkList(Integer studentId, Integer subjectId, Integer homeWorkTypeId, Integer status, PageResult<Map<String, Object>> result) throws Exception;

	List<Map<String, Object>> findHomeWorkQuizByHomeWorkIdForApp(Integer homeWorkId) throws Exception;

	/**
	 * Takes a String type as well as the homework id, unlike the ForApp variant, which takes only
	 * the id.
	 */
	List<Map<String, Object>> findHomeWorkQuizByHomeWorkId(Integer homeWorkId,String type) throws Exception;

	ResponseBody saveQuizToHomeWork(Integer homeWorkId, Integer[] quizIds,String content) throws Exception;

	List<Map<String, Object>> findSubjectName(Integer homeWorkId) throws Exception;

	/**
	 * Quiz ids and answers arrive as two separate arrays rather than as paired objects.
	 */
	ResponseBody saveStuHomeWorkAnswer(Integer homeWorkId , Integer[] quizIds,
			String[] answers) throws Exception;

	ResponseBody writeHomeWork(Integer homeWorkId, Integer quizId,
			String content) throws Exception;

	/**
	 * Overload of the three-argument writeHomeWork that also carries video and image strings for
	 * the answer.
	 */
	ResponseBody writeHomeWork(Integer homeWorkId, Integer quizId, String content,String video, String image) throws Exception;
	
	/**
	 * Returns Object rather than ResponseBody, and takes the student id explicitly where the other
	 * writeHomeWork methods do not.
	 */
	Object writeHomeWorkForApp(Integer homeWorkId, Integer studentId, Integer quizId,
			String answer) throws Exception;
	
	ResponseBody savaAnswerToDatabase(Integer homeWorkId, Integer stuHomeWorkId) throws Exception;

	List<Map<String, Object>> findSmallVideoByConditions(Integer gradeId, Integer subjectId, String keyword, String status, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findSmallVideoForApp(Integer subjectId) throws Exception;

	Map<String, Object> findSmallVideoInfoById(Integer videoId, Integer status) throws Exception;

	ResponseBody upStatusForSmallVideo(Integer videoId) throws Exception;

	void upStatusUntilPlay(Integer videoId) throws Exception;

	List<Map<String, Object>> findNotesForSmallVideo(Integer knowledgeId, Integer studentId, PageResult<Map<String, Object>> page) throws Exception;

	ResponseBody commitNotesForSmallVideo(Integer knowledgeId, Integer studentId, Integer stuNoteId, String content) throws Exception;

	List<Map<String, Object>> findSmallVideoBySubjectId(Integer subjectId, Integer gradeId, String keyword, String status, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findStuAllHomeWorkByStudentId(Integer studentId, PageResult<Map<String, Object>> page) throws Exception;

	/**
	 * Takes a goods property id and a single video id, and reports the outcome as a primitive
	 * boolean.
	 */
	boolean syncSmallVideoForStudent(Integer studentId, Integer goodsPropertyId,Integer videoId) throws Exception;

	/**
	 * Returns the video ids for one goods property as an array, the same element type that
	 * syncSmallVideoForStudent takes for its videoId.
	 */
	Integer[] findVideoIdsForPropertyId(Integer goodsPropertyId) throws Exception;

	List<Map<String, Object>> findStuWrongNotebookSub(Integer studentId,Integer userTypeId) throws Exception;

	Boolean saveWrongTopicToWrongNotebook(Integer studentId, Integer quizId, Integer homeWorkId, Integer userTypeId, String rightAnswers, String ownAnswers, Integer detailsId) throws Exception;

	int updateQuizWrongCount(Integer quizId) throws Exception;

	/**
	 * Takes the same filters as findWrongBooksIds, but it is paged and returns maps instead of
	 * Object[] rows.
	 */
	List<Map<String, Object>> findStuAllWrongTopicByConditions(Integer studentId, Integer subjectId,
			Integer quizType, Integer knowledgeId, String name, String status, Integer diffType, PageResult<Map<String, Object>> page) throws Exception;

	List<Object[]> findWrongBooksIds(Integer studentId, Integer subjectId,
			Integer quizType, Integer knowledgeId, String name, String status, Integer diffType) throws Exception;

	Map<String, Object> getQuizInfoFroWrongbook(Integer quizId) throws Exception;

	int updateWrongNotebookStatus(Integer totalPeriod) throws Exception;

	/**
	 * Takes the same wrong-topic filters in a different order, with knowledgeId last, so callers
	 * must match positions carefully.
	 */
	Map<String, Object> getWrongNotebookDetailInfo(Integer studentId,
			Integer subjectId, Integer quizType,
			String name, String status, Integer diffType, Integer knowledgeId) throws Exception;

	List<Map<String, Object>> getWrongNotebookSubject(Integer studentId) throws Exception;
	boolean updateStuWrongTopicStatusByWrongNotebookId(Integer wrongNotebookId) throws Exception;

	List<Map<String, Object>> findStuSmallVideoByThirdKnowledgeIdAndStuId(Integer thirdKnowledgeId, Integer stuId,Integer subjectId) throws Exception;

	List<Map<String, Object>> findQuestionsByConditions(Integer subjectId, Integer stuId, String content, String timeSort, String questionStatus, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findAnswerByQuestionId(Integer questionId) throws Exception;

	/**
	 * Takes several answer ids at once and returns lists of attachment maps grouped under String
	 * keys.
	 */
	Map<String, List<Map<String, Object>>> findAttacheMentByAnswerId(Integer[] answerId) throws Exception;

	/**
	 * Returns nothing and declares no exception; its results are written into the caller's map.
	 */
	void splitUrl2Map(String imageUrlToDb, String type, Map<String, Object> map);

	ResponseBody commitQuizForQuestions(String content, Integer subjectId,
			Integer stuId, Integer teaId, String fileInfo, Integer sipid,Integer questionDiff) throws Exception;

	/**
	 * Declares only SQLException, unlike the methods around it.
	 */
	Map<String, Object> findQuestionDetailById(Integer questionId) throws SQLException;

	/**
	 * Returns a boxed Boolean, so a null result is possible, unlike syncSmallVideoForStudent's
	 * primitive boolean.
	 */
	Boolean updateSmallVideoWatchNum(Integer stuVideoId) throws Exception;

	Object findSmallVideoInfoAndUpdateWatchNumById(Integer videoId, Integer studentId) throws Exception;

	List<Map<String, Object>> findStuLearningTaskForApp(Integer stuId,PageResult<Map<String, Object>> page) throws Exception;
	
	List<Object> getCountHomeworkForStu(Integer studentId) throws Exception;
	
	List<Map<String, Object>> getSearchInfoForOnlineTeaching(Integer gradeId, String isSearchKey, Integer subjectId, Integer status, PageResult<Map<String, Object>> page, Integer studentId) throws Exception;

	List<Map<String, Object>> getSearchInfoForMicroVideo(Integer gradeId, String isSearchKey,PageResult<Map<String, Object>> page) throws Exception;
	
	List<Object> getCountVideoForStu(Integer studentId) throws Exception;

	Map<String, Object> findSingleHomeWorkQuiz(Integer quizId, Integer homeworkDetailId) throws Exception;

	HomeWork findHomeWorkById(Integer homeworkId) throws Exception;

	List<Map<String, Object>> queryVideosBySecondKnowledge(Integer knowledgeId,Integer subjectId,Integer gradeId,PageResult<Map<String, Object>> page) throws Exception;

	Map<String, Object> getStudentName(Integer videoId) throws Exception;

	List<Map<String, Object>> getHomeworkDetailAnswer(Integer homeworkDetailid) throws Exception;

	/**
	 * 更新作业详情答案
	 */
	int updateHomeworkDetailAnswer(Integer quizId,String answer,String quizType)throws Exception;
	
	/**
	 * 将以前单独一张笔记转换成多张笔记
	 */
	List<Map<String, Object>> buildOldStuImagesToNew(String images) throws Exception;
	
	/**
	 * 将新多张笔记转换成以前的单独一张笔记
	 */
	String buildNewStuImagesToOld(String images) throws Exception;
}
