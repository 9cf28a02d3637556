/*
 * Declares operations on Account records keyed by user id: reading the balance, deducting with a
 * version argument, adding funds, creating accounts, fee deduction and list queries, on a Dao
 * typed to Account.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Account;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

public interface AccountDao extends Dao<Account>{
	//查询账户余额
	Account getAccountMony(int userId)throws Exception;
	
	//扣除账户余额
	public int updateAccountMoney(int userId,double accTotalMoney,int ver)throws Exception;
	
	//追加资金账户余额
	public int updateAccountMoney(int userId,double addMony)throws Exception;
	
	//创建资金账户
	public int insertAccount(Account account)throws Exception;
	
	//查询有预充值过钱的数据
	public List<?> findDDICByPrepaidMoney()throws Exception;

	//修改子账户
	public int updateAccountSonId(Integer sonId,int accId) throws Exception;
	
	//查询有使用过优惠券的数据
	public List<?> findDDICGetCouponByUseMoney()throws Exception;
	
	//扣除资金账户的费用
	public int feeDeduction(Account acc)throws Exception;
	
	public boolean isFirstChange(int userId)throws Exception;
	
	/**
	 * Overload of insertAccount that takes positional parameters instead of an Account entity.
	 */
	public int insertAccount(Object[] param)throws Exception;
}
