/*
 * Reads and writes consume_record rows, which are balance changes on an account. It offers a
 * listing joined to the curriculum plan for course name and price, a date-filtered list mapped to
 * ConsumeRecord, and an insert stamped with the database's current time.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生消费记录 dao层impl实现类
 */
public class ConsumeRecordDaoImpl extends BaseDao<ConsumeRecord> implements ConsumeRecordDao {
	@Override
	public List<Map<String, Object>> findCosumeRecordOfStu(int stuId) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT cp.price,cr.money,cr.remaining_money,");
		sb.append("cr.consume_time, cp.curr_plan_name");
		sb.append(" FROM consume_record cr");
		sb.append(" LEFT JOIN curriculum_plans cp ON cr.change_source_id=cp.curr_plan_id");
		// account_id is matched against the given student id, and the left join keeps records
		// whose change_source_id matches no plan, leaving price and name null.
		sb.append(" WHERE account_id=?");
		Object[] params = {stuId};
		List<Map<String, Object>> list=getMaps(sb.toString(), params);
		return list;
	}

	@Override
	public List<ConsumeRecord> getAccountConsumption(int userId, String startTime, String endTime) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from consume_record where account_id = ? ");
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		// Each bound is optional and inclusive, and both sides are compared as calendar dates, so
		// any time within the end day still matches.
		if (StringUtils.isNotEmpty(startTime)) {
			sql.append(" and DATE_FORMAT(consume_time ,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}
		if (StringUtils.isNotEmpty(endTime)) {
			sql.append(" and DATE_FORMAT(consume_time ,'%Y-%m-%d')<=date(?)");
			params.add(endTime);
		}
		List<ConsumeRecord> consumeRecords = getList(sql.toString(), params.toArray(), ConsumeRecord.class);
		return consumeRecords;
	}

	@Override
	public int consume(ConsumeRecord consumeRecord) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into consume_record( ");
		sql.append(" account_id,type,change_source_id, ");
		sql.append(" money,coupon,detail,consume_time,remaining_money,remaining_coupon) ");
		// money and remaining_money are written into the SQL text as their string forms, and the
		// six placeholders take the other values in the order params lists them.
		sql.append(" values(?,?,?," + consumeRecord.getMoney() + ",?,?,now()," + consumeRecord.getRemainingMoney() + ",?) ");
		Object[] params = { consumeRecord.getAccountId(), consumeRecord.getType(), consumeRecord.getChangeSourceId(), consumeRecord.getCoupon(),
				consumeRecord.getDetail(), consumeRecord.getRemainingCoupon() };
		return executeAndReturnId(sql.toString(), params);
	}
	
}
