package com.braravik.base.service.lms;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.BigTypeCurriculum;

import java.util.List;

/**
 * Every method returns a JSONObject or list, so the result's keys are not fixed by the type. stuId
 * is a primitive int in some methods and a boxed Integer in others. Only the boxed ones can
 * receive null. cancelFreeTime takes only a teacherId and has no free-time id parameter. The date
 * and time bounds, scheduleType and status are plain Strings, so their formats are not fixed by
 * this interface. getTeacherHaveTimeForLesson pages through boxed page and rows.
 */
public interface KSAPService {
	/**
	 * 根据stuId获取套餐大类
	 * @param stuId
	 * @return
	 */
	List<BigTypeCurriculum> queryBigTypeCurrByStuId(int stuId) throws Exception;
	
	/**
	 * 获取一小时排课时间
	 * @param planId
	 * @param status
	 * @return
	 * @throws Exception
	 */
	JSONObject getLessonPlanOfWeek(int planId, String status)throws Exception;

	/**
	 * 根据老师id，查询老师有时间的课时
	 * 
	 * @param teacherId 老师ID
	 * @param courseId	科目ID
	 * @param scheduleId 班型id
	 * @return
	 * @throws Exception
	 */
	JSONObject getTeacherHaveTimeForLesson(Integer teacherId,Integer courseId,Integer scheduleId, Integer type, Integer stuId, String startTime, String endTime,Integer page, Integer rows) throws Exception;

	/**
	 * 学生直接排课
	 * @param stuId
	 * @param teacherId
	 * @param planId
	 * @return
	 * @throws Exception
	 */
	JSONObject addTeachingPlanForStudent(Integer stuId, Integer teacherId,Integer courseId,Integer scheduleId,String scheduleType,String fromDate,Integer planId,Integer type, Integer userType, Integer userId) throws Exception;

	/**
	 * 根据老师的空闲时间增加老师空余时间，这里的时间默认都是两小时
	 * @param stuId
	 * @param startDate
	 * @param endDate
	 * @param teacherId
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	JSONObject addWeekTimeCanLessonPlan(int stuId, String startDate, String endDate, Integer teacherId, String startTime,String endTime, Integer type) throws Exception;

	/**
	 * 根据指定日期和时间增加时间
	 * @param stuId
	 * @param addTime
	 * @param teacherId
	 * @return
	 * @throws Exception
	 */
	JSONObject addLessonPlanTimeByGiveTime(int stuId, String addTime, String endTime,
			Integer teacherId) throws Exception;

	/**
	 * 根据老师空闲时间的id取消空闲时间的安排
	 * @param teacherId
	 * @return
	 * @throws Exception
	 */
	JSONObject cancelFreeTime(Integer teacherId) throws Exception;

	/**
	 * 根据老师id查询老师空闲时间
	 * @param teacherId
	 * @return
	 * @throws Exception
	 */
	JSONObject queryFreeTime(Integer teacherId) throws Exception;

	/**
	 * 课时查询
	 * @param planId 
	 * 课表id
	 * @return
	 * @throws Exception
	 */
	JSONObject queryLessonPlan(Integer planId)throws Exception;
	
	/**
	 * 课时替换
	 * @param stuId 学生id
	 * @param planId 课时id
	 * @param applyReason
	 * @return
	 * @throws Exception
	 */
	JSONObject lessonsSubstitution(int stuId,Integer planId, String applyReason)throws Exception;

	/**
	 * 取消课程
	 * @param planId 课时id
	 * @return
	 * @throws Exception
	 */
	JSONObject cancelClass(Integer planId)throws Exception;

	/**
	 * 申请换课次
	 * @param planId 原课时id
	 * @param teacherId 老师id
	 * @param courseId 课程id
	 * @param classId 班型id
	 * @return
	 * @throws Exception
	 */
	JSONObject beginApplyLessionPlan(Integer planId, Integer teacherId,Integer courseId, Integer classId, Integer type, String applyReason)throws Exception;

}
