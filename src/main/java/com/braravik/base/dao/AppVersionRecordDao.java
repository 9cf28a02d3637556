/*
 * Adds nothing to AbstractDao's generic operations, typed to AppVersionRecord.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.AppVersionRecord;

public interface AppVersionRecordDao extends AbstractDao<AppVersionRecord> {
	
}
