package com.braravik.base.dao;

import com.braravik.base.entity.JobLog;

/**
 * 
 * <p>Title: JobLogDao</p>
 * <p>Description: 任务调度日志</p>
 */
public interface JobLogDao extends AbstractDao<JobLog> {

}
