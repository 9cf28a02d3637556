/*
 * Removes a user address by setting its status to 0 instead of deleting the row.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserAddressDao;
import com.braravik.base.entity.UserAddress;
import com.braravik.framework.database.dao.BaseDao;

public class UserAddressDaoImpl extends BaseDao<UserAddress> implements UserAddressDao{

	@Override
	public int deleteUserAddress(int addressId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" update user_address set status = 0 where address_id = ? ");
		Object[] params ={
			addressId
		};
		// The row stays in user_address; the result of executeUpdate is returned to the caller.
		return executeUpdate(sql.toString(), params);
	}

}
