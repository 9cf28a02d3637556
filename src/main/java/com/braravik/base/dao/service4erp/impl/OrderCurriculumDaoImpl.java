/*
 * Binds the OrderCurriculum entity to the base DAO under order_curriculum_id and adds a bulk
 * delete of the curriculum rows of one order.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.OrderCurriculumDao;
import com.braravik.base.entity.OrderCurriculum;

public class OrderCurriculumDaoImpl extends AbstractDaoImpl<OrderCurriculum> implements OrderCurriculumDao{

	@Override
	public Class<OrderCurriculum> getMyClass() {
		return OrderCurriculum.class;
	}

	@Override
	public String getMyId() {
		return "order_curriculum_id";
	}

	@Override
	public void deleteByOrderId(Integer orderId) throws Exception {
		// Removes all rows of the order in one statement; an order with no rows deletes nothing.
		execute("delete from order_curriculum where order_id =?", new Object[] {orderId});
	}

}
