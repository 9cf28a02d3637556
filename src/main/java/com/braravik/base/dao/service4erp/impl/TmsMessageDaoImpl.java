/*
 * Reads messages delivered to users through the tms_message_user link table. It offers a paged,
 * filtered inbox for one user, that user's unread count, and the unread messages flagged for SMS
 * across all users. The is_read flag on the link row drives all three, and
 * TmsMessageUserDaoImpl.updateRead is the method that sets it.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsMessageDao;
import com.braravik.base.entity.TmsMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TmsMessageDaoImpl extends AbstractDaoImpl<TmsMessage> implements TmsMessageDao{

	@Override
	public Class<TmsMessage> getMyClass() {
		return TmsMessage.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> queryList(PageResult<Map<String, Object>> pageResult, Map<String, Object> map, Integer userId)
			throws SQLException {
		select("m.origin");
		// send_time is returned as month-day hour:minute text, so the year is not part of the
		// value.
		select("date_format(m.send_time, '%m-%d %H:%i') as sendTime");
		select("m.info");
		select("u.is_read as isRead");
		select("m.id as msId");
		from("tms_message m inner join tms_message_user u on u.ms_id = m.id");
		and("u.receive_user_id=?", userId);
		and("u.is_read=?", map.get("read"));
		and("m.origin=?", map.get("origin"));
		// Both time bounds are strict, so a message sent exactly at either bound is excluded.
		and("m.send_time>?", map.get("sendTimeStart"));
		and("m.send_time<?", map.get("sendTimeEnd"));
		append(" order by m.send_time desc");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public Long queryCount(Integer userId) throws Exception {
		select("count(m.id)");
		from("tms_message m inner join tms_message_user u on u.ms_id = m.id");
		and("u.receive_user_id=?", userId);
		and("u.is_read=0");
		return (Long) getSingleValue(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getLessonPlanMsgList() throws Exception {
		// Covers unread links with origin 3 and send_sms 1 for every receiver, not for a single
		// user.
		select("m.chief,m.info,ui.name,ui.user_id,ui.phone,m.id");
		from("tms_message m inner join tms_message_user u on u.ms_id = m.id ");
		append(" inner join user_info ui on ui.user_id = u.receive_user_id ");
		and("m.origin=3");
		and("m.send_sms=1");
		and("u.is_read=0");
		// Ordering by receiver, then chief, then send time keeps each user's messages next to each
		// other.
		append(" order by ui.user_id, m.chief, m.send_time");
		return getMaps(sql(), parameters());
	}
}
