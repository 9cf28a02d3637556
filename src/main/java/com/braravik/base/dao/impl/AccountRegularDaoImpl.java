/*
 * Looks up the current validity period as the account_regular row with status 2.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AccountRegularDao;
import com.braravik.base.entity.AccountRegular;
import com.braravik.framework.database.dao.BaseDao;

public class AccountRegularDaoImpl extends BaseDao<Object> implements AccountRegularDao {

	/**
	 * 查询当期有效期<br>
	 */
	@Override
	public AccountRegular findPresentAccountRegular() throws Exception {
		StringBuffer sql =new StringBuffer();
		sql.append(" select * from account_regular where status = 2 ");
		// The query has no ordering or limit, so getEntity receives every row that carries status
		// 2.
		return (AccountRegular) getEntity(sql.toString(), AccountRegular.class);
	}

}
