package com.braravik.base.service.lms;

import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

/**
 * saveCurrClassInfo takes a primitive type and force, so both must be supplied. The other
 * parameters are boxed and may be null. saveMoreCurrClassInfo also needs a userId, which the
 * single-save call does not take.
 */
public interface LoadCurrClassInfoService {
	/**
	 * 获取班级课表
	 * @param classId
	 * @return
	 * @throws Exception
	 */
	List<CurriculumPlans> getCurrClassInfo(Integer stuId, Integer classId) throws Exception;
	
	/**
	 * 保存单个课表信息
	 * @param studentId 学生id
	 * @param bigType 大类
	 * @param currPlanId 课程id
	 * @param currPlanPropertyId 课程属性id
	 * @param currTeacher 老师id
	 * @param date 日期
	 * @param time_quantum 时间段
	 * @param commitPerson 提交人
	 * @param isForce 是否强制判断时间
	 * @return
	 * @throws Exception
	 */
	ResponseBody saveCurrClassInfo(Integer studentId, Integer bigType, Integer currPlanId, Integer currPlanPropertyId,
			Integer currTeacher, String date, String time_quantum,int commitPerson,boolean isForce)throws Exception;
	
	/**
	 * 保存多条课表课时
	 * @param classId
	 * @param teacherId
	 * @param planId
	 * @param stuId
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param time
	 * @param count
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> saveMoreCurrClassInfo(Integer classId, Integer teacherId,
			Integer planId, Integer stuId, Integer userId, String startTime, String endTime, Integer time,
			Integer count)throws Exception;

	/**
	 * 查询冲突排课项
	 * @param teacherId
	 * @param classId
	 * @param stuId 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param count
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> queryConflictSchedule(Integer teacherId,Integer classId, Integer stuId, String startTime,
			String endTime, Integer page, Integer count)throws Exception;

}
