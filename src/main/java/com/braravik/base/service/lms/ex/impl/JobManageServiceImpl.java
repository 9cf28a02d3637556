/*
 * Builds one page of the job list for a grid, with the total from a separate count query and the
 * rows from the page request, returned under the keys total and rows.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.JobManageDao;
import com.braravik.base.dao.impl.JobManageDaoImpl;
import com.braravik.base.entity.Job;
import com.braravik.base.service.lms.ex.JobManageService;
import com.braravik.framework.beans.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定时作业管理服务实现类
 */
public class JobManageServiceImpl implements JobManageService {

	@Bean(thisClass=JobManageDaoImpl.class)
	private JobManageDao jobManageDao;
	
	@Override
	public Map<String, Object> jobQry(PageResult<Job> pageResult) throws Exception {
		Map<String, Object> result = new HashMap<String,Object>();
		// The count is taken without the page arguments, so total can exceed the number of rows in
		// this page.
		int count = jobManageDao.jobQryCount();
		List<Job> jobs = jobManageDao.jobQryList(pageResult);
		result.put("total", count);
		result.put("rows", jobs);
		return result;
	}

}
