/*
 * Declares one lookup for the present AccountRegular, though its Dao base is typed to Object.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.AccountRegular;
import com.braravik.framework.database.dao.Dao;

public interface AccountRegularDao extends Dao<Object>  {
	public AccountRegular findPresentAccountRegular()throws Exception;
}
