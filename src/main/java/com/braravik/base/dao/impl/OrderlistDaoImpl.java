/*
 * Inserts one orderlist row with the current time and status 0, and returns the affected-row count
 * from executeUpdate.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.OrderlistDao;
import com.braravik.base.entity.Orderlist;
import com.braravik.framework.database.dao.BaseDao;

import java.util.Date;

public class OrderlistDaoImpl extends BaseDao<Orderlist> implements OrderlistDao {
	
	@Override
	public Integer insertOrder(String orderNo,Integer userId,Integer addressId,Integer versionId,Double price ,String detail) throws Exception {
		append("insert into orderlist(order_no,user_id,address_id,curr_plan_property_id,create_time,status,money,detail) values(?,?,?,?,?,?,?,?)");	
		// Values follow the column list, so versionId fills curr_plan_property_id and price fills
		// money.
		Object[] params={orderNo,userId,addressId,versionId,new Date(),0,price,detail};
		int affectedRows = executeUpdate(sql(), params);
		return affectedRows;
	}

}
