/*
 * Supplies AbstractDaoImpl with the Job entity type and its key column job_id, and adds a lookup
 * of one job by exact job_name.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.JobDao;
import com.braravik.base.entity.Job;

public class JobDaoImpl extends AbstractDaoImpl<Job> implements JobDao {

	@Override
	public Class<Job> getMyClass() {
		return Job.class;
	}

	@Override
	public String getMyId() {
		return "job_id";
	}

	@Override
	public Job getByName(String jobName) throws Exception {
		return (Job) getEntity("select * from job where job_name = ?", new Object[]{jobName}, Job.class);
	}
}
