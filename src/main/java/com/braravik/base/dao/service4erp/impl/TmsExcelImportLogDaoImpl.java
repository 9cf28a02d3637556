/*
 * Writes Excel import log rows in one batch, with create_time taken from the database clock
 * instead of from the caller.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsExcelImportLogDao;
import com.braravik.base.entity.TmsExcelImportLog;

import java.util.List;

public class TmsExcelImportLogDaoImpl extends AbstractDaoImpl<TmsExcelImportLog> implements TmsExcelImportLogDao{

	@Override
	public Class<TmsExcelImportLog> getMyClass() {
		return TmsExcelImportLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int[] batchInsert(List<Object[]> args) throws Exception {
		String sqlStr  = " insert into tms_excel_import_log(batch_id,intention_id,result,student_name,phone,qq_number,email,exam_year,province,school,belong_to,course,communication,adid_id,adid_no,channel_origin,coil_in,create_time,create_userid,activity_id) value(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,now(),?,?) ";
		return executeBatch(sqlStr, args);
	}

}
