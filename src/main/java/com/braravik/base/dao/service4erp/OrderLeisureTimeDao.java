/*
 * Declares OrderLeisureTime access keyed by lesson plan order id, on top of AbstractDao: read the
 * entries as row maps or delete them.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.OrderLeisureTime;

import java.util.List;
import java.util.Map;

public interface OrderLeisureTimeDao extends AbstractDao<OrderLeisureTime> {
    List<Map<String, Object>> getByOrderId(Integer lessonPlanOrderId) throws Exception;

    void deleteByOrderId(Integer lessonPlanOrderId) throws Exception;
}
