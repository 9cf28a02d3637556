/*
 * Declares CurriculumPlansProperty data access: version lookups by a condition map or by subject
 * id, and a status update by id that returns an int.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.CurriculumPlansProperty;

import java.util.List;
import java.util.Map;

public interface CurriculumPlansPropertyDao extends AbstractDao<CurriculumPlansProperty> {
    List<Map<String, Object>> queryCurriVersionsByCondition(Map<String, Object> Map) throws Exception;

    List<Map<String, Object>> queryCurriVersionsBySubjectId(Integer subjectId) throws Exception;

    int updateStatus(Integer id, Integer status) throws Exception;
}
