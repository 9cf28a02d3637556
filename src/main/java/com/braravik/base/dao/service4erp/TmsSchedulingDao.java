package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsScheduling;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 排班表数据访问层接口
 */
public interface TmsSchedulingDao extends AbstractDao<TmsScheduling> {
	/**
	 * 查询排班表列表
	 * @param deptId
	 * @param userId
	 * @param yearMonth
	 * @return
	 * @throws Exception 
	 */
	public List<TmsScheduling> queryTscListByCondition(Integer deptId, Integer userId, Date yearMonth) throws Exception;

	/**
	 * 查询当天在职人员（上午、下午、晚上）
	 * @param tscId
	 * @param date
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> queryWorkingPerson(Integer tscId, String date) throws Exception;

	/**
	 * 根据排班ID查询排班明细
	 * @param schedulingId
	 * @param condition 
	 * @return
	 */
	public List<Map<String, Object>> queryScheduleContent(Integer schedulingId, Map<String, Object> condition) throws SQLException;

	/**
	 * 查询员工排班列表
	 * @param page
	 * @param params
	 * @return
	 * @throws SQLException 
	 */
	public List<Map<String, Object>> queryScheduleUser(PageResult<Map<String, Object>> page, Map<String, Object> params) throws SQLException;
}
