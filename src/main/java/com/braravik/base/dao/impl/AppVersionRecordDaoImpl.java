/*
 * Binds the generic AbstractDaoImpl to AppVersionRecord with app_version_record_id as its id
 * column, and adds no queries of its own.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AppVersionRecordDao;
import com.braravik.base.entity.AppVersionRecord;

public class AppVersionRecordDaoImpl extends AbstractDaoImpl<AppVersionRecord> implements AppVersionRecordDao {

	@Override
	public Class<AppVersionRecord> getMyClass() {
		return AppVersionRecord.class;
	}

	@Override
	public String getMyId() {
		return "app_version_record_id";
	}

}
