/*
 * Declares channel source reporting: a paged query returning a PageResult, an export building an
 * Apache POI HSSFWorkbook (the legacy .xls format) for a start/end range, and a String-to-int id
 * lookup.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface ChannelSourceService {
	PageResult<Map<String, Object>> pagingQueryDataByCondition(Map<String, Object> condition,PageResult<Map<String, Object>> page) throws Exception;

	HSSFWorkbook produceExcel(String start, String end, Map<String, Object> condition) throws Exception;
	/**
	 * 根据groupID查找ID
	 * @param adidNo
	 * @return
	 * @throws Exception
	 */
	int findAdidByAdidNo(String adidNo)throws Exception;
}
