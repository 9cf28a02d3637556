/*
 * Reads, inserts and updates app_jpush_msg rows through the AbstractDaoImpl helpers. getMyClass
 * and getMyId give the entity class and the app_jpush_msg_id column, and one lookup matches on
 * user_id and status together.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AppJpushMsgDao;
import com.braravik.base.entity.AppJpushMsg;

public class AppJpushMsgDaoImpl extends AbstractDaoImpl<AppJpushMsg> implements AppJpushMsgDao {

	@Override
	public AppJpushMsg getAppJpushMsgByUserIdAndStatus(Integer userId,Integer status) throws Exception {
		// The query has no order by, so if several rows match the user and status, it does not fix
		// which one comes back.
		append(" select * from app_jpush_msg where user_id=? and status=? ");
		return (AppJpushMsg) this.getEntity(this.sql(), new Object[]{userId,status}, AppJpushMsg.class);
	}

	@Override
	public int saveAppJpushMsg(AppJpushMsg appJpushMsg) throws Exception {
		return this.insertEntityAndReturnId(appJpushMsg);
	}

	@Override
	public int updateAppJpushMsg(AppJpushMsg appJpushMsg) throws Exception {
		return this.update(appJpushMsg);
	}

	@Override
	public Class<AppJpushMsg> getMyClass() {
		return AppJpushMsg.class;
	}

	@Override
	public String getMyId() {
		return "app_jpush_msg_id";
	}

}
