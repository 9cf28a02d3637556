/*
 * Binds the OrderFormalClass entity to the inherited base DAO, reporting order_id as the name of
 * its identifier column, and adds no queries of its own.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.OrderFormalClassDao;
import com.braravik.base.entity.OrderFormalClass;

public class OrderFormalClassDaoImpl extends AbstractDaoImpl<OrderFormalClass> implements OrderFormalClassDao{

	@Override
	public Class<OrderFormalClass> getMyClass() {
		return OrderFormalClass.class;
	}

	@Override
	public String getMyId() {
		return "order_id";
	}
	
}
