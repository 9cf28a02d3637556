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
	 * @param classId 班级id
	 * @param teacherId 老师id
	 * @param planId 课表id
	 * @param stuId 学生id
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param type 时间类型 type 0:天 花哨去 1：week周
	 * @param force 是否强制判断时间
	 * @return
	 * @throws Exception
	 */
	ResponseBody saveCurrClassInfo(Integer classId, Integer teacherId,
			Integer planId, Integer stuId, String startTime, String endTime, int type,
			boolean force)throws Exception;
	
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
