/*
 * Binds AbstractDaoImpl to the JobLog entity, whose key column is given as id; it adds no queries
 * of its own.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.JobLogDao;
import com.braravik.base.entity.JobLog;

public class JobLogDaoImpl extends AbstractDaoImpl<JobLog> implements JobLogDao {

	@Override
	public Class<JobLog> getMyClass() {
		return JobLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}
}
