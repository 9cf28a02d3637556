/*
 * Extends the framework Dao for LessonpayLog with a single insert-or-update call taking an id, a
 * type string, a user id and a before_status value.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.LessonpayLog;
import com.braravik.framework.database.dao.Dao;

public interface LessonpayLogDao extends Dao<LessonpayLog> {
	
	
	public void insertOrUpdateLessonpayLog(int id,String type,int userId,int before_status) throws Exception;
	

}
