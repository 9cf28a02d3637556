/*
 * Stages imported ad-id rows in tms_adid_import_temp under a batch number. Rows are batch-inserted
 * with up_flag 0. The two updates then set up_flag to 1 for rows of that batch whose adid_no, or
 * whose only_flag, already exists in adid. deleteBybatchNo clears the batch.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsAdidImportTempDao;
import com.braravik.base.entity.TmsAdidImportTemp;
import com.braravik.framework.common.util.StringUtils;

import java.util.List;

public class TmsAdidImportTempDaoImpl extends AbstractDaoImpl<TmsAdidImportTemp> implements TmsAdidImportTempDao {

	@Override
	public Class<TmsAdidImportTemp> getMyClass() {
		return TmsAdidImportTemp.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int[] batchInsert(List<Object[]> list) throws Exception {
		// Each Object[] supplies eight values, batch_no through only_flag in column order. up_flag
		// is fixed at 0. MySQL accepts value as a synonym for values.
		String sqlStr=" insert into tms_adid_import_temp(batch_no,adid_no,adid_type,account_code,plan_code,originality,generation_date,only_flag,up_flag) value(?,?,?,?,?,?,?,?,0) ";
		return this.executeBatch(sqlStr, list);
	}

	@Override
	public int batchUpdateByAdidNo(String batchNo) throws Exception {
		// This is a multi-table update joined on adid_no. It returns the row count from
		// executeUpdate.
		String sqlStr="update tms_adid_import_temp temp ,adid a set temp.up_flag=1 where temp.adid_no=a.adid_no and temp.batch_no=? ";
		return this.executeUpdate(sqlStr, new Object[] {batchNo});
	}
	
	@Override
	public int batchUpdateByOnlyFlag(String batchNo) throws Exception {
		String sqlStr="update tms_adid_import_temp temp ,adid a set temp.up_flag=1 where temp.only_flag=a.only_flag and temp.batch_no=? ";
		return this.executeUpdate(sqlStr, new Object[] {batchNo});
	}

	@Override
	public void deleteBybatchNo(String batchNo) throws Exception {
		// A null or empty batchNo skips the delete, so the statement never runs without a batch
		// filter.
		if(StringUtils.isNotEmpty(batchNo)){
			String sqlStr="delete from tms_adid_import_temp where batch_no=? ";
			this.execute(sqlStr, new Object[] {batchNo});
		}
	}
}
