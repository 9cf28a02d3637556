/*
 * Stores and reads field-level detail rows of quality-control operation logs. batchSave writes
 * many rows in one batch. queryList joins each detail to its parent log for the roster and time
 * filters, and resolves adid ids to adid numbers.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsQcOperationLogDetailDao;
import com.braravik.base.db.mongodb.util.StringUtils;
import com.braravik.base.entity.TmsQcOperationLogDetail;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TmsQcOperationLogDetailDaoImpl extends AbstractDaoImpl<TmsQcOperationLogDetail> implements TmsQcOperationLogDetailDao {

	@Override
	public Class<TmsQcOperationLogDetail> getMyClass() {
		return TmsQcOperationLogDetail.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public void batchSave(final List<Object[]> list) throws SQLException {
		// Each Object[] in the list must hold log_id, field, name, new_value and old_value in this
		// column order.
		String sql = "insert into tms_qc_operation_log_detail(log_id,field,name,new_value,old_value) values(?,?,?,?,?)";

		executeBatch(sql, list);
	}

	@Override
	public List<Map<String, Object>> queryList(Map<String, Object> condition) throws Exception {
		select(" d.log_id,d.field,d.new_value,d.old_value,ao.adid_no as oldAdidNO,an.adid_no as newAdidNO,l.create_userid ");
		from(" tms_qc_operation_log_detail d ");
		leftJoin(" tms_qc_operation_log l on d.log_id=l.id ");
		// These joins match only when the changed field is adid_Id, so rows for other fields get
		// null oldAdidNO and newAdidNO.
		leftJoin(" adid ao on ao.adid_Id=d.old_value and d.field='adid_Id' and old_value is not null");
		leftJoin(" adid an on an.adid_Id=d.new_value and d.field='adid_Id' and new_value is not null ");
		
		
		and(" l.tb_id=?", condition.get("rosterId"));
		
		and("l.create_time >= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", condition.get("optDateStart"));
		and("l.create_time <= str_to_date(?,'%Y-%m-%d %H:%i:%s')  ", condition.get("optDateEnd"));
		String logIds = (String) condition.get("logIds");
		if(StringUtils.isNotEmpty(logIds)) {
			// comma-separated ids, each bound as a parameter
			String[] ids = logIds.split(",");
			StringBuilder placeholders = new StringBuilder();
			Object[] idParams = new Object[ids.length];
			// For logIds "5, 7" the loop builds "?,?" and binds "5" and "7", trimmed of spaces.
			for (int i = 0; i < ids.length; i++) {
				placeholders.append(i > 0 ? ",?" : "?");
				idParams[i] = ids[i].trim();
			}
			append(" and d.log_id in(" + placeholders + ")", idParams);
		}
		// Appended after every filter so the ordering stays at the end of the statement.
		append(" order by l.create_time desc ");
		
		
		return this.getMaps(sql(), parameters());
	}

}
