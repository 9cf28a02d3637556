/*
 * Extends the generic Dao for TeachingPermission with one query that returns raw Object-array rows
 * for a teacher id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.TeachingPermission;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

/**
 * <p>Description: 每一个老师具有的权限 </p>
 */
public interface TeachingPermissonDao extends Dao<TeachingPermission> {

    public List<Object[]> getCurrPlanByTeacher(int teacherId) throws Exception;

}
