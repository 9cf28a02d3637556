/*
 * Reads the operation history of an order. Each entry carries the operator's name, the suggestion
 * text, the display value of the operation type and the operation time as formatted text.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.OrderOperateHistoryDao;
import com.braravik.base.entity.OrderOperateHistory;

import java.util.List;
import java.util.Map;

public class OrderOperateHistoryDaoImpl extends AbstractDaoImpl<OrderOperateHistory> implements OrderOperateHistoryDao{

	@Override
	public Class<OrderOperateHistory> getMyClass() {
		return OrderOperateHistory.class;
	}

	@Override
	public String getMyId() {
		return "operate_id";
	}

	@Override
	public List<Map<String, Object>> getByOrderId(Integer orderId)
			throws Exception {
		select("ifnull(u.name,'') as operateUser");
		select("ifnull(h.suggestion,'') as suggestion");
		select("d.value as operateType");
		select("date_format(h.operate_time,'%Y-%m-%d %H:%i:%s') as operateTime");
		from("order_operate_history as h left join user_info u on u.user_id = h.operate_user");
		// The inner join translates operate_type through the ddic entries of type TP079, so a
		// history row whose code has no such entry is left out. The left join and ifnull give an
		// empty name when the operator is unknown.
		append(" inner join ddic d on d.code=h.operate_type and d.type=?", new Object[] {"TP079"});
		and("h.order_id=?", new Object[] {orderId});
		return getMaps(sql(), parameters());
	}
	
}
