/*
 * Adds batch insertion of raw Object[] rows to the generic AbstractDao operations for
 * TmsExcelImportLog.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsExcelImportLog;

import java.util.List;

/**
 * 日志数据访问层接口
 */
public interface TmsExcelImportLogDao extends AbstractDao<TmsExcelImportLog> {
	public int[] batchInsert(List<Object[]> list) throws Exception;
}
