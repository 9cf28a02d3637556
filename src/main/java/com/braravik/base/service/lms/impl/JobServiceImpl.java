/*
 * Holds a JobDao supplied through the framework's @Bean annotation naming JobDaoImpl, with no
 * methods of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.JobDao;
import com.braravik.base.dao.impl.JobDaoImpl;
import com.braravik.base.service.lms.JobService;
import com.braravik.framework.beans.Bean;

public class JobServiceImpl implements JobService{
	
	
	@Bean(thisClass=JobDaoImpl.class)
	private JobDao jobDao;
	
	
}
