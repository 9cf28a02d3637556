/*
 * Lists every row of the job table for scheduled-task management, either one page at a time or as
 * a total count. Both methods append the same unfiltered select to the inherited builder and pass
 * an empty parameter array, since that select has no placeholders.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.JobManageDao;
import com.braravik.base.entity.Job;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务Dao接口Impl
 */
public class JobManageDaoImpl extends BaseDao<Job>  implements JobManageDao{

	@Override
	public List<Job> jobQryList(PageResult<Job> pageResult) throws Exception {
		
		List<Object> list = new ArrayList<Object>();
		// 实例化mysql查询语句
		String sqllist = findJobListSql();
		append(sqllist);
		// sqlPaginationFromMySql receives the page number and size and produces the statement that
		// getList maps to Job objects.
		return getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray(),Job.class);
	}

	@Override
	public int jobQryCount() throws Exception {
		List<Object> list = new ArrayList<Object>();
		//实例化mysql查询语句，计算总页数
		String sqlcount = findJobListSql();
		append(sqlcount);
		// getSingleValue's result is cast to Long before it is narrowed to int.
		return ((Long)getSingleValue(sqlCount(), list.toArray())).intValue();
	}
	
	
	/**
	 * 定时任务列表查询
	 * 
	 * @return sql查询语句
	 */
	private String findJobListSql(){
		StringBuffer sql = new StringBuffer();
		sql.append("select * from job");
		return sql.toString();
	}

}
