/*
 * Exposes OrderFormalClass through AbstractDao alone, declaring no methods of its own.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.OrderFormalClass;

public interface OrderFormalClassDao extends AbstractDao<OrderFormalClass> {
}
