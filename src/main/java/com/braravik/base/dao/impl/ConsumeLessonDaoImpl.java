/*
 * Reports lesson plans whose status is not 0, together with student, staff, course and subject
 * details, as a paged list, a count or an unpaged list. Private helpers append clauses to one
 * shared StringBuffer in order: columns, then FROM with joins, then WHERE, which also fills the
 * parameter list, and paging comes last when it is used. The count query reuses the FROM and WHERE
 * helpers under a count(1) select, so it covers the same rows as the listing.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ConsumeLessonDao;
import com.braravik.base.entity.Student;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumeLessonDaoImpl extends BaseDao<Student> implements ConsumeLessonDao {
    @Override
    public List<Map<String, Object>> queryConsumeLessonByPaging(Map<String, Object> condition, int pageNo, int pageSize) throws Exception {
        StringBuffer sb = new StringBuffer();
        // 参数
        List<Object> params = new ArrayList<>();

        getQueryColumn(sb);

        getFromTable(sb);

        getWhereByCondition(sb, params, condition);

        getPagingSql(sb, pageNo, pageSize);

        return getMaps(sb.toString(),params.toArray());
    }

    /**
     * 添加查询条件
     */
    private void getWhereByCondition(StringBuffer sb, List<Object> params, Map<String, Object> con) {
        // The date range applies only when both startTime and endTime are non-empty, and 00:00:00
        // and 23:59:59 are appended so BETWEEN covers the whole of both end days.
        sb.append(" where 1=1 ");
        if(StringUtils.isNotEmpty(con.get("startTime")) && StringUtils.isNotEmpty(con.get("endTime"))){
            sb.append(" and (l.plan_start_time between ? and ?)");
            String beginTime = con.get("startTime").toString()+" 00:00:00";
            String endTime = con.get("endTime").toString()+" 23:59:59";
            params.add(beginTime);
            params.add(endTime);
        }
        if(StringUtils.isNotEmpty(con.get("bigTypes"))){
            // 逗号分隔的大类id，逐个绑定为参数
            String[] bigTypes = con.get("bigTypes").toString().split(",");
            StringBuilder placeholders = new StringBuilder();
            for (String bigType : bigTypes) {
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                // For example, bigTypes 3, 5 yields in (?,?) with the trimmed strings 3 and 5 as
                // parameters.
                params.add(bigType.trim());
            }
            sb.append(" and cp.big_type_id in ("+placeholders+")");
        }
    }

    /**
     * 添加from条件
     */
    private void getFromTable(StringBuffer sb) {
        // Inner joins on lesson_plan, the curriculum tables, subject and ddic drop students that
        // lack matching lesson or course rows, while the staff and area lookups are left joins
        // that leave names null. The study_detail subquery uses distinct so a lesson with many
        // details still produces one row.
        sb.append("from student s")
                .append(" left join area ar on ar.id =s.province_id")
                .append(" left join user_info uf  on uf.user_id =s.by_assistant")
                .append(" left join user_info ufo on ufo.user_id =s.by_course_consultant")
                .append(" join lesson_plan l on s.student_id = l.student_id  and l.status <>0")
                .append(" left join user_info t on l.teacher_id =t.user_id")
                .append(" left join (select distinct lesson_plan_id from study_detail ) sd  on  sd.lesson_plan_id =l.lesson_plan_id")
                .append(" join curriculum_plans_property cpp  on l.curr_plan_property_id =cpp.curr_plan_property_id")
                .append(" join subject sj on cpp.subject_id =sj.subject_id")

                .append(" join curriculum_plans cp on cpp.curr_plan_id = cp.curr_plan_id")
                .append(" join ddic dd  on dd.code =cp.big_type_id and dd.type='TP024'");
    }

    /**
     * 查询字段
     */
    private void getQueryColumn(StringBuffer sb) {
        // When lesson status is 3 the planned times are reported as the real start and end, and
        // otherwise the recorded real times are used; plan_id is non-null only when the lesson has
        // study_detail rows.
        sb.append("select s.name as stu_name,")
                .append(" s.phone as stu_phone,")
                .append(" s.province_id as stu_province_id,")
                .append(" ar.area_name as stu_area_name,")
                .append(" s.exam_year as eaxm_year,")
                .append(" s.present_school as present_shool,")
                .append(" uf.name as assistant_name,")
                .append(" ufo.name as consultant_name,")
                .append(" dd.value as big_type,")
                .append(" cp.curr_plan_name as lesson_name,")
                .append(" cpp.version_name as version_name,")
                .append(" sj.subject_name  as subject_name,")
                .append(" t.name as teacher_name,")
                .append(" date(l.plan_start_time) as course_date,")
                .append(" l.plan_start_time as plan_start_time,")
                .append(" l.plan_end_time as plan_end_time,")
                .append(" if(l.status ='3',l.plan_start_time,l.real_start_time) as real_start_time,")
                .append(" if(l.status ='3',l.plan_end_time,l.real_end_time) as real_end_time,")
                .append(" sd.lesson_plan_id as plan_id,")
                .append(" l.status  as lesson_status,")
                .append(" timediff(l.plan_end_time,l.plan_start_time) as lesson_time,")
                .append(" l.student_score as stu_score,")
                .append(" l.student_evaluate as stu_evaluate,")
                .append(" l.feedback as teach_feedback1,")
                .append(" l.hide_feedback as teach_feedback2,")
                .append(" l.record_url as record_url ");
    }

    /**
     * 添加分页条件
     */
    private void getPagingSql(StringBuffer sb, int pageNo, int pageSize) {
        // A pageNo of 0 is treated like page 1, and any other value gives offset
        // (pageNo-1)*pageSize, for example pageNo 3 with pageSize 20 gives limit 40,20.
        sb.append(" limit ");
        if (pageNo==0){
            sb.append(0);
        }else {
            sb.append((pageNo-1)*pageSize);
        }
        sb.append(",");
        sb.append(pageSize);
    }

    @Override
    public int queryConsumeLessonCount(Map<String, Object> condition) throws Exception {
        StringBuffer sb = new StringBuffer();
        // 参数
        List<Object> params = new ArrayList<>();
        sb.append("select count(1)");

        getFromTable(sb);

        getWhereByCondition(sb, params, condition);

        Object object = getSingleValue(sb.toString(), params.toArray());

        // The count is read through its text form, so any numeric type from the driver parses, but
        // a null result would throw.
        return Integer.parseInt(object.toString());
    }

    @Override
    public List<Map<String, Object>> queryConsumeLessonByCondition(Map<String, Object> queryCondition) throws Exception {
        // Builds the same query as queryConsumeLessonByPaging without LIMIT, so every matching row
        // is returned.
        StringBuffer sb = new StringBuffer();
        List<Object> params = new ArrayList<>();
        getQueryColumn(sb);
        getFromTable(sb);
        getWhereByCondition(sb, params, queryCondition);
        return getMaps(sb.toString(), params.toArray());
    }
}
