/*
 * Declares LessonPlan data access over AbstractDao. It covers student, teacher and curriculum-plan
 * lookups scoped by the current user or subject, plan listings over a time range, conflict checks,
 * paged and report queries, and per-student schedule data. Results are mostly lists of column
 * maps; a few return Object[] rows, an Integer-keyed map, a single String or one map.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.LessonPlan;

import java.util.List;
import java.util.Map;

public interface LessonPlanDao extends AbstractDao<LessonPlan> {

    List<Map<String, Object>> getStudent(int type, String name, Integer currentUserId) throws Exception;

    List<Map<String, Object>> getTeacher(String name,  Integer currentUserId) throws Exception;

    List<Map<String, Object>> getTeacherPractise(String name, Integer currentUserId) throws Exception;

    List<Map<String, Object>> getCurriculumPlans(int subjectId, int pool) throws Exception;

    List<Map<String, Object>> getCurriculumPlansTest(int subjectId) throws Exception;

    List<Map<String, Object>> getCurriclumPlansPractise() throws Exception;

    List<Map<String, Object>> getPlanList(String starTime, String endTime, Integer teacherId, Integer studentId) throws Exception;

    /**
     * teacherId and studentId are primitive ints here, so callers cannot pass null, unlike the
     * Integer ids in getPlanList.
     */
    List<Map<String, Object>> getConflict(String string, String startTime, int teacherId, int studentId) throws Exception;

    List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult, Map<String, Object> Map) throws Exception;

    List<Map<String,Object>> queryList(Map<String, Object> Map) throws Exception;

    List<Object[]> getHasLesson(String uroleType) throws Exception;

    List<Object[]> getNextPlanTime(String uroleType) throws Exception;

    List<Map<String, Object>> getFirstCourse(String studentId) throws Exception;

    /**
     * Returns a map keyed by Integer with Object values for one student id passed as a string.
     */
    Map<Integer, Object> getPlanedTime(String studentId) throws Exception;

    String getCurriculumName(Integer curriculumPlansId) throws Exception;

    List<Map<String, Object>> queryReportList(Map<String, Object> Map, PageResult<Map<String, Object>> pageResult) throws Exception;

    Map<String, Object> getLessonPlanExtraInfoById(Integer id, Integer type) throws Exception;
}
