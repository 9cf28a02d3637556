/*
 * Declares the student learning-centre queries: lessons by status, class records, grading and
 * evaluation, class arrangements, knowledge scores, teacher feedback, purchased subjects and
 * report data. Most results are lists of string-keyed maps rather than typed entities; the
 * exceptions are LessonPlanQuiz lists, a ResponseBody, a boolean and a long count. The two
 * class-record queries take a PageResult for paging.
 */
package com.braravik.base.service.hls;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.LessonPlanQuiz;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

public interface LearnCenterService {

	public List<Map<String, Object>> getUserLessonsByStatus(int userId, Integer status) throws Exception;
	public  List<Map<String, Object>> findStudentClassRecord(String startDate, String endDate, Integer subjectId,Integer gradeId, Integer classType, Integer versionId, Integer userId,
                                                                 PageResult<Map<String, Object>> page)throws Exception;
	/**
	 * Takes the same filters as findStudentClassRecord plus two long bounds, updateTime and
	 * updateEndTime.
	 */
	public  List<Map<String, Object>> findStudentClassRecordForApp(String startDate, String endDate, Integer subjectId,Integer gradeId, Integer classType, Integer versionId, Integer userId,long updateTime,
                                                           long updateEndTime,PageResult<Map<String, Object>> page)throws Exception;

	public List<Map<String, Object>> findStudentSubjectRecordName(Integer studentId, Integer subjectId)throws Exception;

	/**
	 * grade and effect are primitive ints and must always be supplied, while type is an Integer.
	 */
	public ResponseBody studentGradeAndEvaluate(int uid, int lessonPlanId, int grade, int effect, String feelings, Integer type)throws Exception;

	public boolean isOrNotGradeAndEvaluate(int lessonPlanId, int userId)throws Exception;
	
	public List<Map<String, Object>> showEvaluateInfo(int lessonPlanId)throws Exception;

	public List<Map<String, Object>> findStudentClassArrange(Integer userId)throws Exception;

	public List<Map<String, Object>> findStudentKnowledgeScore(Integer userId)throws Exception;

	public Map<String, Object> findTeacherFeedbackByLessonPlanId(Integer lessonPlanId)throws Exception;

	public List<Map<String, Object>> findBuySubjectByStudentId(Integer uid)throws Exception;
	public List<Map<String,Object>> queryLessonPlanByJpushMsg(String startDate,String endDate,Integer subject,Integer orderType,Integer status,Integer classType,Integer userId)throws Exception ;
	public  List<Map<String,Object>> createPDFForOnlineStudy(Integer teacherId, Integer lessonPlanId)throws Exception ;
	public List<LessonPlanQuiz> getKnowledgeAndQuizInfosById(Integer lessonPlanId)throws Exception;
	public  List<Map<String,Object>> getStudyRecordForBackReview(Integer userId)throws Exception ;
	public  List<Map<String,Object>> reportDateForUnLearnLessonsByUserId(Integer userId, String studyYear, String studyMonth,Integer subject, Integer status, long startTime, long endTime)throws Exception ;

	List<Map<String, Object>> findCourseSubjectsForApp(Integer userId, Integer status) throws Exception;

	/**
	 * Returns only a long count, where getUserLessonsByStatus returns the rows; userId here is an
	 * Integer rather than an int.
	 */
	long getUserLessonCountsByStatus( Integer userId,Integer status)throws Exception;

}
