/*
 * Adds nothing beyond the generic AbstractDao operations, typed to StudentRemainingTimeRecord.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.StudentRemainingTimeRecord;

public interface StudentRemainingTimeRecordDao extends AbstractDao<StudentRemainingTimeRecord> {
}
