/*
 * Declares queries and updates on AccountSon sub-accounts: finding those holding money (all, or
 * for one student), fetching by id or the earliest one, inserting, clearing, deducting fees and
 * reading unfreeze rules as a column map.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.AccountSon;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface AccountSonDao extends Dao<AccountSon> {

	public List<AccountSon> findAllHaveMoneyAccountSon()throws Exception;
	
	public int insert(AccountSon acc)throws Exception;
	
	public AccountSon findAccountSonByAccountSonId(int accSonId)throws Exception;
	
	public AccountSon findAccountByMostEarly()throws Exception;
	
	public int clear(int accSonId, double accMoney, int accVersion)throws Exception;
	
	public List<AccountSon> findAllHaveMoneyAccountSon(int studentId)throws Exception;
	
	public int feeDeduction(AccountSon accSon)throws Exception;
	
	public Map<String,Object> findUnfreezeRegular(int sonId)throws Exception;
	
}
