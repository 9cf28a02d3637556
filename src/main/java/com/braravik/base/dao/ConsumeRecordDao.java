/*
 * Declares per-student ConsumeRecord queries and a consume write; getAccountConsumption takes its
 * page and rows as strings rather than numbers.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.ConsumeRecord;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface ConsumeRecordDao extends Dao<ConsumeRecord>{
	/**
	 * 获取扣课地点
	 */
	List<Map<String, Object>> findCosumeRecordOfStu(int stuId) throws Exception;
	
	/**
	 * 获取账户流水
	 */
	List<ConsumeRecord> getAccountConsumption(int stuId,String page,String rows)throws Exception;
	
	//扣除学员课时
	public int consume(ConsumeRecord consumeRecord)throws Exception;
}
