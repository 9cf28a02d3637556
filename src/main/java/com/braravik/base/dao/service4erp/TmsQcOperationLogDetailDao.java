package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsQcOperationLogDetail;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * QC操作日志记录字段表数据访问层接口
 */
public interface TmsQcOperationLogDetailDao extends AbstractDao<TmsQcOperationLogDetail> {
	/**
	 * 批量保存字段修改记录
	 * @param logList
	 * @throws SQLException
	 */
	public void batchSave(List<Object[]> logList) throws SQLException;
	
	/**
	 * 查询操作日志的字段修改明细
	 * @param condition
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> queryList(Map<String, Object> condition) throws Exception;
}
