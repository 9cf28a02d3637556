/*
 * Declares OrderCurriculum access over AbstractDao, adding only a delete by lesson plan order id.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.OrderCurriculum;

public interface OrderCurriculumDao extends AbstractDao<OrderCurriculum> {
    void deleteByOrderId(Integer lessonPlanOrderId) throws Exception;
}
