/*
 * Declares DDIC data access: a condition-map search returning row maps, and an entity lookup by
 * type and display name.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.DDIC;

import java.util.List;
import java.util.Map;

public interface DdicDao extends AbstractDao<DDIC> {
    List<Map<String, Object>> queryDdicsByCondition(Map<String, Object> Map) throws Exception;

    List<DDIC> queryDDic(String ddicType,String displayName) throws  Exception;
}
