package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsQcOperationLog;

import java.util.List;
import java.util.Map;

/**
 * QC操作日志表数据访问层接口
 */
public interface TmsQcOperationLogDao extends AbstractDao<TmsQcOperationLog> {
	/**
	 * 根据条件获取QC操作日志
	 * @param condition
	 * @param page
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> queryList(Map<String, Object> condition, PageResult<Map<String, Object>> page) throws Exception;

	/**
	 * 查询销售代表交接日志列表
	 * @param condition
	 * @param page
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> querySaleStageList(Map<String, Object> condition, PageResult<Map<String, Object>> page) throws Exception;
}
