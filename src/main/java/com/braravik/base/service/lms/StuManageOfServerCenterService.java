/*
 * Declares the student-management service used by a service center. It covers user, student,
 * school, area and subject lookups; intention and communication records; accounts, top-ups and
 * consumption; curriculum and lesson plans; and login and roles. The interface holds no state and
 * fixes no call order, so both live in its implementations. Results come back as entities, as raw
 * Map or Object[] rows keyed by column, or as ResponseBody and JSONObject wrappers ready to send.
 * Every method declares Exception except three curriculum queries, which declare only
 * SQLException.
 */
package com.braravik.base.service.lms;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.net.http.entity.Model;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 描述: 类的描述：app服务中心--学生管理接口说明 
 */
public interface StuManageOfServerCenterService {

	/**
	 * Each of the three search strings is a separate argument, and rows come back as maps, so
	 * callers read fields by key rather than through UserInfo.
	 */
	Collection<Map<String, Object>> queryUser(String userName,String email,String phone) throws Exception;

	UserInfo getUserByPhone(String phone) throws Exception;

	Student getStudentByUserId(int userId) throws Exception;

	List<UserInfo> queryUsersByEmail(String email) throws Exception;

	List<UserInfo> queryUsersByUserName(String userName) throws Exception;

	List<Map<String, Object>> getCurrByBigIdAndStuId(int bigId, int stuId) throws Exception;

	/**
	 * Together with getAllProce and isBuyedOfCurr, this narrows its checked exception to
	 * SQLException, so callers can catch database failures alone instead of every Exception.
	 */
	int[] getPandH(int[] currList) throws SQLException;

	double getAllProce(int[] currList) throws SQLException;

	boolean isBuyedOfCurr(int currId, int curriculumId) throws SQLException;

	/**
	 * The paid price is a double here but a String in fixUpAccountForUser, so a price of 120.5 is
	 * passed as 120.5 here and as the text "120.5" there.
	 */
	int updateAccountOfUsers(int currId, double paydPrice) throws Exception;

	List<Map<String, Object>> findStudyRecodes(int subId, int studentId, int currId, int classHour) throws Exception;

	/**
	 * It returns nothing, so any result reaches the caller only through the Model it is given or
	 * through side effects.
	 */
	void findStudyRecordSelects(Model model, int type) throws Exception;

	List<Subject> findAllSub() throws Exception;

	List<UserInfo> findAllTeacher() throws Exception;

	List<Area> findArea() throws Exception;

	List<School> findSchools() throws Exception;

	boolean isHaveAboutStudentIntention(String phone) throws Exception;

	/**
	 * A student, a communication record, an activity and subject-history rows arrive together with
	 * an int type in a single call, and an int comes back.
	 */
	int addOrUpdateStudentIntention(Student student, CommunicationRecord cr, StudentActivity sa,
			List<Object[]> subjectHistory, int type) throws Exception;

	/**
	 * Search word, search type and login name are all plain strings, and the result is already
	 * wrapped as a ResponseBody.
	 */
	ResponseBody searchStuByConditions(String searchWord, String searchType, String loginName) throws Exception;

	UserInfo getUserByUserId(int userId) throws Exception;

	JSONObject getStuIntentionByPhone(String phone) throws Exception;

	List<School> findSchoolByConditions(String searchWord, int type) throws Exception;

	int updateStuAndIntentionStatus(int statu, int studentId) throws Exception;

	/**
	 * Both this and reloadRoleMenuByPhone produce a SessionUser; this one starts from a username
	 * and password, the other from a phone number alone.
	 */
	SessionUser doLogin(String username, String password) throws Exception;

	SessionUser reloadRoleMenuByPhone(String phoneNumber) throws Exception;

	List<Role> queryRolesOfUser(int id) throws Exception;

	int addCommunication(CommunicationRecord cr) throws Exception;

	int updateCommunicateStatus(int communicationId) throws Exception;

	/**
	 * It takes a PageResult and a conditions map together and returns a plain Map instead of a
	 * filled PageResult.
	 */
	Map<String, Object> findCommunicationsByPhone(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> conditions) throws Exception;

	List<StudentExtraMessage> findExtraMessageOfStu(int userId) throws Exception;

	boolean findPhoneFromUserAndExtra(String phone) throws Exception;

	List<ConsumeRecord> findConsumRecordOfStu(int subId, String startTime, String endTime) throws Exception;

	Map<String, Object> getStudentAccountMoney(int subId) throws Exception;

	/**
	 * It takes the same PrepaidRecords argument as topUpForStu but returns a JSONObject instead of
	 * a ResponseBody, so the two are not interchangeable for callers.
	 */
	JSONObject topUpOfSutdent(PrepaidRecords prepaidRecord) throws Exception;

	boolean applyExperienceCurrOfSubject(int studentId, int subjectId) throws Exception;

	List<Map<String, Object>> queryTeacherByDateAndCurrId(String teamclass, int stuId, int currId) throws Exception;

	List<Map<String, Object>> findTeachingPlansOfStu() throws Exception;

	List<Map<String, Object>> queryTeacherInfoOfStu(int stuId) throws Exception;

	ResponseBody upCurrForSutOfServerCenter(int operatorId, int bigStage, int stuId, int subId) throws Exception;

	/**
	 * currId is a primitive int while stuId and bigStage are boxed, so only the latter two can be
	 * passed as null.
	 */
	Collection<Map<String, Object>> findBuyCurrPlans(int currId, Integer stuId, Integer bigStage)
			throws Exception;

	Student findIntentionById(int intentionId) throws Exception;

	ResponseBody setRelateOnStuAndIntention(int intentionId, int type, String phone) throws Exception;

	int fixUpAccountForUser(String paydPrice, int currId) throws Exception;

	ResponseBody saveOrUpdateStuExtraMessage(StudentExtraMessage responseStuExtraMessage, String loginName)
			throws Exception;

	ResponseBody delExtraMessageById(int id) throws Exception;

	void findStudentWorkshop(Model model, int userId) throws Exception;

	/**
	 * Times arrive in two shapes, a single String and an Integer array, next to an Integer array
	 * of lesson ids and a trailing int.
	 */
	ResponseBody applyLessonPlan(Integer stuId, Integer currId, String timeList, Integer[] timeSpace, Integer[] lessonIds, int i) throws Exception;

	ResponseBody notExperienceProperty(Integer lessionId, Integer currId) throws Exception;

	ResponseBody topUpForStu(PrepaidRecords prepaidRecord) throws Exception;

	ResponseBody getNameByExtraPhone(String phone) throws Exception;

	ResponseBody addNewCurrForCurrService(int classList, int phone) throws Exception;

	ResponseBody findUpCurrPlans(int stuId, int currId) throws Exception;

	ResponseBody balanceDetail(int getAccount) throws Exception;

	ResponseBody versionApply(int getCurriculumVersion, Integer[] lessonIds, int currTotal, int i) throws Exception;

    ResponseBody regitOfServerManage(UserInfo user, int[] roles) throws Exception;
    
    List<Object[]> queryChannel(String source) throws Exception;
    
    ResponseBody uploadNotSchoolIntentionExcel(MultipartFile file,Integer id) throws Exception;

	/**
	 * It takes a PageResult and returns the same PageResult type, with many optional filters
	 * passed as strings or boxed integers, so any of them may be null.
	 */
	PageResult<Map<String, Object>> toMyStudentSearch(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> conditions, String beginTime, String endTime, String keyword, String field,
			String gender, String grade, String source, SessionUser ss, Integer subjectId,
			Integer bachelorLevel, String statu, String communicationStatus) throws Exception;

	/**
	 * This overload takes a boxed Integer and returns a ResponseBody, while findArea() returns
	 * List<Area>; a call findArea(null) resolves to this one.
	 */
	ResponseBody findArea(Integer id) throws Exception;

	/**
	 * The id arrives as a String here but as an Integer in findAreaIdById, and both return rows as
	 * maps.
	 */
	List<Map<String, Object>> findAreaId(String id) throws Exception;

	List<Map<String, Object>> findAreaIdById(Integer id) throws Exception;
	
	List<Map<String,Object>> findStudentClassArrange(Integer studentId) throws Exception;

	

	/**
	 * The Object return type fixes no shape, so callers must cast the result or pass it through as
	 * it is.
	 */
	Object updateStudentInfoByAjax(Integer studentId, Integer school, Integer channelId,
			Integer teacherId, Integer operatorId) throws Exception;

	Object updateStuStatusByAjax(int studentId, Integer statu, Integer operatorId,String remarks) throws Exception;

	/**
	 * Both autoallot methods take the same arguments and return a boxed Integer, so a null result
	 * is possible and must be checked before unboxing.
	 */
	Integer autoallot(int subjectId, int gradeId, Integer studentId) throws Exception;
	
	Integer autoallotForAssistant(int subjectId, int gradeId, Integer studentId) throws Exception;

	List<Map<String, Object>> getMicroClassroomInfo(Integer studentId) throws Exception;

	Object resetMicroClassroomCounts(Integer stuId) throws Exception;

	List<Map<String, Object>> findRoles(Integer intentionId) throws Exception;

	ResponseBody updateStuStatuRole(int roleId, Integer intetionId, Integer statu) throws Exception;

	/**
	 * Unlike updateStudentInfoByAjax, which returns Object, this reports its outcome as a plain
	 * boolean.
	 */
	boolean updateStudentIntentionStatus(int statu, Integer intetionId, Integer studentId, String reason)
			throws Exception;

	List<Student> queryStudentInfosByCondition(Student temp) throws Exception;
	
}
