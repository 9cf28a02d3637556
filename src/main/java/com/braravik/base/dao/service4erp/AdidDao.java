/*
 * Declares data access for Adid records on top of AbstractDao<Adid>. It covers lookups by number
 * or id that return column maps, a full entity list, paged and condition searches, and batch
 * insert and update calls taking an adid number.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Adid;

import java.util.List;
import java.util.Map;

public interface AdidDao extends AbstractDao<Adid> {
    Map<String,Object> queryAdidByAdidNo(String no) throws Exception;

    Map<String, Object> queryById(String id) throws Exception;

    Map<String, Object> queryChannelDdicByAdidNo(String no) throws Exception;

    List<Adid> queryAll() throws Exception;

    List<Map<String, Object>> queryPageList(PageResult<Map<String,Object>> pageResult, Adid entity, String startTime, String endTime) throws Exception;

    int batchInsertByAdidTemp(String adid_no, Integer createManId) throws Exception;

    int batchUpdateByAdidTemp(String adid_no) throws Exception;

    List<Map<String, Object>> queryAdidBycondition(Map<String, Object> condition) throws Exception;

    /**
     * Takes the same condition map type as queryAdidBycondition but returns a long instead of
     * rows.
     */
    long queryAdidCountBycondition(Map<String,Object> condition) throws Exception;
}
