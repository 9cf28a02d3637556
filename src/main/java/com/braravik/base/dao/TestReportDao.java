/*
 * Declares storage for TestReport exam scores: saving one report or a batch, and lookups by user
 * and paper id for participation, total quiz time and scores, plus a user's paper list.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.TestReport;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 测试成绩<br>
 */
public interface TestReportDao extends Dao<TestReport> {

	int saveTestReport(TestReport testReport, String columnsSql, int size) throws SQLException;
	
	/**
	 * Takes the SQL statement from the caller together with a list of parameter arrays, so the
	 * caller decides what the batch writes.
	 */
	void saveOrUpdateReportByBatch(String sql, List<Object[]> list) throws Exception;

	/**
	 * 根据试卷id和用户id查找用户是否参加过考试<br>
	 */
	public int findReport(int hfUserId, int hfPaperId) throws SQLException;
	
	/**
	 * 根据试卷id和用户id查找用户考试总时间<br>
	 */
	public int findQuizTime(int hfUserId, int hfPaperId) throws SQLException;
	
	/**
	 * 返回学生在未发布试卷上的成绩信息<br>
	 */
	public List<TestReport> findReportScore(int userId,int paperId);
	
	/**
	 * 根据试卷id查找成绩分数<br>
	 */
	public List<TestReport> findReportScore(int hfPaperId) throws Exception;
	
	/**
	 * 给定userId，查找该用户试卷列表<br>
	 */
	public List<Object[]> findReportList(int userId) throws SQLException;
	
}
