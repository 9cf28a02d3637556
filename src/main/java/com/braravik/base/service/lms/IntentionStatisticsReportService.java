package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

/**
 * Declares the same method signatures as CountNewUserTransactionService. One class could implement
 * both with a single set of methods.
 */
public interface IntentionStatisticsReportService {

	/**
	 * @param endDate
	 * @param startDate
	 * @interfaceName: IntentionStatisticsReportService
	 * @param page
	 * @return
	 * @throws Exception
	 * @return: PageResult<Map<String,Object>>
	 *
	 */
	PageResult<Map<String, Object>> getReportDataWithotDate(PageResult<Map<String, Object>> page, String beginTime, String endTime, String startDate, String endDate)throws Exception;

	/**
	 * @interfaceName: IntentionStatisticsReportService
	 * @Description: (ADID_新用户数统计)
	 * @throws Exception
	 *
	 */
	void addReportCountForADID()throws Exception;

	/**
	 * @interfaceName: IntentionStatisticsReportService
	 * @Description: (ADID_成单量统计)
	 * @throws Exception
	 *
	 */
	void addReportCountForCoilIn()throws Exception;

	/**
	 * @interfaceName: IntentionStatisticsReportService
	 * @throws Exception
	 * @return: void
	 *
	 */
	void addReportCountForChannel()throws Exception;

}
