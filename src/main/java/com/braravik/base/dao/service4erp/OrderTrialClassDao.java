/*
 * Exposes OrderTrialClass through AbstractDao alone, with no methods of its own.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.OrderTrialClass;

public interface OrderTrialClassDao extends AbstractDao<OrderTrialClass> {
}
