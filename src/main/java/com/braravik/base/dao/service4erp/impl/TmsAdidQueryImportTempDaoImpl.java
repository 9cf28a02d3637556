/*
 * Stages imported ad id numbers under a batch number and reads them back with their details.
 * batchInsert writes (batch_no, adid_no) rows. queryByBatchAdid joins each staged number to its
 * adid record, account, plan and dictionary value. deleteBybatchNo clears the batch. The batch
 * number is the only link between the three calls, so a caller inserts, queries and then deletes
 * with the same value.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsAdidQueryImportTempDao;
import com.braravik.base.entity.TmsAdidQueryImportTemp;
import com.braravik.framework.common.util.StringUtils;

import java.util.List;
import java.util.Map;

public class TmsAdidQueryImportTempDaoImpl extends AbstractDaoImpl<TmsAdidQueryImportTemp> implements TmsAdidQueryImportTempDao{

	@Override
	public Class<TmsAdidQueryImportTemp> getMyClass() {
		return TmsAdidQueryImportTemp.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int[] batchInsert(List<Object[]> args) throws Exception {
		String sqlStr  = " insert into tms_adid_query_import_temp(batch_no,adid_no) value(?,?) ";
		return executeBatch(sqlStr, args);
	}

	@Override
	public List<Map<String, Object>> queryByBatchAdid(String batchNo)
			throws Exception {
		// Every join is a left join, so a staged number with no adid match still yields a row,
		// with null account, plan and value columns; generation_date comes back as a yyyy-MM-dd
		// string.
		String sqlStr = "select t.adid_no,d.value,c.account,p.plan_name,a.originality,date_format(a.generation_date,'%Y-%m-%d') as generation_date from tms_adid_query_import_temp t left join adid a on t.adid_no=a.adid_no "
				+ "left join tms_adid_account c on a.account_code=c.code left join tms_adid_plan p on a.plan_code=p.code "
				+ "left join ddic d on d.type='TP016' and d.code=a.adid_type where t.batch_no=? ";
		return getMaps(sqlStr, new Object[]{batchNo});
	}

	@Override
	public void deleteBybatchNo(String batchNo) throws Exception {
		// When StringUtils.isNotEmpty rejects the batch number, no statement runs and no error is
		// raised.
		if(StringUtils.isNotEmpty(batchNo)){
			String sqlStr = "delete from tms_adid_query_import_temp where batch_no=? ";
			this.execute(sqlStr, new Object[]{batchNo});
		}
	}

}
