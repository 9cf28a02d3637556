/*
 * Lists quality-control operation log entries for a roster through the inherited query builder,
 * paginated and newest first. Entries are split by business_code: queryList reads code '001'
 * records joined to the student. querySaleStageList reads code '002' records with their detail
 * rows, which carry the old and new sales stage values.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsQcOperationLogDao;
import com.braravik.base.entity.TmsQcOperationLog;

import java.util.List;
import java.util.Map;

public class TmsQcOperationLogDaoImpl extends AbstractDaoImpl<TmsQcOperationLog> implements TmsQcOperationLogDao {

	@Override
	public Class<TmsQcOperationLog> getMyClass() {
		return TmsQcOperationLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> queryList(Map<String, Object> condition, PageResult<Map<String, Object>> pageResult) throws Exception {
		// tb_id holds the student intention id, which is how log rows are matched to students here
		// and in querySaleStageList.
		select(" q.id,q.tb_id,s.name,s.phone,s.student_no as studentNo, q.create_userid,q.create_time ");
		from(" tms_qc_operation_log q ");		
		leftJoin(" student s on q.tb_id=s.student_intention_id ");
		and(" q.tb_id=?", condition.get("rosterId"));
		and(" q.business_code='001'");
		
		// Both bounds are parsed from text in year-month-day hour:minute:second form and are
		// inclusive, so a record stamped exactly at optDateEnd is still returned.
		and("q.create_time >= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", condition.get("optDateStart"));
		and("q.create_time <= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", condition.get("optDateEnd"));
		
		append(" order by q.create_time desc ");

		
		return this.getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public List<Map<String, Object>> querySaleStageList(Map<String, Object> paramMap, PageResult<Map<String, Object>> pageResult) throws Exception{
		select("s.name as studentName,s.phone as phone,s.student_no as studentNo, u.name as operateUser, date_format(q.create_time, '%Y-%m-%d %H:%i') as operateTime, d.new_value as saleStageNew, d.old_value as saleStageOld, q.description as description");
		from(" tms_qc_operation_log q ");
		// These inner joins drop any log entry that lacks a student, detail or user row. Each
		// detail row of an entry becomes its own result row.
		append(" inner join student s on q.tb_id=s.student_intention_id ");
		append(" inner join tms_qc_operation_log_detail d on q.id=d.log_id ");
		append(" inner join user_info u on u.user_id=q.create_userid ");
		and(" q.business_code='002'");
		and(" q.create_userid=?", paramMap.get("operateUser"));
		and(" q.tb_id=?", paramMap.get("rosterId"));
		and(" d.new_value=?", paramMap.get("saleStageNew"));
		and(" d.old_value=?", paramMap.get("saleStageOld"));
		
		and("q.create_time >= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", paramMap.get("operationTimeStart"));
		// Unlike queryList, the end bound is exclusive here, so a record stamped exactly at
		// operationTimeEnd is left out.
		and("q.create_time < str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", paramMap.get("operationTimeEnd"));
		
		append(" order by q.create_time desc ");

		
		return this.getPaginationMapList(sql(), parameters(), pageResult);
	}

}
