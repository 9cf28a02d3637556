/*
 * Reads per-user distribution limits and the usage counts kept in the pool log and student tables.
 * Users are passed as a comma-separated id string matched with find_in_set, and each counting
 * query groups by track_userid, so it returns one map per user with at least one matching row and
 * omits users with none. Log counts cover a single day, split into self-applied and
 * auto-distributed entries; student counts cover current holdings. Each method builds its
 * statement through the inherited criteria calls, then reads it with sql() and parameters().
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.CriteriableDaoImpl;
import com.braravik.base.dao.service4erp.TmsToplimitConfigureDao;
import com.braravik.base.entity.TmsToplimitConfigure;
import com.braravik.base.util.PoolStatusType;

import java.util.List;
import java.util.Map;

/**
 * 批量分配上限配置dao层
 */
public class TmsToplimitConfigureDaoImpl extends CriteriableDaoImpl<TmsToplimitConfigure> implements TmsToplimitConfigureDao{

	@Override
	public Class<TmsToplimitConfigure> getMyClass() {
		return TmsToplimitConfigure.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public TmsToplimitConfigure queryByUserId(Integer userId) throws Exception {
		select("*");
		from("tms_toplimit_configure");
		and("user_id = ?", userId);
		return getEntity(sql(), parameters(), TmsToplimitConfigure.class);
	}

	@Override
	public List<TmsToplimitConfigure> queryTopLimit(String userIds) throws Exception {
		select("*");
		from("tms_toplimit_configure");
		// find_in_set gives 0 when user_id is absent from the list, so "<>0" keeps listed users
		// only; "3,7" returns the rows for users 3 and 7.
		and("find_in_set(user_id,?)<>0", userIds);
		return getList(sql(), parameters(), TmsToplimitConfigure.class);
	}


	@Override
	public List<Map<String, Object>> queryUsedApplyCount(String userIdStr, String dateStr) throws Exception {
		select(" track_userid AS userId, count(*) AS applyCount ");
		from(" tms_pool_exchange_log");
		// Only entries whose pool status is one of the two private-pool values count as used.
		and(" (pool_status = ? or pool_status = ?) ",PoolStatusType.KF_PRI.getValue(),PoolStatusType.XS_PRI.getValue());
		and(" mode = 2"); //2=自主申请
		and(" find_in_set(track_userid, ?)<>0 ", userIdStr);
		// Both sides are reduced to day numbers, so any time of day on dateStr matches.
		and(" to_days(?) = to_days(into_pool_date) ",dateStr);
		append(" GROUP BY track_userid ");
		return getreadOnlyMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryUsedAutoDistributeCount(String userIdStr, String dateStr, Integer newIntention) throws Exception {
		select(" track_userid AS userId, count(*) AS distributionCount ");
		from(" tms_pool_exchange_log");
		and(" (pool_status = ? or pool_status = ?) ", PoolStatusType.KF_PRI.getValue(),PoolStatusType.XS_PRI.getValue());
		and(" mode = 1");
		and(" find_in_set(track_userid, ?)<>0 ", userIdStr);
		and(" to_days(?) = to_days(into_pool_date) ",dateStr);
		// Auto-distribution counts are further narrowed by the new_intention value passed in.
		and("new_intention =?", newIntention);
		append(" GROUP BY track_userid ");
		return getreadOnlyMaps(sql(), parameters());
	}


	@Override
	public List<Map<String, Object>> queryUsedTotalLine(String userIdStr) throws Exception {
		append(" SELECT track_userid as userId, count(*) as totalCount FROM student ");
		and(" find_in_set(track_userid, ?)<>0 ", userIdStr);
		and(" (pool_status = ? or pool_status = ?) ",PoolStatusType.KF_PRI.getValue(),PoolStatusType.XS_PRI.getValue());
		// Students with deal_status 2 are left out of the held total.
		and(" deal_status <> 2 ");
		append(" GROUP BY track_userid ");
		return getMaps(sql(), parameters());
	}


	@Override
	public List<Map<String, Object>> queryUsedProtectLine(String userIdStr) throws Exception {
		append(" SELECT track_userid as userId, count(*) as protectCount FROM student ");
		and(" find_in_set(track_userid, ?)<>0 ", userIdStr);
		and(" (pool_status = ? or pool_status = ?) ",PoolStatusType.KF_PRI.getValue(),PoolStatusType.XS_PRI.getValue());
		and(" deal_status <> 2 ");
		and(" protect_status = 1 "); //保护中
		append(" GROUP BY track_userid ");
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> queryUsers(Integer personType, String userIdStr, PageResult<Map<String, Object>> pageResult) throws Exception {
		select("u.user_id, u.name");
		from("user_info u inner join sys_user_role ur on u.user_id= ur.user_id inner join sys_role r on r.role_id = ur.role_id");
		and("find_in_set(u.user_id, ?)<>0",userIdStr);
		// personType 1 selects roles whose code starts with "KF-", any other value "XS-"; the
		// group by collapses a user holding several matching roles into one row.
		and("r.role_code like ?", personType==1?"KF-%":"XS-%"); //1=客服
		append(" group by u.user_id, u.name");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}

	
}
