package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.StudentActivity;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: StudentActivityDao
 * @Description: 学生记录操作
 *
 */
public interface StudentActivityDao  extends AbstractDao<StudentActivity>{
	/**
	 * 
	 * @param activityId
	 * @return
	 * @throws Exception
	 */
	List<StudentActivity> getStudentActivityByActivityId(Integer activityId) throws Exception;
	/**
	 * 
	 * @param paramMap
	 * @param page
	 * @return
	 * @throws SQLException
	 */
	List<Map<String, Object>> queryCreativeDataByPaging(Map<String,Object> paramMap,PageResult<Map<String,Object>> page) throws SQLException;
	/**
	 * 
	 * @param paramMap
	 * @return
	 * @throws SQLException
	 */
	int queryCountByCondition(Map<String,Object> paramMap) throws SQLException;
	/**
	 * 
	 * @param paramMap
	 * @param page
	 * @return
	 * @throws Exception
	 */
	List<Map<String,Object>> querySingleStudentActivitiesByPaging(Map<String,Object> paramMap,PageResult<Map<String,Object>> page) throws Exception;
	/**
	 * 
	 * @param paramMap
	 * @return
	 * @throws Exception
	 */
	int queryySingleStudentActivitiesCount(Map<String,Object> paramMap) throws Exception;
	/**
	 * 
	 * @param studentId
	 * @return
	 * @throws Exception
	 */
	StudentActivity queryStudentActivityByStudentIntentionIdMaxTime(Integer studentId) throws Exception;
}
