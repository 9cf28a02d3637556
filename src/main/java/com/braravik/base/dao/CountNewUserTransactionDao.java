package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.CountNewUserTransaction;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

/**
 * The list and count methods take the same four String filters, so pass identical values for the
 * total to match. The addReportCount methods return nothing, so failure shows only as an
 * exception.
 */
public interface CountNewUserTransactionDao extends Dao<CountNewUserTransaction>{
	/**
	 * 获取新增转化统计数据
	 * @param result
	 * @param dateBegin
	 * @param dateEnd
	 * @param coilInSour
	 * @param reportDepartment
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> getReportDataByAllProperties(PageResult<Map<String, Object>> result,String dateBegin,String dateEnd,String coilInSour,String reportDepartment)throws Exception;
	/**
	 * 获取新增转化统计数据记录数
	 * @param dateBegin
	 * @param dateEnd
	 * @param coilInSour
	 * @param reportDepartment
	 * @return
	 * @throws Exception
	 */
	public int getReportDataByAllPropertiesCount(String dateBegin,String dateEnd,String coilInSour,String reportDepartment)throws Exception;
	/**
	 * 为ADID方式统计数据
	 * @throws Exception
	 */
	public void addReportCountForADID()throws Exception;
	/**
	 * 为圈粉系统入口统计数据
	 * @throws Exception
	 */
	public void addReportCountForCoilIn()throws Exception;
	/**
	 * 为学员渠道方式统计数据
	 * @throws Exception
	 */
	public void addReportCountForChannel()throws Exception;
}
