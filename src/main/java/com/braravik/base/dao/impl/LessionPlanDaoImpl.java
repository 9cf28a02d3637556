/*
 * Reads and updates lesson_plan rows: a plan is fetched by id, its status is set to zero, plans
 * are listed by student, teacher and time window, and the first teacher entry time is stamped.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.LessionPlanDao;
import com.braravik.base.entity.LessonPlan;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 教案实现类
 */
public class LessionPlanDaoImpl extends BaseDao<LessonPlan> implements LessionPlanDao{

    @Override
    public LessonPlan queryInfoById(Integer lessonPlanId) throws Exception {
        append(" select * from lesson_plan where lesson_plan_id = ? ");
        return (LessonPlan) getEntity(sql() , new Object[]{lessonPlanId} , LessonPlan.class);
    }

    @Override
    public int updateLessonPlanStatus(LessonPlan lessonPlan) throws SQLException {
        append(" update lesson_plan set status = ? where lesson_plan_id = ? ");
        // The status is always set to 0 whatever the passed plan holds; only its id is read.
        return executeUpdate(sql() , new Object[]{0,lessonPlan.getLessonPlanId()});
    }

    @Override
    public List<Object[]> queryLessonPlanByDateCondition(LessonPlan lessonPlan, Map<String, Object> dateCondition)
            throws Exception {
        StringBuffer sb = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        sb.append("select l.lesson_plan_id,teach.name,stu.name,l.plan_start_time,l.plan_end_time,l.curr_plan_property_id,l.student_id ");
        sb.append(" from lesson_plan l ");
        sb.append(" left join user_info teach on l.teacher_id =teach.user_id ");
        sb.append(" left join user_info stu on l.student_id =stu.user_id ");
        // Only plans with status 1 or 2 are listed, so plans set to 0 by updateLessonPlanStatus
        // drop out.
        sb.append(" where l.status in(1,2) ");
        if (null != lessonPlan) {
        	if(lessonPlan.getStudentId() != null){
        		sb.append(" and l.student_id =?");
        		params.add(lessonPlan.getStudentId());
        	}
        	if(lessonPlan.getTeacherId() != null){
        		sb.append(" and l.teacher_id =?");
                params.add(lessonPlan.getTeacherId());
        	}
        }
        if(null != dateCondition){
            if(dateCondition.get("startTime") != null && dateCondition.get("endTime") != null){
                // A plan matches if it starts before the window start and ends after it, or if it
                // starts inside [start, end). Example: for the window 10:00 to 11:00, a 09:30 to
                // 10:15 plan matches the first test, 10:30 to 12:00 matches the second, and 11:00
                // to 12:00 matches neither.
                sb.append(" and ((l.plan_start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and l.plan_end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) or (date_format(?,'%Y-%m-%d %H:%i:%s')<=l.plan_start_time and l.plan_start_time<date_format(?,'%Y-%m-%d %H:%i:%s')))");
                // Values are added in placeholder order, three start times then the end time; the
                // window applies only when both keys are present.
                params.add(dateCondition.get("startTime"));
                params.add(dateCondition.get("startTime"));
                params.add(dateCondition.get("startTime"));
                params.add(dateCondition.get("endTime"));
            }
        }
        // Each Object[] holds the selected columns in order: plan id, teacher name, student name,
        // start, end, property id and student id.
        return getList(sb.toString() , params.toArray());
    }

	@Override
	public int updateFirstTeacherEnterTime(Integer lessonPlanId) throws Exception {
		// The IS NULL guard keeps the first entry time, so later calls update zero rows and return
		// 0.
		return executeUpdate(" update lesson_plan set teacher_enter_time=now() where lesson_plan_id=? and teacher_enter_time is null ", new Object[]{lessonPlanId});
	}
}
