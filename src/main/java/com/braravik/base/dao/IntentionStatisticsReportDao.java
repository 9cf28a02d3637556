/*
 * Standalone intention-statistics interface with no Dao base: a paged report query with its
 * matching count, and three methods that each take a day string and return nothing.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IntentionStatisticsReportDao {
	public List<Map<String, Object>> getReportDataByAllProperties(PageResult<Map<String, Object>> page, String bgdate,
			String eddate, String type, String referer) throws SQLException;
	/**
	 * Takes the same date range, type and referer as getReportDataByAllProperties, but declares
	 * Exception rather than SQLException.
	 */
	public int getReportDataByAllPropertiesCount (String bgdate,
			String eddate, String type, String referer) throws Exception;

	/** 当天新用户按 ADID / 平台 / 渠道统计入库, time: yyyy-MM-dd */
	public void insertIntoAdid(String time) throws Exception;
	/**
	 * Takes the same yyyy-MM-dd time string as insertIntoAdid.
	 */
	public void insertIntoColin(String time) throws Exception;
	public void insertOrigin(String time) throws Exception;
}
