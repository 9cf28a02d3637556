package com.braravik.base.dao;

import java.util.Map;

/**
 * Both queries take the same parameters. timeBegin is a single String, while timeEnd is a String
 * array.
 */
public interface ChannelDataCollectDao {
	/**
	 * 查询意向阶段统计数据
	 * @param dateType
	 * @param timeBegin
	 * @param timeEnd
	 * @param channels
	 * @param reportDepartment
	 * @param callDepartment
	 * @return
	 */
	public Map<String,Object> queryStuIntentionLevelCollect(String dateType,String timeBegin,String[] timeEnd,String[] channels,Integer reportDepartment,Integer callDepartment)throws Exception;
	/**
	 * 查询学员活跃度统计数据
	 * @param dateType
	 * @param timeBegin
	 * @param timeEnd
	 * @param channels
	 * @param reportDepartment
	 * @param callDepartment
	 * @return
	 */
	public Map<String,Object> queryStudentActiveCollect(String dateType,String timeBegin,String[] timeEnd,String[] channels,Integer reportDepartment,Integer callDepartment)throws Exception;
}
