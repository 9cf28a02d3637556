package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * The export takes its date range as separate start and end Strings alongside condition. The paged
 * query takes condition and page only.
 */
public interface ConsumeLessonService {

	/**
	 * 分页查询消课信息
	 * @param condition 查询条件
	 * @param page 分页参数
	 * @throws Exception
	 */
	Map<String, Object> queryConsumeLessionByPaging(Map<String, Object> condition,
			PageResult<Map<String, Object>> page) throws Exception;

	/**
	 * 根据条件导出Excel
	 * @return
	 * @throws Exception
	 */
	HSSFWorkbook createExcel(String start, String end, Map<String, Object> condition) throws Exception;

}
