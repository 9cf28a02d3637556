/*
 * Keeps the per-recharge sub-balances of an account in account_son. Each row has its own money,
 * coupon, lesson price and cumulative consumption, and only rows with status 1 and money above
 * zero count as spendable. Spendable rows are listed oldest-created first, or the single row with
 * the earliest last update is picked. A row is then either overwritten with new amounts by
 * feeDeduction or zeroed by clear. The class also reads a recharge's unfreeze_regular value from
 * prepaid_records.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AccountSonDao;
import com.braravik.base.entity.AccountSon;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class AccountSonDaoImpl extends BaseDao<AccountSon> implements AccountSonDao{
	
	/**
	 * 查询所有余额大于零的accountSon<br>
	 */
	@Override
	public List<AccountSon> findAllHaveMoneyAccountSon() throws Exception {
	
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from account_son ");
		sql.append(" where money > 0 and status = 1 ");
		sql.append(" order by create_time ");
		
		List<AccountSon> accountSonList = getList(sql.toString(), AccountSon.class);
		return accountSonList;
	}

	/** 
	 * 新增一笔充值详细资金记录<br>
	 */
	@Override
	public int insert(AccountSon accountSon) throws Exception {
		
		StringBuffer sql =new StringBuffer();
		
		sql.append(" insert into account_son(account_id,money,coupon,last_update_person,");
		sql.append(" last_update_time,lesson_price,status,cumulative_consumption , create_person,create_time,unfreeze_regular,first_create) ");
		// Money goes into the SQL text while the other nine values are bound. params must follow
		// the column order, with now() filling last_update_time and create_time between them.
		sql.append(" values(?,"+accountSon.getMoney()+",?,?,now(),?,?,?,?,now(),?,?) ");
		
		Object[] params={accountSon.getAccountId(),accountSon.getCoupon(),accountSon.getLastUpdatePerson(),
				accountSon.getLessonPrice(),accountSon.getStatus(),accountSon.getCumulativeConsumption(),
				accountSon.getCreatePerson(),accountSon.getUnfreezeRegular(),accountSon.getFirstCreate()};
		
		return executeAndReturnId(sql.toString(), params);
	}

	@Override
	public AccountSon findAccountSonByAccountSonId(int accountSonId) throws Exception {
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from account_son ");
		sql.append(" where account_son_id = ? ");
		
		Object[] params = {accountSonId};
		
		return (AccountSon) getEntity(sql.toString(), params, AccountSon.class);
	}

	/** 
	 * 按最后交易时间自动排序查看相应的资金<br>
	 */
	@Override
	public AccountSon findAccountByMostEarly() throws Exception {
		
		StringBuffer sql=new StringBuffer();
		sql.append(" select * from account_son  ");
		// The earliest last_update_time is taken over active rows with positive money. The money
		// and status conditions also apply to rows with that time.
		sql.append(" where last_update_time = (select min(last_update_time) from account_son where money > 0 and status = 1 ) ");
		// Needed because the subquery yields only a time: a row with zero money or another status
		// can share that timestamp and would otherwise match.
		sql.append(" and money > 0 ");
		sql.append(" and status = 1 ");
		
		return  (AccountSon) getEntity(sql.toString(), AccountSon.class);
	}

	
	/**
	 *  设置成零<br>
	 */
	@Override
	public int clear(int accountSonId, double cumulativeConsumption, int lastUpdatePerson) throws Exception {
		
		StringBuffer sql = new StringBuffer();
		
		// Zeroes both money and coupon whatever they hold. cumulative_consumption is set to the
		// total passed in, not added to.
		sql.append(" update account_son set money = 0 , coupon = 0, last_update_person = ?,");
		sql.append(" last_update_time = now(), cumulative_consumption = ? ");
		sql.append(" where account_son_id = ? ");
		
		// Bound order: last-update person, cumulative consumption, then account_son_id.
		Object[] params = {lastUpdatePerson,cumulativeConsumption,accountSonId};
		
		int result = executeUpdate(sql.toString(), params);
		
		return result;
	}

	/**
	 * 查询相应用户余额大于零的列表<br>
	 */
	@Override
	public List<AccountSon> findAllHaveMoneyAccountSon(int accountId) throws Exception {

		StringBuffer sql = new StringBuffer();
		sql.append(" select * from account_son ");
		sql.append(" where money > 0 and status = 1 ");
		// The int id is written into the text (15 gives "and account_id=15"), and it must come
		// before the order by clause appended next.
		sql.append(" and account_id="+accountId);
		sql.append(" order by create_time ");
		
		List<AccountSon> accountSonList = getList(sql.toString(), AccountSon.class);
		return accountSonList;
	}

	@Override
	public int feeDeduction(AccountSon accountSon) throws Exception {
		
		StringBuffer sql =new StringBuffer();
		
		sql.append(" update account_son set money = ? , coupon = ? , ");
		sql.append(" last_update_person = ? , last_update_time = now(), ");
		sql.append(" cumulative_consumption = ? ");
		sql.append(" where account_son_id = ?  ");
		// Writes absolute values: the caller works out the remaining money and coupon and the new
		// cumulative consumption before calling.
		Object[] params={accountSon.getMoney(),accountSon.getCoupon(),accountSon.getLastUpdatePerson(),
				accountSon.getCumulativeConsumption(),accountSon.getAccountSonId()};
		
		return executeUpdate(sql.toString(), params);
	}

	/**
	 * 查找消费记录表相应的限制天数<br>
	 */
	@Override
	public Map<String, Object> findUnfreezeRegular(int prepaidRecordId) throws Exception {
		// Reads prepaid_records rather than account_son; the map holds the single unfreeze_regular
		// column for that record.
		String sql="select unfreeze_regular from prepaid_records where prepaid_record_id=?";
		Object[] params={prepaidRecordId};
		return getMap(sql, params);
	}

	
}
