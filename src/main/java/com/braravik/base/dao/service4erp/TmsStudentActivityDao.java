package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsStudentActivity;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 学生活动数据访问层接口
 */

public interface TmsStudentActivityDao extends AbstractDao<TmsStudentActivity> {
	/**
	 * 根据条件查询学生活动列表
	 * @param condition
	 * @param page
	 * @return
	 * @throws SQLException 
	 */
	public List<Map<String, Object>> queryStudentActivities(Map<String, Object> condition, PageResult<Map<String, Object>> page) throws SQLException;
	
	/**
	 * 根据条件查询学生活动数量
	 * @param condition
	 * @return
	 * @throws SQLException 
	 */
	public int queryCount(Map<String, Object> condition) throws SQLException;
	
	/**
	 * 增加学生活动
	 * @param studentActivity
	 * @return
	 * @throws SQLException 
	 */
	public boolean insertStudentActivity(TmsStudentActivity studentActivity) throws SQLException ;
	
	/**
	 * 根据活动Id和学生Id查询学生活动
	 * @param studentId
	 * @param activityId
	 * @return
	 * @throws SQLException 
	 */
	public List<TmsStudentActivity> queryActivitiesByIds(Integer studentId,Integer activityId) throws SQLException;
	
	/**
	 * 修改学生活动
	 * @param studentActivity
	 * @return
	 * @throws SQLException 
	 */
	public boolean updateStuActivity(TmsStudentActivity studentActivity) throws SQLException;
	
	/**
	 * 批量插入数据
	 * @param list 批量插入的数据
	 * @return 每条语句影响的行数
	 */
	public int[] batchInsert(List<Object[]> list) throws Exception;
}
