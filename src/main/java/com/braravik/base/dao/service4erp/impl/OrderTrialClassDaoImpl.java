/*
 * Binds the OrderTrialClass entity to the inherited base DAO, reporting order_id as the name of
 * its identifier column, and adds no queries of its own.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.OrderTrialClassDao;
import com.braravik.base.entity.OrderTrialClass;

public class OrderTrialClassDaoImpl extends AbstractDaoImpl<OrderTrialClass> implements OrderTrialClassDao{

	@Override
	public Class<OrderTrialClass> getMyClass() {
		return OrderTrialClass.class;
	}

	@Override
	public String getMyId() {
		return "order_id";
	}

}
