/*
 * Declares CurriculumPlans data access over AbstractDao. It covers condition searches with and
 * without paging, a matching count, version and course-type listings, and two update calls that
 * return int.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.CurriculumPlans;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface CurriculumPlansDao extends AbstractDao<CurriculumPlans> {
    /**
     * queryCurriculumListByCondition has two overloads: passing a PageResult with the map picks
     * the paged one, while a lone map picks the unpaged one.
     */
    List<Map<String, Object>> queryCurriculumListByCondition(PageResult<Map<String, Object>> pageResult, Map<String, Object> Map) throws Exception;

    int queryCountByCondition(Map<String, Object> condition) throws Exception;

    List<Map<String, Object>> queryCurriculumListByCondition(Map<String, Object> params) throws Exception;

    List<Map<String, Object>> getHasSignUpCourseByStudentId(Integer curriculumPlansId) throws SQLException;

    List<Map<String,Object>> queryVersionByCondition(Map<String,Object> reqMap, PageResult<Map<String, Object>> pageResult) throws SQLException;

    List<Map<String, Object>> listCourseTypeAndNum() throws SQLException;

    int updateCurriPlans(CurriculumPlans plans) throws Exception;

    int updateCurriPlansStatus(Integer curriculumPlansId, Integer cpStatusEnable) throws Exception;
}
