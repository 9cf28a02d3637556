/*
 * Holds a JobLogDao supplied through the framework's @Bean annotation naming JobLogDaoImpl, and
 * declares no methods of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.JobLogDao;
import com.braravik.base.dao.impl.JobLogDaoImpl;
import com.braravik.base.service.lms.JobLogService;
import com.braravik.framework.beans.Bean;

public class JobLogServiceImpl implements JobLogService{

	@Bean(thisClass = JobLogDaoImpl.class)
	private JobLogDao jobLogDao;
	
	
}
