/*
 * Declares diagnosis queries. They return raw rows or string-keyed maps, take explicit int paging
 * for the test paper list, and give a boolean check on an advisor name.
 */
package com.braravik.base.service.lms;

import java.util.List;
import java.util.Map;

public interface DiagnoResultService {
	
	/**
	 * 查询当前课程所有诊断情况
	 * @param larkId 播课号
	 * @return
	 */
	List<Object[]> queryAllDiagnoResult(Integer larkId) throws Exception;

	List<Map<String, Object>> queryAllTestPaperList(int page, int rows) throws Exception;

	List<Map<String, Object>> loadSubjectAndAdvisor(int subjectType) throws Exception;

	boolean isAdvisorDiagno(String adviosrName) throws Exception;

	/**
	 * 根据诊断测评id查诊断测评详细
	 * @param id
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> findDiagTestDetailById(int id) throws Exception;

}
