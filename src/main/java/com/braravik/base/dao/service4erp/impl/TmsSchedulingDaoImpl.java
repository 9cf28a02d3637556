/*
 * Queries staff scheduling rows and the people on shift. Three methods build SQL in per-thread
 * buffers, sbSql for text and sbParams for values, and finish with getQuerySql and getParams,
 * which read and empty them so the next query on that thread starts fresh. queryWorkingPerson uses
 * the builder inherited from AbstractDaoImpl instead. Placeholders and values must be added in the
 * same order, since the two buffers are only paired at execution.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsSchedulingDao;
import com.braravik.base.entity.TmsScheduling;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TmsSchedulingDaoImpl extends AbstractDaoImpl<TmsScheduling> implements TmsSchedulingDao {
	
	/**
	 * Kept per thread so concurrent calls on one DAO instance cannot mix each other's SQL text or
	 * parameters.
	 */
	private ThreadLocal<StringBuilder> sbSql = new ThreadLocal<StringBuilder>() {
		@Override
		protected StringBuilder initialValue() {
			return new StringBuilder();
		}
	};

	private ThreadLocal<List<Object>> sbParams = new ThreadLocal<List<Object>>() {
		@Override
		protected List<Object> initialValue() {
			return new ArrayList<Object>();
		}
	};

	private StringBuilder getBuilder() {
		return sbSql.get();
	}

	/**
	 * Returns the text built so far and clears the builder, so a second call within one query
	 * would return an empty string.
	 */
	private String getQuerySql() {
		String querySql = sbSql.get().toString();
		sbSql.get().delete(0, querySql.length());
		return querySql;
	}

	private Object[] getParams() {
		Object[] params = sbParams.get().toArray();
		sbParams.get().clear();
		return params;
	}

	@Override
	public Class<TmsScheduling> getMyClass() {
		return TmsScheduling.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<TmsScheduling> queryTscListByCondition(Integer userId, Integer shiftId, Date schedulingDate)
			throws Exception {
		// Only positive ids and a non-null date add filters. For userId 5, shiftId 0 and no date,
		// the query becomes "... and user_id =?" bound to 5.
		getBuilder().append("select * from tms_scheduling where delete_flag =0 ");
		if (null != userId && userId > 0) {
			getBuilder().append(" and user_id =?");
			sbParams.get().add(userId);
		}
		if (null != shiftId && shiftId > 0) {
			getBuilder().append(" and shift_id =?");
			sbParams.get().add(shiftId);
		}
		if (null != schedulingDate) {
			getBuilder().append(" and scheduling_date =?");
			sbParams.get().add(schedulingDate);
		}
		return this.getList(this.getQuerySql(), this.getParams(), TmsScheduling.class);		
	}
	
	@Override
	public List<Map<String, Object>> queryWorkingPerson(Integer personType, String date) throws Exception {
		//personType 1 客服，其他为销售

		append(" SELECT * FROM ( ");
		append(" SELECT u.user_id as userId, sr.role_code as roleCode FROM tms_scheduling sch ");
		append(" INNER JOIN  tms_shift_configure c on sch.shift_id = c.id and c.is_enabled = 1 and sch.delete_flag = 0 ");
		append(" INNER JOIN user_info u on u.user_id = sch.user_id and u.delete_flag = 0 and u.status<>0");
		append(" INNER JOIN sys_user_role uir on uir.user_id = u.user_id ");
		append(" INNER JOIN sys_role sr on sr.role_id = uir.role_id and sr.delete_flag = 0 ");
		and(" sr.role_code like if(?=1, 'KF_%', 'XS_%') ", personType);
		// If the shift's start time of day is before its end time, the shift lies within one day:
		// the row must be scheduled on date's day, with date's time between start and end
		// inclusive. Otherwise the shift crosses midnight, and a row matches if it is scheduled
		// that day at or after start, or the day before at or before end. For example, at 02:00 a
		// 22:00 to 06:00 shift from yesterday matches.
		append( " and if(time_to_sec(time_format(c.start_date,'%H:%i:%s')) < time_to_sec(time_format(c.end_date,'%H:%i:%s')), ");
		append( " to_days(sch.scheduling_date)=to_days(?) and time_to_sec(time_format(c.start_date,'%H:%i:%s')) <= time_to_sec(time_format(?,'%H:%i:%s')) and time_to_sec(time_format(c.end_date,'%H:%i:%s')) >= time_to_sec(time_format(?,'%H:%i:%s')), ", date, date, date);
		// The seven date values bind in placeholder order: three for the same-day branch above,
		// then four for this overnight branch.
		append( " ((to_days(sch.scheduling_date)=to_days(?) and time_to_sec(time_format(c.start_date,'%H:%i:%s')) <= time_to_sec(time_format(?,'%H:%i:%s'))) or (to_days(sch.scheduling_date)=to_days(?)-1 and time_to_sec(time_format(c.end_date,'%H:%i:%s')) >= time_to_sec(time_format(?,'%H:%i:%s'))) ) )", date, date, date, date);
		// Grouping by user gives one row per person even when several shifts or roles match.
		append(" GROUP BY u.user_id) t ");		
		
		return this.getMaps(this.sql(), this.parameters());
	}

	@Override
	public List<Map<String, Object>> queryScheduleContent(Integer userId , Map<String, Object> condition) throws SQLException {
		// A null or zero userId skips the query entirely and the method returns null, not an empty
		// list.
		if(null != userId && userId != 0 ){
			// GROUP_CONCAT joins the shift ids of all rows on the same date, so each scheduled day
			// yields one row listing its shifts.
			getBuilder().append(" select DATE_FORMAT(a.scheduling_date,'%Y-%m-%d')scheduling_date ,GROUP_CONCAT(shift_id)shift_ids ");			
			getBuilder().append(" from tms_scheduling a  "); 
			getBuilder().append(" left join tms_shift_configure b on b.id = a.shift_id");
			getBuilder().append(" join user_info c on a.user_id = c.user_id");
			getBuilder().append(" where a.delete_flag = 0 and b.is_enabled = 1");
			
			if(StringUtils.isNotEmpty(condition.get("shiftType"))){
				getBuilder().append(" and b.shift_type = ? ");
				sbParams.get().add(condition.get("shiftType"));
			}
			if(StringUtils.isNotEmpty(userId)){
				getBuilder().append(" and a.user_id = ?");
				sbParams.get().add(userId);
			}
			if(StringUtils.isNotEmpty(condition.get("startDate"))){
				getBuilder().append(" and a.scheduling_date >= ? ");
				sbParams.get().add(condition.get("startDate"));
			}
			if(StringUtils.isNotEmpty(condition.get("endDate"))){
				getBuilder().append(" and a.scheduling_date <= ? ");
				// The end date is extended to 23:59:59 so a plain day value includes schedules on
				// that whole day.
				sbParams.get().add(condition.get("endDate") + " 23:59:59");
			}
			getBuilder().append(" group by a.scheduling_date");
			return this.getMaps(this.getQuerySql(),this.getParams());
			
		}
		return null ; 
	}

	@Override
	public List<Map<String, Object>> queryScheduleUser(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition)
			throws SQLException {
		getBuilder().append(" select a.user_id userId,a.name userName");
		getBuilder().append(" from user_info a where 1=1 ");
		// A single userId takes precedence. userIds is read only when userId is empty, and with
		// neither, every user is returned.
		if(StringUtils.isNotEmpty(condition.get("userId"))){
			getBuilder().append(" and a.user_id = ?"); 
			sbParams.get().add(condition.get("userId"));	
		}else if(StringUtils.isNotEmpty(condition.get("userIds"))){
			// comma-separated ids, each bound as a parameter
			String[] userIds = condition.get("userIds").toString().split(",");
			StringBuilder placeholders = new StringBuilder();
			for (String id : userIds) {
				// For userIds "3, 8" this yields "in (?,?)" bound to "3" and "8".
				placeholders.append(placeholders.length() > 0 ? ",?" : "?");
				sbParams.get().add(id.trim());
			}
			getBuilder().append(" and a.user_id in (" + placeholders + ")");
		}
		
		return this.getMaps(this.getQuerySql(), this.getParams());
	}

}
