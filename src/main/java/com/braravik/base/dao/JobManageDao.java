/*
 * Extends the framework Dao, not AbstractDao, for Job with a paged list and a count; neither takes
 * any filter.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Job;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

public interface  JobManageDao extends Dao<Job> {
	
	public List<Job> jobQryList(PageResult<Job> page) throws Exception;
	public int       jobQryCount() throws Exception;

}
