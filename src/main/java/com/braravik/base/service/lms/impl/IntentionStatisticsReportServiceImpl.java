/*
 * Serves a paged intention statistics report and three per-day inserts, passing all data work to
 * one injected DAO. The report method puts a page of rows and a total count, from two DAO queries
 * with the same filters, into the caller's PageResult. Each add method hands today's date,
 * formatted yyyy-MM-dd, to its own DAO insert.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.IntentionStatisticsReportDao;
import com.braravik.base.dao.impl.IntentionStatisticsReportImpl;
import com.braravik.base.service.lms.IntentionStatisticsReportService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class IntentionStatisticsReportServiceImpl implements IntentionStatisticsReportService{

	@Bean(thisClass=IntentionStatisticsReportImpl.class)
	private IntentionStatisticsReportDao intentionStatisticsReportDao;

	@SuppressWarnings("unchecked")
	@Override
	public PageResult getReportDataWithotDate(
			PageResult<Map<String, Object>> pageResult, String typeValue,
			String quDaoCode, String startTime, String endTime) throws Exception {
		
		// Either bound left empty defaults to today, so with both empty the report covers only the
		// current day.
		if(StringUtils.isEmpty(startTime)) {
			// The default uses yyyy-MM-dd, the same form the add methods pass below; a caller's
			// own value goes through unchecked.
			startTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
		}
		if(StringUtils.isEmpty(endTime)) {
			endTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
		}
		
		// Content and count use the same filters, so the total matches the pages. pageResult is
		// filled in place and returned.
		List<Map<String, Object>> reportRows = intentionStatisticsReportDao.getReportDataByAllProperties(pageResult, typeValue, quDaoCode, startTime, endTime);
		// The count call gets no pageResult, so it counts every matching row, not just one page.
		int count = intentionStatisticsReportDao.getReportDataByAllPropertiesCount(typeValue, quDaoCode, startTime, endTime);
		pageResult.setContent(reportRows);
		pageResult.setDataCount(count);
		return pageResult;
	}

	@Override
	public void addReportCountForADID() throws Exception {
		// A second call on the same day passes the same date again; what that does is up to the
		// DAO.
		intentionStatisticsReportDao.insertIntoAdid(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
	}

	@Override
	public void addReportCountForCoilIn() throws Exception {
		intentionStatisticsReportDao.insertIntoColin(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
	}

	@Override
	public void addReportCountForChannel() throws Exception {
		intentionStatisticsReportDao.insertOrigin(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
	}
	
	
}
