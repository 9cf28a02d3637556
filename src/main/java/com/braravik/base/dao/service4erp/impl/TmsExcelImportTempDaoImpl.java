/*
 * Stages Excel import rows under a batch id, marks rows whose QQ number or phone already belongs
 * to a student, and deletes the batch afterwards. checkRepeatAndUpdata only sees rows already
 * written by batchInsert, so it has to run after the insert and before deleteBybatchNo.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsExcelImportTempDao;
import com.braravik.base.entity.TmsExcelImportTemp;
import com.braravik.framework.common.util.StringUtils;

import java.util.List;

public class TmsExcelImportTempDaoImpl extends AbstractDaoImpl<TmsExcelImportTemp> implements TmsExcelImportTempDao{

	@Override
	public Class<TmsExcelImportTemp> getMyClass() {
		return TmsExcelImportTemp.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int[] batchInsert(List<Object[]> args)
			throws Exception {
		// Each Object[] holds 21 values in the column order listed here, from batch_id to
		// birthday.
		String sqlStr = " insert into tms_excel_import_temp(batch_id,student_name,phone,qq_number,email,exam_year,province,province_id,school,course,course_code,communication,adid_id,adid_no,channel_origin,coil_in,coil_in_code,belong_to,activity_id,activity_is_repeat, birthday) value(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		return executeBatch(sqlStr, args);
	}

	@Override
	public int checkRepeatAndUpdata(String batchNo) throws Exception {
		// A staged row's qq_repeat_id becomes the intention id of a student with the same QQ
		// number; a null number on either side never matches.
		String qqSqlStr =  "update tms_excel_import_temp a ,student c "
				+ "  set a.qq_repeat_id=c.student_intention_id "
				+ "  where a.qq_number=c.student_qq and a.qq_number is not null and c.student_qq is not null and batch_id= ?";
		// phone_repeat_id is filled the same way, by matching the row's phone against
		// student_extra_message.extra_phone.
		String phoneSqlStr =  "update tms_excel_import_temp a, student_extra_message b "
				+ " set a.phone_repeat_id= b.student_intention_id "
				+ " where a.phone=b.extra_phone "
				+ "and a.phone is not null and b.extra_phone is not null and batch_id= ?";
		// The result is the sum of the affected row counts of both updates; for example, 3 QQ
		// matches plus 2 phone matches gives 5, and a row matched by both statements counts in
		// each.
		return this.executeUpdate(qqSqlStr, new Object[]{batchNo}) + this.executeUpdate(phoneSqlStr, new Object[]{batchNo});
	}

	@Override
	public void deleteBybatchNo(String batchNo) throws Exception {
		// When StringUtils.isNotEmpty rejects the batch id, nothing is deleted and no error is
		// raised.
		if(StringUtils.isNotEmpty(batchNo)){
			String sqlStr = "delete from tms_excel_import_temp where batch_id=? ";
			this.execute(sqlStr, new Object[]{batchNo});
		}
	}

}
