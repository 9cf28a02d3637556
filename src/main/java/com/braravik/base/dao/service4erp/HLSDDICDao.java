/*
 * Declares HlsDdic data access: a condition search returning entities, an update located by type
 * and ddic id, and the maximum code for a type.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.HlsDdic;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface HLSDDICDao extends AbstractDao<HlsDdic> {
    List<HlsDdic> queryHlsDdicsByCondition(Map<String, Object> Map) throws SQLException;

    int updateHlsDdic(String hlsType, Integer ddicId, HlsDdic hlsDdic) throws SQLException;

    Integer getMaxCode(String type) throws SQLException;
}
