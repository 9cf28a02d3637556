/*
 * Reads pool exchange log data through query helpers inherited from AbstractDaoImpl. Each query
 * method adds select, from, join and condition fragments, then passes the assembled sql() and its
 * bound parameters() to getMaps or getPaginationMapList. getMyClass and getMyId tie the base class
 * to the TmsPoolExchangeLog entity and its id column.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsPoolExchangeLogDao;
import com.braravik.base.entity.TmsPoolExchangeLog;

import java.util.List;
import java.util.Map;

public class TmsPoolExchangeLogDaoImpl extends AbstractDaoImpl<TmsPoolExchangeLog> implements TmsPoolExchangeLogDao {

	@Override
	public Class<TmsPoolExchangeLog> getMyClass() {
		return TmsPoolExchangeLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> getPoolInfoByStatus(Integer poolStatus) throws Exception {
		select("stu.student_intention_id");
		select("stu.pool_status");
		select("pool_log.into_date");
		from("student stu");
		// The subquery keeps only the latest into_pool_date per intention, so each student yields
		// at most one row. Students with no log rows still appear, with a null into_date.
		leftJoin("(select intention_id, max(into_pool_date) into_date from tms_pool_exchange_log group by intention_id order by into_date) pool_log on pool_log.intention_id = stu.student_intention_id");
		and("stu.pool_status = ?", poolStatus);
		and("stu.deal_status != 2");
		and("stu.protect_status != 1");
		append( " order by pool_log.into_date ");
		
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getByIntentionId(Integer rosterId, PageResult<Map<String, Object>> pageResult) throws Exception {
		// Joins the creator's roles, so a creator holding two roles produces two rows for the same
		// log entry.
		select("l.into_pool_date as intoPoolDate, mode, reason, u1.name as trackUser, pool_status as poolStatus, u2.name as createUser, sr.role_name as role");
		from("tms_pool_exchange_log l left join sys_user_role r on l.create_userid= r.user_id");
		append(" left join sys_role sr on sr.role_id = r.role_id ");
		append( " left join user_info u1 on u1.user_id = l.track_userid ");
		append( " left join user_info u2 on u2.user_id = l.create_userid ");
		and("l.intention_id = ?", rosterId);
		append( " order by l.into_pool_date desc");
		

		return this.getPaginationMapList(sql(), parameters(), pageResult);
	}

}
