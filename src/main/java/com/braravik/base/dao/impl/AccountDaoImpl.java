/*
 * Reads and writes the account table, where methods taking a userId match it against account_id,
 * so an account row is keyed by the user's id. It also reads ddic dictionary rows for recharge
 * options. Balances change in three ways: a relative add when a last-update person is given, an
 * absolute overwrite when none is, and feeDeduction, which overwrites both money and coupon with
 * amounts the caller computed. Both insert forms use the same statement with two bound values.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AccountDao;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.DDIC;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class AccountDaoImpl extends BaseDao<Account> implements AccountDao{

	@Override
	public Account getAccountMony(int userId) throws Exception {
		String sql="SELECT * FROM account WHERE account_id=?";
		Object[] params={userId};
		Account acc= (Account) getEntity(sql, params, Account.class);
		return acc;
	}

	@Override
	public int updateAccountMoney(int userId, double money, int lastUpdatePerson) throws Exception {
		 // The amount is written into the SQL text as a relative increment: 50.0 gives
		 // money_amount=money_amount+50.0, and -20.0 gives money_amount+-20.0, which lowers the
		 // balance.
		 String sql= new StringBuilder().append("UPDATE account SET money_amount=money_amount+").
					append(money).append(",").
					append(" last_update_person = ?,").
					append(" last_update_time = now()  ").
					append(" WHERE account_id=? ").toString();
		 Object[] params={lastUpdatePerson,userId}; 
		 int result=executeUpdate(sql, params);
		 return result;
	}

	@Override
	public int updateAccountMoney(int userId, double money) throws Exception {
		// Unlike the three-argument overload, this replaces the balance outright and leaves the
		// last-update columns untouched.
		String sql="UPDATE account SET money_amount=?  WHERE account_id=? "; 
		Object[] params={money,userId};
		int result=executeUpdate(sql, params);
		return result;
	}

	@Override
	public int insertAccount(Account account) throws Exception {
		String sql =" insert into account(account_id,money_amount, coupon_amount,"
				+ "create_time,status,last_update_person, last_update_time,account_son_id)"
				+ "values(?,0,0,now(),1,?,now(),0) ";
		// Only the account id and last-update person are bound. Money and coupon start at 0,
		// status at 1 and account_son_id at 0 as literals.
		Object[]param={account.getAccountId(),account.getLastUpdatePerson()};
		int result = executeUpdate(sql, param);
		return result;
	}

	@Override
	public List<?> findDDICByPrepaidMoney() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ddic ");
		sql.append(" where type = ? ");
		// Highest code first; findDDICGetCouponByUseMoney reads TP022 in ascending code order
		// instead.
		sql.append(" order by code desc ");
		
		// ddic type=TP021
		Object[] params = {"TP021"};
		
		return getList(sql.toString(), params, DDIC.class);
	}

	@Override
	public int updateAccountSonId(Integer accountId, int accountSonId) throws Exception {
		StringBuffer sql = new StringBuffer();
		
		sql.append(" update account set account_son_id = ? ");
		sql.append(" where account_id = ? ");
		
		// Order follows the placeholders: the new account_son_id first, then the account id.
		Object[] params = {accountSonId,accountId};
		int result =executeUpdate(sql.toString(), params);
		return result;
		
	}

	/**
	 * 查询充值赠送的比例<br>
	 */ 
	@Override
	public List<?> findDDICGetCouponByUseMoney() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ddic ");
		sql.append(" where type = ? ");
		sql.append(" order by code ");
		
		// ddic type=TP022
		Object[] params = {"TP022"};
		
		return getList(sql.toString(),params,DDIC.class);
	}

	/**
	 * 扣除费用<br>
	 */
	@Override
	public int feeDeduction(Account account) throws Exception {
		
		StringBuffer sql=new StringBuffer();
		
		sql.append(" update account set money_amount = ? , coupon_amount = ? ,");
		sql.append(" last_update_person = ? , last_update_time = now() ");
		sql.append(" where account_id = ?  ");
		
		// Amounts are overwritten, not subtracted, so the caller must pass the money and coupon
		// left after the deduction.
		Object[] params={account.getMoneyAmount(),account.getCouponAmount(),
				account.getLastUpdatePerson(),account.getAccountId()};
		
		return  executeUpdate(sql.toString(), params);
	}

	/**
	 *  判断是首次充值，还是追加充值<br>
	 */
	@Override
	public boolean isFirstChange(int userId) throws Exception{
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select count(*) c from account_son where account_id = ? ");
		// True when the account already has one or more account_son rows: a count of 2 gives true,
		// while 0 or a null result gives false.
		Integer count = (Integer)getSingleValue(sql.toString(),new Object[]{userId});
		if(count!=null){
			if(count>0){
				return true;
			}
		}
		return false;
	}

	@Override
	public int insertAccount(Object[] params) throws Exception {
		
		StringBuffer sql =new StringBuffer();
		
		sql.append("insert into account(account_id,money_amount,coupon_amount,");
		sql.append("create_time,status,last_update_person,last_update_time,account_son_id) ");
		sql.append("values(?,0,0,now(),1,?,now(),0)");
		
		// params must hold exactly the account id and then the last-update person, and the method
		// returns what executeAndReturnId gives back rather than an update count.
		return executeAndReturnId(sql.toString(), params);
	}

}
