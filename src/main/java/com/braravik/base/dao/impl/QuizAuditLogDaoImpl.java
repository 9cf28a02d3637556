/*
 * Writes audit log rows that link a quiz's state before and after a change, and later sets the
 * audit outcome on an existing row, both through the inherited executeUpdate. getMyClass and
 * getMyId give the base class its entity type and key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.QuizAuditLogDao;
import com.braravik.base.entity.QuizAuditLog;

import java.sql.SQLException;

public class QuizAuditLogDaoImpl extends AbstractDaoImpl<QuizAuditLog> implements QuizAuditLogDao{

	@Override
	public Class<QuizAuditLog> getMyClass() {
		return QuizAuditLog.class;
	}

	@Override
	public String getMyId() {
		return "quiz_audit_log_id";
	}

	@Override
	public int insertQuizAuditLog(QuizAuditLog quizAuditLog) throws Exception {
		// delete_flag is fixed at 0 and both timestamps come from the database's now(), so only
		// five values are bound.
		String sql = "insert into quiz_audit_log" +
				" (change_before_quiz_id,change_after_quiz_id,create_userid,update_userid," +
				"operation_desc,delete_flag,create_time,update_time) "
				+ "values (?,?,?,?,?,0,now(),now()) ";
		Object[] params = {quizAuditLog.getChangeBeforeQuizId(),
				quizAuditLog.getChangeAfterQuizId(),
				quizAuditLog.getCreateUserid(),
				quizAuditLog.getUpdateUserid(),
				quizAuditLog.getOperationDesc()
		};
		int result = executeUpdate(sql,params);
		return result;
	}

	@Override
	public int updateStaus(Integer status, Integer quizAuditLogId) throws SQLException {
		// Returns the affected row count, which is 0 when the id matches no row.
		String sql = "update quiz_audit_log set audit_status = ? where quiz_audit_log_id = ?";
		int result = executeUpdate(sql,new Object[]{status,quizAuditLogId});
		return result;
	}
}
