/*
 * Declares OrderOperateHistory access over AbstractDao, adding one read of row maps for a lesson
 * plan order id.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.OrderOperateHistory;

import java.util.List;
import java.util.Map;

public interface OrderOperateHistoryDao extends AbstractDao<OrderOperateHistory> {
    List<Map<String, Object>> getByOrderId(Integer lessonPlanOrderId) throws Exception;
}
