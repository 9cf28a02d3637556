package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

/**
 * Declares the same method signatures as IntentionStatisticsReportService. One class could
 * implement both with a single set of methods. The date bounds are passed as plain Strings, so
 * this interface does not fix their format.
 */
public interface CountNewUserTransactionService {

	/**
	 * @param endDate 
	 * @param startDate 
	 * @interfaceName: CountNewUserTransactionService
	 * @param page
	 * @return
	 * @throws Exception
	 * @return: PageResult<Map<String,Object>>
	 *
	 */
	PageResult<Map<String, Object>> getReportDataWithotDate(PageResult<Map<String, Object>> page, String beginTime, String endTime, String startDate, String endDate)throws Exception;

	/**
	 * @interfaceName: CountNewUserTransactionService
	 * @Description: (ADID_新用户数统计)
	 * @throws Exception
	 *
	 */
	void addReportCountForADID()throws Exception;

	/**
	 * @interfaceName: CountNewUserTransactionService
	 * @Description: (ADID_成单量统计)
	 * @throws Exception
	 *
	 */
	void addReportCountForCoilIn()throws Exception;

	/**
	 * @interfaceName: CountNewUserTransactionService
	 * @throws Exception
	 * @return: void
	 *
	 */
	void addReportCountForChannel()throws Exception;

}
