/*
 * Declares lookups, two paged queries that each take a filter map and a PageResult and return a
 * map, and status or whole-record updates for student activities.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.StudentActivity;

import java.util.List;
import java.util.Map;

public interface StudentActivityService {

    List<StudentActivity> getStudentActivityByActivityId(Integer studentId) throws Exception;

    Map<String,Object> queryStudentActivityByPaging(Map<String,Object> ob,PageResult<Map<String,Object>> pr) throws Exception;

    /**
     * Status and operator are boxed Integers, and the method returns nothing, so failure can
     * surface only as an exception.
     */
    void updateStudentActivityStautsBystudentActivityId(Integer studentActivityId,Integer statu,Integer operatorId) throws Exception;

    boolean updateStudentActivity(StudentActivity studentActivity) throws Exception;

    Map<String,Object> querySingleStudentActivitiesByPaging(Map<String,Object> ob,PageResult<Map<String,Object>> pr) throws Exception;

    StudentActivity queryStudentActivityByStudentIntentionIdMaxTime(Integer studentIntentionId) throws Exception;
}
