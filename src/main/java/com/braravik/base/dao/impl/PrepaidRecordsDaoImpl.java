/*
 * Reads dictionary codes for prepayments and inserts or fetches prepaid_records rows.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.PrepaidRecordsDao;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 预付款.
 * 
 */
public class PrepaidRecordsDaoImpl extends BaseDao<PrepaidRecords> implements PrepaidRecordsDao{

	@Override
	public int getBigTypeOfPayMoney(int code) throws Exception {
		// Finds the parent of a TP009 entry: d1 is the TP009 row with the given code, and d2 is
		// the TP008 row whose code equals d1.parent_code; d2's code is returned.
		String sql = "SELECT d2.code FROM ddic d1 JOIN ddic d2 ON d1.parent_code = d2.code WHERE d1.type=? AND d2.type=? AND d1.code=?";
		Object[] params = { "TP009", "TP008", code };
		int result = (Integer) getSingleValue(sql, params);
		return result;
	}

	@Override
	public int insertPrepaidRecords(PrepaidRecords p) throws SQLException {
		String sql = " INSERT INTO prepaid_records"
				+ "(prepaid_record_id,user_id,prepaid_amount, create_time,create_person,type,type_detail,description,status,check_person, check_time,serial_number,order_no,coupon,finance_free_lesson_plan_id) "
				+" VALUES(NULL,?,?,?,?,?,?,?,?,NULL,NULL,NULL,?,NULL,null)";
		Object[] params={p.getUserId(),p.getPrepaidAmount(),p.getCreateTime(),p.getCreatePerson(),p.getType(),p.getTypeDetail(),p.getDescription(),p.getStatus(),p.getOrderNo()};
		// Returns the value from executeAndReturnId rather than a row count.
		return executeAndReturnId(sql, params);
	}

	@Override
	public List<Map<String, Object>> findRechangeSpecificType() throws Exception {
		String sql = " select code,value from ddic where type=? ";
		Object[] params = { "TP037" };
		return getMaps(sql,params);
	}

	@Override
	public PrepaidRecords findPrepaidRecordsByprepaidRecordId(Integer prepaidRecordId) throws Exception {
		String sql="select * from prepaid_records where prepaid_record_id = ?";
		return (PrepaidRecords) getEntity(sql, new Object[]{prepaidRecordId}, PrepaidRecords.class);
	}
	
}
