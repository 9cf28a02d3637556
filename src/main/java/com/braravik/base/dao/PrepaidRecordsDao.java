/*
 * Recharge-record access on the framework Dao: an int total for one big type, inserting a
 * PrepaidRecords, a list of maps grouped by recharge type, and a lookup by record id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.PrepaidRecords;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface PrepaidRecordsDao extends Dao<PrepaidRecords> {
	/**
	 * 查询充值纪录的总余额
	 * @return
	 * @throws Exception 
	 */
	public int getBigTypeOfPayMoney(int bigType) throws Exception;
	/**
	 * 插入充值记录
	 * @param re
	 * @return
	 * @throws SQLException
	 */
	public int insertPrepaidRecords(PrepaidRecords re) throws SQLException;
	/**
	 * 按充值类型分组查询充值纪录
	 * @return
	 */
	public List<Map<String,Object>> findRechangeSpecificType() throws Exception;
	
	/**
	 * Only this lookup returns a PrepaidRecords entity; the grouped query returns maps instead.
	 */
	public PrepaidRecords findPrepaidRecordsByprepaidRecordId(Integer prepaidRecordId) throws Exception;
}
