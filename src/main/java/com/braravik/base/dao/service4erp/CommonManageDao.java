/*
 * Declares one query that returns row maps for an id and an operate name, and may throw
 * SQLException.
 */
package com.braravik.base.dao.service4erp;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface CommonManageDao{
    List<Map<String,Object>> queryOperateRole(Integer id , String operateName) throws SQLException;
}
