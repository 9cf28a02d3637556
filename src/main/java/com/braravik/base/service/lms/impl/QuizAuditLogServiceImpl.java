/*
 * Service implementation for quiz audit logs whose only member is a framework-injected
 * QuizAuditLogDao field, with no methods of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.QuizAuditLogDao;
import com.braravik.base.dao.impl.QuizAuditLogDaoImpl;
import com.braravik.base.service.lms.QuizAuditLogService;
import com.braravik.framework.beans.Bean;

public class QuizAuditLogServiceImpl implements QuizAuditLogService {
	
	@Bean(thisClass=QuizAuditLogDaoImpl.class)
	private QuizAuditLogDao quizAuditLogDao;
}
