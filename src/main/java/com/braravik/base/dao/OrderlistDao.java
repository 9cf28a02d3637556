/*
 * Extends the framework Dao for Orderlist with insertOrder, which takes order code, user, product,
 * type, original price and payment code and returns an Integer.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Orderlist;
import com.braravik.framework.database.dao.Dao;

public interface OrderlistDao extends Dao<Orderlist> {

    Integer insertOrder(String orderCode, Integer userId, Integer productId, Integer orderType, Double originPrice,
            String paymentCode) throws Exception;
    
}
