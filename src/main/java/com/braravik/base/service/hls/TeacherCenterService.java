package com.braravik.base.service.hls;

import com.braravik.base.bean.AppQuizInfo;
import com.braravik.base.bean.ClassReview;
import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.QuizInfo;
import com.braravik.base.bean.Room;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.ChatRecord;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.entity.TeacherLessonModuleQuiz;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Methods declare Exception, except commitReplyForQuestion, which declares only SQLException. Id
 * parameters are boxed Integer almost everywhere, so null reaches the implementation rather than
 * failing at the call.
 */
public interface TeacherCenterService{
	public  List<Map<String, Object>> findTeacherScheduleByTeacherIdAndType(Integer teacherId,Integer type) throws Exception;

	/**
	 * 获取上课token
	 * @param sessionUser
	 * @param accessId(课程id)
	 * @param type(room:创建房间，studio进入房间，thrStu为第三方角色)
	 * @return
	 * @throws Exception
	 */
	String createToken(SessionUser sessionUser,Integer accessId,String type)throws Exception;

	/**
	 * 此方法用来查询知识点下所有试题
	 * @param knowledgeId  知识点id
	 * @return List<entity>
	 * @throws Exception
	 */
	List<Map<String, Object>> findAllKnowledgeAndQuiz(Integer knowledgeId) throws Exception;
	/**
	 * 查询课程课件信息和聊天记录
	 * taid  findClassCourseWare
	 * @param lessonId 课程ID
	 * @param isGiveLesson
	 * @param speedRate
	 * @return QuizInfo
	 * @throws Exception
	 */
	QuizInfo findClassUrlAndChatRecord(Integer lessonId, Integer isGiveLesson, Integer speedRate)throws Exception;
	/**
	 * Takes only the lessonId of findClassUrlAndChatRecord and returns a list of ClassReview
	 * rather than one QuizInfo.
	 */
	List<ClassReview> findClassUrlAndChatRecordAll(Integer lessonId) throws Exception;
	/**
	 * final on interface parameters is not part of the contract. Implementations may omit it, and
	 * callers are unaffected.
	 */
	AppQuizInfo findClassUrlAndChatRecordForApp(final Integer lessonId,
			final Integer quizType,final Integer isnewCourseware) throws Exception;
	/**
	 * 教师端根据时间分组上课记录返回
	 * taid findClassList
	 * @param teacherId 老师id
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> findTeacherClassArrange(Integer teacherId) throws Exception;
	/**
	 * 教师端查看学生知识点
	 * taid  gradeInfo
	 * @param lessonId 课程id
	 * @param studentId 学生id
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> findKnowledgeScore(Integer lessonId, Integer studentId) throws Exception;
	/**
	 * 教师提交学生评价
	 * taid appraiseStu
	 * @param userId 用户id
	 * @param userTypeId 用户类型
	 * @param lessonId 课程id
	 * @param appraiseLevel 等级
	 * @param score 分数
	 * @param comments 备注
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody insertTeaEvaluationForStu(Integer userId,Integer userTypeId,Integer lessonId,Integer appraiseLevel,Integer score,String comments,String remark, String suggestion, Integer[] targetids, Integer[] items) throws Exception;
	/**
	 * 显示学生评价内容
	 * taid studentAppriase
	 * @param studentId 学生id
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	Map<String, Object> showStudentForTeacherEvaluateInfo(Integer studentId) throws Exception;
	/**
	 * 查询教师基本信息
	 * taid centerInfo
	 * @param teacherId 老师id
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	Map<String, Object> findTeaBasicnformation(Integer teacherId) throws Exception;
	/**
	 * 此方法用来修改课程状态为老师取消
	 * @param classId
	 * @throws Exception
	 */
	boolean updateCourseState(Integer classId)throws Exception;
	/**
	 * 修改老师上课量暂时为加1
	 * @param teacherId 老师id
	 * @throws Exception
	 */
	boolean updateTeacherLessonNum(Integer teacherId)throws Exception;
	/**
	 * 修改学生上课量暂时为加1
	 * @param studentId 学生id
	 * @throws Exception
	 */
	boolean updateStudentLessonNum(Integer studentId)throws Exception;
	/**
	 * 修改老师基本信息
	 * taid updateTeaInfo
	 * @param userId 用户id
	 * @param userName 姓名
	 * @param mobile 手机
	 * @param email 邮箱
	 * @param sex 性别
	 * @param areaIds 地区
	 * @param describe 自我介绍
	 * @param month
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody updateTeaBasicInformation(Integer userId,String userName,String mobile,String email,Integer sex,String areaIds,String describe,Integer month) throws Exception;

	/**
	 * Same parameters as findTeacherSchedules. The page and the returned list share the element
	 * type.
	 */
	List<Map<String, Object>>  findTeacherToDo(Integer teacherId, Integer status, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findTeacherSchedules(Integer teacherId, Integer status, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> getKnowledgesForTask(Integer lessonPlanId) throws Exception;

	List<Map<String, Object>> scheduleListForHomePage(Integer teacherId) throws Exception;

	/**
	 * Returns a boxed Integer, so check for null before unboxing.
	 */
	Integer getTeacherScheDulesCount(Integer teacherId)throws Exception;

	List<Map<String, Object>> getStuLearnedKnowledge(Integer lessonPlanId)throws Exception;

	List<Map<String, Object>> getQuizListByKonwledgeId(Integer lessonPlanId, Integer knowledgeId)throws Exception;

	/**
	 * 上课生成录课记录
	 * @param roomId
	 * @param url
	 */
	ResponseBody insertRecordUrl(Integer roomId,String url)throws Exception;
	/**
	 * 用于查询录课file
	 * @param lessonId
	 * @return
	 */
	String findRecordUrl(Integer lessonId) throws Exception;
	/**
	 * 录课结束后更新路径
	 * @param roomId
	 * @param times
	 * @param url
	 */
	ResponseBody updateRecordUrl(Integer roomId,Integer times,String url) throws Exception;

	/**
	 * 查询课程所有试题
	 * @param lessonId 课程id
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> findLessonQuizId(Integer lessonId)throws Exception;

	/**
	 * As above, final here binds neither implementations nor callers.
	 */
	ResponseBody saveRoomInfo(final Room room) throws Exception;

	ResponseBody teaExitRoom(Integer roomId, Integer lessonId,Integer teacherId) throws Exception;

	List<Map<String, Object>> findTeaDecorateHomeWorkToDo(Integer teacherId) throws Exception;

	ResponseBody insertClassUrlAndChatRecord(Integer classId) throws Exception;

	/**
	 * Returns a boxed Integer. insertChatRecord and insertStudyBlankPage below take the same
	 * classId and QuizInfo plus a quizId.
	 */
	Integer insertClassUrl(Integer classId,QuizInfo quizInfo) throws Exception;

	void insertChatRecord(Integer classId,QuizInfo quizInfo,Integer quizId) throws Exception;

	void insertStudyBlankPage(Integer classId,QuizInfo quizInfo,Integer quizId) throws Exception;
	/**
	 * 最终执行所有sql方法
	 * @param classId
	 * @param lessonId
	 * @return
	 */
	ResponseBody saveClassInfoToDataBase(Integer classId,Integer lessonId) throws Exception;
	/**
	 * 校验课程id是否属于改老师
	 * @param lessonId
	 * @param teacherId
	 * @return
	 * @throws Exception
	 */
	boolean validateCourseExist(Integer lessonId,Integer teacherId)throws Exception;

	/**
	 * 根据知识点ID查询小视频
	 * @param knowledgeId
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> getSmallVideoListByKonwledgeId(Integer knowledgeId)throws Exception;

	/**
	 * ischeck and studentIds are both Integer[], so swapping them compiles. quizId, homeWorkId,
	 * quizType and sipId are likewise interchangeable Integers.
	 */
	ResponseBody saveStuHomeWorkByStatus(Integer quizId, Integer homeWorkId, String aCdsTea, String aimgTea, Integer[] ischeck,
			Integer quizType, Integer sipId, Integer[] studentIds) throws Exception;

	ResponseBody saveStuVideoHomeWork(Integer stuVideoId, Integer[] quizIds,
			String string, String vidoTea, Integer studentId,
			Integer arrangedId) throws Exception;

	/**
	 * Takes homeWorkId before studentId, but validateDecorateStuHomeWork takes studentId first.
	 * Both are Integer, so the wrong order compiles.
	 */
	boolean validateStuHomeWorkIsNotExist(Integer homeWorkId, Integer studentId) throws Exception;

	boolean validateDecorateStuHomeWork(Integer studentId, Integer homeWorkId, Integer quizId)throws Exception;

	String findHeadImageUrl(Integer userId)throws Exception;

    /**
     * videoId comes before userId. Both are Integer.
     */
    boolean findIsNotExitSmallVideoIdByStuId(Integer videoId,Integer userId) throws Exception;

	ResponseBody checkHomeWork(Integer homeWorkId, Integer scoreId, Integer status)throws Exception;

	/**
	 * Four Integer parameters in a row, so argument order is not checked by types.
	 */
	ResponseBody commitCheckHomeWork(Integer homeWorkId, Integer status, Integer sipId, Integer result, String abNott) throws Exception;

	List<Map<String, Object>> fuzzyQueryStuByTeaId(Integer teacherId, String studentName)throws Exception;

	List<Map<String, Object>> findHomeworkQuestionDetailById(Integer questionId)throws Exception;

	List<Map<String, Object>> findStuInfoListByTeaId(Integer teacherId,Integer studentId,Integer subjectId,
			PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findTeaSubListByTeaId(Integer teacherId,Integer studentId) throws Exception;

	/**
	 * teacherId is a String here, while other methods take it as Integer. Only SQLException is
	 * declared.
	 */
	ResponseBody commitReplyForQuestion(Integer id, String comment,String[] images,String[] video,String teacherId)throws SQLException;

	/**
	 * date and status are Strings, and order is an Integer.
	 */
	List<Map<String, Object>> findHomeWorkQuestionListByConditions(Integer teacherId, Integer studentId, Integer subjectId, String date, String status, Integer order, PageResult<Map<String, Object>> page) throws Exception;

	List<Map<String, Object>> findSubjectByTeaAndStu(Integer teacherId,Integer subjectId)throws Exception;

	List<Map<String, Object>> getSubjectById(Integer studentId, Integer subjectId)throws Exception;

    /**
     * homeWorkId comes before studentId, as in validateStuHomeWorkIsNotExist. Returns a boxed
     * Integer.
     */
    Integer getCountForHomeWorkById(Integer homeWorkId, Integer studentId)throws Exception;

	/**
	 * Returns a primitive double, so no null case reaches the caller.
	 */
	double getCourseTimeByLessonPlanId(Integer lessonId) throws Exception;

	/**
	 * 用来查询老师批改点评
	 * @param quizId
	 * @return
	 */
	List<Map<String,Object>> teaCheckReviewByHomeWorkId(Integer quizId) throws Exception;
	/**
	 * 下课前的注意事项
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> teaClassSettingForHomeworkExplain(Integer lessonId) throws Exception;

	List<Map<String, Object>> teaClassSettingForGetQuestions(Integer lessonId) throws Exception;

	Map<String, Object> teaClassgettingQuizes(Integer lessonId) throws Exception;

	Map<String, Object> teaClassGettingHomeworkDetail(Integer lessonId) throws Exception;

	Map<String, Object> teaClassGettingKnowledges(Integer lessonId) throws Exception;

	void insertTeacherSchadulForClass(Integer teaId, Integer lessonId, Integer sipId) throws Exception;

	List<Map<String, Object>> findLessonStudentByTeacherId(Integer teacherId, String studentName) throws Exception;

	List<Map<String, Object>> findHomeWorkStudentByTeacherId(Integer teacherId) throws Exception;

	/**
	 * 设置课程预习是否完成
	 * @param lessonId
	 * @param status
	 * @return
	 * @throws Exception
	 */
	int updateLessonPlanStatus(Integer lessonId,Integer status)throws Exception;

	/**
	 * 保存课程试题
	 * @param knowledgeAndQuizInfos
	 * @param lessonId
	 * @return
	 */
	int saveLessonPlanQuiz(List<KnowledgeAndQuizInfo> knowledgeAndQuizInfos, Integer lessonId)throws Exception;

	/**
	 * 查询已布置课程的聊天记录
	 * @param quizId
	 * @param lessonId
	 * @return
	 * @throws Exception
	 */
	List<ChatRecord> getChatRecordsByQuizIdAndLessonPlanId(Integer quizId, Integer lessonId) throws Exception;

	/**
	 * Returns the LessonPlan entity rather than a map.
	 */
	LessonPlan getLessonPlanById(Integer lessonId) throws Exception;

	List<Map<String, Object>> findTeacherLessonModule(Integer teacherId, Integer subjectId)throws Exception;

	int deleteTeacherLessonModule(Integer moduleId)throws Exception;

	int saveTeacherLessonModule(Integer teacherId, Integer subjectId, String moduleName)throws Exception;

	List<Map<String, Object>> findTeacherSubject(Integer teacherId)throws Exception;

	List<Map<String, Object>> findTeacherHistoryLesson(Integer teacherId, Integer subjectId)throws Exception;

	int saveTeacherQuiz(Integer teacherId, Integer subjectId, String content)throws Exception;

	int deleteTeacherQuiz(Integer quizId)throws Exception;

	List<Map<String, Object>> findTeacherQuiz(Integer teacherId, Integer subjectId)throws Exception;

	Map<String, Object> getTeacherQuizById(Integer quizId)throws Exception;

	List<Map<String, Object>> getTeacherHomeWorkByTeacherIdAndSubjectId(Integer teacherId, Integer subjectId)throws Exception;

	List<Map<String, Object>> getTeacherLessonModuleQuiz(Integer moduleId)throws Exception;

	/**
	 * Saves a whole list of TeacherLessonModuleQuiz under one moduleId and returns an int.
	 */
	int saveTeacherLessonModuleQuiz(List<TeacherLessonModuleQuiz> moduleQuizzes, Integer moduleId)throws Exception;

	/**
	 * Three Integer parameters are separated by String ones, so a swap among them still compiles.
	 */
	int saveSystemFeedback(Integer userTypeId,Integer userId,String content,Integer status,String phoneNum,Integer feedbackType)throws Exception;

	List<Map<String, Object>> getSystemFeedbackList(Integer userId)throws Exception;

	/**
	 * Takes no arguments.
	 */
	List<Map<String, Object>> getLessonPlanUser()throws Exception;

	/**
	 * Takes its id as a String, unlike the Integer ids elsewhere in this interface.
	 */
	List<Map<String, Object>> getLessonPlanByUserId(String lessonId)throws Exception;

	/**
	 * Takes userIds as one String and returns a list of maps, not a count.
	 */
	List<Map<String, Object>> updateLessonPlanByUserId(String userIds)throws Exception;

	/**
	 * 发送没有收货地址信息
	 * @param lessonId
	 * @param status
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> sendhomeworkInfoToWebChat(Integer lessonId,Integer status)throws Exception;
	/**
	 * 发送课程关注信息
	 * @param lessonId
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> sendLessonInfoToWebChat(Integer lessonId)throws Exception;
	/**
	 * 修改老师关注后台
	 * @param lessonId
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> sendLessonsInfoToWebChat(Integer lessonId)throws Exception;

}
