package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.List;

/**
 * queryAdvisorPerformByDate takes and returns a PageResult<Object[]>, with type as a String. The
 * assistant and customer-service queries return plain unpaged lists.
 */
public interface PerformanceService {
	/**
	 * 按日期查询课程顾问绩效
	 * @param page
	 * @param type
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public PageResult<Object[]> queryAdvisorPerformByDate(PageResult<Object[]> page, String type, String startDate, String endDate) throws Exception;

	// 按时间查询该时间段内的服务助教绩效
	List<Object[]> queryAssisPerformByDate(String beginTime, String endTime) throws Exception;

	// 按时间查询该时间段内的客服绩效
	List<Object[]> queryCsPerformByDate(String beginTime, String endTime) throws Exception;
}
