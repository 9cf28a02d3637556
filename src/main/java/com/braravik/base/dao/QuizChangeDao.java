/*
 * Quiz-change access on AbstractDao: inserting a change, checking whether one already exists,
 * updating one, and paged audit and log listings.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.QuizChange;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface QuizChangeDao extends AbstractDao<QuizChange>{
	int insertQuizChange(QuizChange qc)throws Exception;
	boolean checkExists(QuizChange qc)throws SQLException;
	/**
	 * The audit and log queries each come as a count plus a paged list over the same parameter
	 * map.
	 */
	int getQuizAuditCount(Map<String, Object> param)throws SQLException;
	List<Map<String, Object>> getQuizAuditList(PageResult<Map<String, Object>> auditPage,Map<String, Object> param)throws SQLException;
	int getQuizLogCount(Map<String, Object> param)throws SQLException;
	List<Map<String, Object>> getQuizLogList(PageResult<Map<String, Object>> logPage, Map<String, Object> param)throws SQLException;
	int updateEntityInfo(QuizChange entityinfo)throws SQLException;
}
