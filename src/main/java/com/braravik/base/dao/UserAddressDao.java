/*
 * Declares user address storage, adding deletion of one address by its id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.UserAddress;
import com.braravik.framework.database.dao.Dao;

/**
 * <p>
 *  用户地址表 
 * </p>
 *
 */
public interface UserAddressDao extends Dao<UserAddress>{

	int deleteUserAddress(int addressId) throws Exception;

}
