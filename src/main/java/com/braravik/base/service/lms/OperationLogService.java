/*
 * Declares the operation log: a paged read filtered by user id, and a write of one entry.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

import javax.servlet.http.HttpSession;

public interface OperationLogService {
	/**
	 * 功能描述 操作日志分页查询
	 * @param page
	 * @param userId 
	 * @return
	 * @throws Exception
	 */
	public PageResult<Map<String, Object>> findPage(PageResult<Map<String, Object>> page, Integer userId) 
			throws Exception;
	
	/**
	 * Unlike findPage, it declares no checked exception, and it takes the HttpSession itself
	 * rather than a user id.
	 */
	public void save(HttpSession session, Integer dutyId, String operationType, String operationModule,
			String operationDetail);
	
}
