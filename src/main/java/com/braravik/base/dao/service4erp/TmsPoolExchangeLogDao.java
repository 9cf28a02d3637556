package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsPoolExchangeLog;

import java.util.List;
import java.util.Map;

/*
 * 公海交换日志数据访问层接口
 */
public interface TmsPoolExchangeLogDao extends AbstractDao<TmsPoolExchangeLog> {
	/**
	 * 根据状态查询公海交换数据
	 * @param status
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> getPoolInfoByStatus(Integer status) throws Exception;

	/**
	 * 根据意向ID查询交换日志
	 * @param intentionId
	 * @param pageResult
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> getByIntentionId(Integer intentionId, PageResult<Map<String, Object>> pageResult) throws Exception;
}
