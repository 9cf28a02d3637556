package com.braravik.base.dao.service4erp;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Every id is passed as a string. Only SQLException is declared.
 */
public interface AnalysisResultDao {
	/**
	 * 查询用户整体的测试结果
	 * @param section 学段ID
	 * @param stuId 学生Id
	 * @param diagTestId 诊断测试id
	 * @return
	 */
    List<Map<String, Object>> getCharacterTestReport(String section, String stuId, String diagTestId) throws SQLException;

}
