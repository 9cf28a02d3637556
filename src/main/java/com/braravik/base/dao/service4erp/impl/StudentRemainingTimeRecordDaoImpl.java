/*
 * Ties StudentRemainingTimeRecord to its table's key column, so all of its data access comes from
 * the generic operations in AbstractDaoImpl.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.StudentRemainingTimeRecordDao;
import com.braravik.base.entity.StudentRemainingTimeRecord;

/**
 * erp学生剩余课时记录表
 */

public class StudentRemainingTimeRecordDaoImpl extends AbstractDaoImpl<StudentRemainingTimeRecord> implements StudentRemainingTimeRecordDao {

	@Override
	public Class<StudentRemainingTimeRecord> getMyClass() {
		return  StudentRemainingTimeRecord.class;
	}

	@Override
	public String getMyId() {
		// Primary key column the inherited operations use for this table.
		return "record_id";
	}
}
