/*
 * Reads and removes the leisure time slots of an order, with leisure_time_id as the entity's
 * identifier column. getByOrderId lists an order's slots with their day of week and their start
 * and end times as text. deleteByOrderId removes every slot of the order at once.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.OrderLeisureTimeDao;
import com.braravik.base.entity.OrderLeisureTime;

import java.util.List;
import java.util.Map;

public class OrderLeisureTimeDaoImpl extends AbstractDaoImpl<OrderLeisureTime> implements OrderLeisureTimeDao{

	@Override
	public Class<OrderLeisureTime> getMyClass() {
		return OrderLeisureTime.class;
	}

	@Override
	public String getMyId() {
		return "leisure_time_id";
	}

	@Override
	public List<Map<String, Object>> getByOrderId(Integer orderId)
			throws Exception {
		select("leisure_time_id as leisureTimeId");
		select("day_of_Week as dayOfWeek");
		// time_format keeps only the time of day, e.g. 09:30:00, so callers receive strings rather
		// than time values.
		select("time_format(start_time,'%H:%i:%S') as startTime");
		select("time_format(end_time,'%H:%i:%S') as endTime");
		from("order_leisure_time");
		and("order_id =?", new Object[] {orderId});
		return getMaps(sql(), parameters());
	}

	@Override
	public void deleteByOrderId(Integer orderId) throws Exception {
		execute("delete from order_leisure_time where order_id =?", new Object[] {orderId});
	}
	
}
