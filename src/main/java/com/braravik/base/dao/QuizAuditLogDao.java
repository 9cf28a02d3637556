/*
 * Adds to AbstractDao an insert for QuizAuditLog and a status update by id, both returning an int.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.QuizAuditLog;

import java.sql.SQLException;

public interface QuizAuditLogDao extends AbstractDao<QuizAuditLog> {
	int insertQuizAuditLog(QuizAuditLog q)throws Exception;
	int updateStaus(Integer id,Integer status)throws SQLException;
}
