/*
 * Marks one message as read for one receiver by setting is_read to 1 and read_time to the database
 * clock on their link row.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsMessageUserDao;
import com.braravik.base.entity.TmsMessageUser;

public class TmsMessageUserDaoImpl extends AbstractDaoImpl<TmsMessageUser> implements TmsMessageUserDao{

	@Override
	public Class<TmsMessageUser> getMyClass() {
		return TmsMessageUser.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public void updateRead(Integer messageId, Integer userId) throws Exception {
		// After this runs, the message drops out of TmsMessageDaoImpl.queryCount and
		// getLessonPlanMsgList, which both require is_read=0; calling it again moves read_time
		// forward.
		executeUpdate("update tms_message_user set is_read = 1, read_time = now() where ms_id=? and receive_user_id=?",
				messageId, userId);
	}

}
