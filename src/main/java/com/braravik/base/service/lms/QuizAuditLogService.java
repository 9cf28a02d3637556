/*
 * Declares no methods, so implementing it requires no behavior.
 */
package com.braravik.base.service.lms;

public interface QuizAuditLogService {

}
