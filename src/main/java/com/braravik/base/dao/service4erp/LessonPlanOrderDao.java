/*
 * Declares LessonPlanOrder data access. It covers recent-order and trial checks per student,
 * curriculum and order lookups, clearing an order's deal user, people searches, paged and
 * condition queries, and a job query filtered by status and an hour range.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.LessonPlanOrder;

import java.util.List;
import java.util.Map;

public interface LessonPlanOrderDao extends AbstractDao<LessonPlanOrder> {

    LessonPlanOrder findRecentOrder(Integer studentId) throws Exception;

    /**
     * Takes a primitive int student id and returns a boolean, while findRecentOrder accepts a
     * nullable Integer.
     */
    boolean hasOrderTril(int studentId) throws Exception;

    List<Map<String, Object>> findOrderCurrPlan(int orderId) throws Exception;

    List<Map<String, Object>> findOrder(int studentId) throws Exception;

    List<Map<String, Object>> getCurriculumByOrderId(Integer lessonPlanOrderId) throws Exception;

    void setDealUserNull(Integer lessonPlanOrderId) throws Exception;

    List<Map<String, Object>> getTeacher(String name) throws Exception;

    List<Map<String, Object>> getEducationalUser(String name) throws Exception;

    List<Map<String, Object>> getStudent(String name, int type, PageResult<Map<String, Object>> pageHelper) throws Exception;

    List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageHelper, Map<String, Object> Map) throws Exception;

    Map<String, Object> queryStudentName(String studentId, Integer type) throws Exception;

    List<LessonPlanOrder> queryByCondition(Map<String, Object> Map) throws Exception;

    /**
     * startHour and endHour are doubles, so fractional hours can be passed.
     */
    List<Map<String,Object>> queryLessonPlanOrderUseJob(int status, double startHour, double endHour) throws Exception;
}
