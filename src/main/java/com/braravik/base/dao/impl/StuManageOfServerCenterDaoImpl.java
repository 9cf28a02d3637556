/*
 * Builds and runs the MySQL queries behind a searchable, paged list of student intentions and
 * their purchasable curriculum plans, and writes assignee changes with matching change-log rows.
 * toMyStudentSearch and toMyStudentSearchCount both call getSQLToMyStudentSearch, which appends
 * SQL and bind values side by side into a StringBuffer and a list. The list call then adds a LIMIT
 * clause, while the count call wraps the same statement in a COUNT subquery, so the total and the
 * pages use identical filters. The assignee update and the log insert both act on whichever of
 * consultant or assistant is passed.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.StuManageOfServerCenterDao;
import com.braravik.base.entity.Student;
import com.braravik.base.service.lms.ex.RoleManageService;
import com.braravik.base.service.lms.ex.impl.RoleManageServiceImpl;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StuManageOfServerCenterDaoImpl extends BaseDao<Student> implements StuManageOfServerCenterDao
{
    @Bean(thisClass = RoleManageServiceImpl.class)
    private RoleManageService roleManageService;    
    /**
     * @see com.braravik.base.dao.StuManageOfServerCenterDao#toMyStudentSearch(com.braravik.base.bean.PageResult,
     * java.util.Map, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, 
     * java.lang.String, java.lang.String,com.braravik.base.bean.SessionUser,java.lang.Integer,java.lang.Integer,java.lang.String,java.lang.String)
     */
    @Override
    public List<Map<String, Object>> toMyStudentSearch(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition,
        String knowOrigin, String startTime, String endTime, String isOpenVideo, String presentSchool, String coilIn, String intentionLevel, SessionUser user, Integer countyId, Integer changeStatus, String orderby, String isOrder)
        throws Exception
    {
        //        1.写SQL
        List<Object> list = new ArrayList<Object>();
        // The builder appends each placeholder and its value together, so the list order always
        // matches the ? order in the SQL; the list must reach the query unchanged.
        StringBuffer sql =  getSQLToMyStudentSearch(list, condition, knowOrigin, startTime, endTime, isOpenVideo, presentSchool, coilIn, intentionLevel, user, countyId, changeStatus, orderby, isOrder);
        //        2.分页 获取mysql 的sql语句
        StringBuffer pageSql = GetPageSqlFromMySql(sql, pageResult.getPageNo(), pageResult.getPageSize());

        // GetPageSqlFromMySql appends LIMIT to the same buffer it receives and returns it, so
        // pageSql and sql are one object.
        return getreadOnlyMaps(pageSql.toString(), list.toArray());
    }

    /**
     * @see com.braravik.base.dao.StuManageOfServerCenterDao#toMyStudentSearchCount(java.util.Map, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String,com.braravik.base.bean.SessionUser,java.lang.Integer,java.lang.Integer)
     */
    @Override
    public int toMyStudentSearchCount(Map<String, Object> condition, String knowOrigin, String startTime, String endTime,
        String isOpenVideo, String presentSchool, String coilIn, String intentionLevel, SessionUser user, Integer countyId , Integer changeStatus)
        throws Exception
    {
        //      1.写SQL
        List<Object> list = new ArrayList<Object>();
        // Empty orderby and isOrder leave out the ORDER BY clause, and the filters are the same as
        // the list query, so the count matches the rows the pages walk through.
        StringBuffer sql =  getSQLToMyStudentSearch(list, condition, knowOrigin, startTime, endTime, isOpenVideo, presentSchool, coilIn, intentionLevel, user, countyId, changeStatus, "", "");
        //      2.把mysql 的sql改写为适合统计分页结果的语句
        StringBuffer pageSql = GetCountSqlFromMySql(sql);

        // The COUNTNUM value is converted through toString, so any numeric type the driver returns
        // parses into an int.
        Object object = this.getSingleValue(pageSql.toString(), list.toArray());
        return Integer.valueOf(object.toString());
    }

    /**
     * 我的学证座 sql语句组装
     * @param list
     * @param condition
     * @param knowOrigin
     * @param startTime
     * @param endTime
     * @param isOpenVideo
     * @param presentSchool
     * @param coilIn
     * @param intentionLevel
     * @param user
     * @param countyId
     * @return
     * @throws Exception
     */
    private StringBuffer getSQLToMyStudentSearch(List<Object> list, Map<String, Object> condition, String knowOrigin,
        String startTime, String endTime, String isOpenVideo, String presentSchool, String coilIn, String intentionLevel, SessionUser user, Integer countyId, Integer changeStatus, String orderby, String isOrder)
        throws Exception
    {
        // Both dates stay empty unless the condition map holds a non-empty value, and an empty
        // value leaves its filter off.
        String lastCommDate = "";//上次跟进时间
        String nextRemindDate = "";//下次提醒日期
        if (StringUtils.isNotEmpty(condition.get("lastCommDate")))
        {
            lastCommDate = condition.get("lastCommDate") + "";
        }
        if (StringUtils.isNotEmpty(condition.get("nextRemindDate")))
        {
            nextRemindDate = condition.get("nextRemindDate") + "";
        }
        StringBuffer sql = new StringBuffer();
        //      1.1写SQL
        sql.append("select  stu.student_intention_id,a.user_open_video_record_id,(CASE WHEN ISNULL(a.user_open_video_record_id) THEN '否' ELSE '是' END)isOpenVideo,stu.name,stu.phone,stu.know_origin,stu.area_id,SUBSTR(stu.create_time,1,10)create_time,stu.present_school, ");
        sql.append("stu.by_assistant,stu.by_course_consultant,stu.coil_in,SUBSTR(c.start_time,1,10)start_time,c.intention_level,e.curr_plan_name,stu.intention_status,f.area_name,g.name courseName,h.name assistantName ");
        sql.append(" from student stu ");
        sql.append(
            "left join (select student_id,max(user_open_video_record_id)user_open_video_record_id from user_open_video_record group by student_id) a on a.student_id=stu.student_id ");
        sql.append(
            " inner join ( select cc.* from (select max(communication_record_id) communication_record_id from communication_record where 1=1");
        if (StringUtils.isNotEmpty(nextRemindDate))
        {
            sql.append(" and next_communication_time >= ? and next_communication_time <= ? ");
            list.add(nextRemindDate);
            list.add(nextRemindDate + " 23:59:59");
        }

        sql.append(" group by student_intention_id) b  ");
        sql.append(" left join communication_record cc on cc.communication_record_id = b.communication_record_id  ");
        sql.append(" ) c on c.student_intention_id = stu.student_intention_id ");

        sql.append(
            " left join (select student_intention_id,max(student_activity_id) student_activity_id from student_activity group by student_intention_id) i on i.student_intention_id = stu.student_intention_id");
        sql.append(" left join student_activity j on j.student_activity_id = i.student_activity_id ");

        sql.append(
            "left join (select max(curr_plan_id)curr_plan_id,student_id from user_curriculum_plans group by student_id) d on d.student_id = stu.student_id ");
        sql.append("left join curriculum_plans e on e.curr_plan_id=d.curr_plan_id ");
        sql.append("left join area f on f.id = stu.area_id  ");
        // g and h resolve the consultant and assistant ids into names for display.
        sql.append("left join user_info g on g.user_id = stu.by_course_consultant  ");
        sql.append("left join user_info h ON h.user_id = stu.by_assistant  ");
        // The 1=1 lets every later condition start with " and" whether or not earlier ones were
        // added.
        sql.append("where 1=1 ");

        // The ownership filter is skipped when the role ids contain 14 or the user id is empty;
        // otherwise rows are limited to students the user can see.
        if (!user.getRoleIds().contains(new Integer(14)) && StringUtils.isNotEmpty(user.getUserId()))
        {
            // The returned string goes directly inside the IN lists; when it is non-empty, a
            // student matches if any listed user is their assistant or course consultant.
            String puisnes = roleManageService.getPuisnesAndSelf(user.getUserId());
            if (StringUtils.isNotEmpty(puisnes))
            { //有下属
                sql.append(" and ( stu.by_assistant in(" + puisnes + ") or stu.by_course_consultant in(" + puisnes +
                    "))");
            }
            else
            {
                // With no id list returned, only students assigned to the current user, as
                // assistant or consultant, are kept.
                sql.append(" and ( stu.by_assistant = " + user.getUserId() + " or stu.by_course_consultant = " +
                    user.getUserId() + ")");
            }
        }

        // 所属省市
        if (null != condition.get("provinceId"))
        {
            // A province matches the area itself, or any city or county under it through
            // view_area; the same id is bound three times, once per placeholder.
            sql.append(" and (");
            sql.append(" stu.area_id = ?");
            sql.append(" or stu.area_id in (select ci_id  from view_area where pro_id = ?)");
            sql.append(" or stu.area_id in (select co_id from view_area where pro_id = ?)");
            sql.append(" )");
            list.add(condition.get("provinceId"));
            list.add(condition.get("provinceId"));
            list.add(condition.get("provinceId"));
        }
        if (null != condition.get("cityId"))
        {
            // A city matches itself or any county inside it, which takes two bound copies of the
            // id.
            sql.append(" and (stu.area_id in (select co_id from view_area where ci_id = ?) or stu.area_id = ?)");
            list.add(condition.get("cityId"));
            list.add(condition.get("cityId"));
        }

        // 申请来源
        if (StringUtils.isNotEmpty(knowOrigin) && !"null".equals(knowOrigin))
        {
            // The literal string "null" is treated as no filter here, as it is for coilIn and
            // intentionLevel.
            sql.append(" and stu.know_origin = ?");
            list.add(knowOrigin);
        }
        // 意向登记时间
        if (StringUtils.isNotEmpty(startTime))
        {
            sql.append(" and stu.create_time >= ?");
            list.add(startTime);
        }
        if (StringUtils.isNotEmpty(endTime))
        {
            sql.append(" and stu.create_time <= ?");
            // Appending " 23:59:59" makes the end day inclusive, so a startTime and endTime of the
            // same day D cover all of D.
            list.add(endTime + " 23:59:59");
        }
        // 上次跟进时间
        if (StringUtils.isNotEmpty(lastCommDate))
        {
            // The last follow-up date is tested against the start time of the latest communication
            // record from subquery c, again covering the whole day.
            sql.append(" and  c.start_time >= ? and c.start_time <= ? ");
            list.add(lastCommDate);
            list.add(lastCommDate + " 23:59:59");
        }
        // 转课程顾问
        if (StringUtils.isNotEmpty(condition.get("startTimeCourse")))
        {
            // by_cour_consu_time is stamped by updateStudentInfoByAjax when a consultant is
            // assigned.
            sql.append(" and stu.by_cour_consu_time >= ?");
            list.add(condition.get("startTimeCourse"));
        }
        if (StringUtils.isNotEmpty(condition.get("endTimeCourse")))
        {
            sql.append(" and stu.by_cour_consu_time <= ?");
            list.add(condition.get("endTimeCourse") + " 23:59:59");
        }
        // 转助教时间
        if (StringUtils.isNotEmpty(condition.get("startTimeAssistant")))
        {
            sql.append(" and stu.by_assistant_time >= ?");
            list.add(condition.get("startTimeAssistant"));
        }
        if (StringUtils.isNotEmpty(condition.get("endTimeAssistant")))
        {
            sql.append(" and stu.by_assistant_time <= ?");
            list.add(condition.get("endTimeAssistant") + " 23:59:59");
        }
        // 考研年份
        if (StringUtils.isNotEmpty(condition.get("examYear")))
        {
            sql.append(" and stu.exam_year = ?");
            list.add(condition.get("examYear"));
        }
        // 参与活动
        if (StringUtils.isNotEmpty(condition.get("activityId")))
        {
            sql.append(" and j.activity_id = ?");
            list.add(condition.get("activityId"));
        }

        // 是否开通视频权限
        if ("yes".equals(isOpenVideo))
        {
            // "yes" keeps students who have a video record and "no" keeps those without; any other
            // value adds no filter.
            sql.append(" and ISNULL(a.user_open_video_record_id) = false");
        }
        else if ("no".equals(isOpenVideo))
        {
            sql.append(" and ISNULL(a.user_open_video_record_id) = true");
        }
        // 在读学校
        if (StringUtils.isNotEmpty(presentSchool))
        {
            sql.append(" and stu.present_school like ?");
            // Wrapping the value in % signs makes this a contains match on the school name.
            list.add("%" + presentSchool + "%");
        }
        // 是否入col
        if (StringUtils.isNotEmpty(coilIn) && !"null".equals(coilIn))
        {
            sql.append(" and stu.coil_in =?");
            list.add(coilIn);
        }
        // 意向级别
        if (StringUtils.isNotEmpty(intentionLevel) && !"null".equals(intentionLevel))
        {
            sql.append(" and c.intention_level =?");
            list.add(intentionLevel);
        }

        // 所属区县
        if (StringUtils.isNotEmpty(countyId) && !"null".equals(countyId))
        {
            sql.append(" and stu.area_id =?");
            list.add(countyId);
        }
        // 意向变动
        if (changeStatus != null)
        {
            // A non-null changeStatus wins, and isSignUp is read only when changeStatus is null.
            sql.append(" and stu.intention_status =?");
            list.add(changeStatus);
        }
        else if (StringUtils.isNotEmpty(condition.get("isSignUp")))
        {        
            String signUp= condition.get("isSignUp") + "";
            // A value of "1" excludes intention_status 6; any other non-empty value keeps only
            // status 6.
            if("1".equals(signUp)){
                sql.append(" and stu.intention_status != 6 ");
            }else{
                sql.append(" and stu.intention_status = 6 ");
            }
        }
        //课程顾问
        if (null != condition.get("courseId"))
        {
            // These two filters check only for null, so an empty string still adds a condition.
            sql.append(" AND stu.by_course_consultant = ?");
            list.add(condition.get("courseId"));
        }
        //助教
        if (null != condition.get("assistantId"))
        {
            sql.append(" AND stu.by_assistant  = ?");
            list.add(condition.get("assistantId"));
        }

        //排序
        if (StringUtils.isNotEmpty(orderby))
        {
            if ("stu.name".equals(orderby))
            { // 根据姓名排序中文规则排序
                // stu.name is converted to GBK with the gbk_chinese_ci collation so Chinese names
                // sort by that collation rather than by raw bytes.
                sql.append(" order by convert(stu.name USING gbk) COLLATE gbk_chinese_ci");
            }
            else
            {
                // Any other orderby and isOrder are appended as given; the student_intention_id
                // tie-breaker keeps row order stable across pages.
                sql.append(" order by " + orderby);

            }
            sql.append(" " + isOrder);
            sql.append(" ,stu.student_intention_id asc ");
        }
        return sql;
    }

    /**
     * Lists every curriculum plan property, optionally filtered by big type and plan, left-joined
     * to this student's purchase rows. Properties the student has not bought come back with null
     * ucp columns, a null subject id becomes an empty string, and studentId is written into the
     * subquery text rather than bound.
     */
    @Override
    public Collection<Map<String, Object>> findBuyCurrPlans(int studentId, Integer bigTypeId, Integer currPlanId)
        throws Exception
    {

        StringBuffer sql = new StringBuffer();
        sql.append(
            "select ucp.student_id studentId , cp.big_type_id bigTypeId, ucp.user_curriculum_plans_id,ucp.status,cp.curr_plan_name currPlanName,");
        sql.append("cp.curr_plan_id currPlanId,ifnull(cpp.subject_id,'') subjectId, ");
        sql.append("cpp.version_name versionName,cpp.class_hour classHour,cpp.price price,");
        // In DATE_FORMAT, %c gives the month without a leading zero and %T gives the 24-hour time.
        sql.append(
            "DATE_FORMAT(ucp.buy_date,'%Y-%c-%d %T') buyDate,cp.status,cpp.curr_plan_property_id currPlanPropertyId ");
        sql.append("FROM curriculum_plans_property cpp ");
        sql.append("LEFT JOIN curriculum_plans cp ON cp.curr_plan_id = cpp.curr_plan_id ");
        sql.append("LEFT JOIN (select * from  user_curriculum_plans where student_id = " + studentId +
            ") ucp ON cpp.curr_plan_property_id = ucp.property_id ");
        sql.append("where 1 = 1   ");
        List<Object> list = new ArrayList<Object>();
        if (StringUtils.isNotEmpty(bigTypeId))
        {
            sql.append("and cp.big_type_id = ? ");
            list.add(bigTypeId);
        }
        if (StringUtils.isNotEmpty(currPlanId))
        {
            sql.append("and cp.curr_plan_id = ? ");
            list.add(currPlanId);
        }
        sql.append(" ORDER BY cpp.curr_plan_id desc , cpp.subject_id desc ");
        Object[] params = list.toArray();
        return getMaps(sql.toString(), params);
    }

    /**
     * Returns the adid_type rows for the given adid_no that have status 1; the list is empty when
     * none match.
     */
    @Override
    public List<Object[]> queryChannel(String channelText) throws Exception
    {
        String sql = "select adid_type from adid where adid_no=? and status=1 ";
        Object[] prams = { channelText };
        List<Object[]> queryList = getList(sql, prams);
        return queryList;
    }

    /**
     * Sets one assignee and stamps its assignment time, then returns the affected row count. When
     * both ids are given, the assistant branch replaces the consultant statement, so only the
     * assistant is updated.
     */
    @Override
    public int updateStudentInfoByAjax(Integer studentIntentionId, Integer byCourseConsultant, Integer byAssistant)
        throws Exception
    {
        String sql = "";
        Object[] params = null;
        if (byCourseConsultant != null)
        {
            sql = "UPDATE student SET by_course_consultant=?,by_cour_consu_time=? where student_intention_id =? ";
            params = new Object[] { byCourseConsultant, new Date(), studentIntentionId };
        }
        if (byAssistant != null)
        {
            sql = "UPDATE student SET by_assistant=?,by_assistant_time=? where student_intention_id=? ";
            params = new Object[] { byAssistant, new Date(), studentIntentionId };
        }
        int result = this.executeUpdate(sql, params);
        return result;
    }

    /**
     * Logs an assignee change with operate_type 2 and chang_type 1 for a consultant or 2 for an
     * assistant. before_person is read from student, so it must still hold the old assignee; when
     * both ids are given, the assistant row replaces the consultant one.
     */
    @Override
    public void addStudentChangeLog(Integer currentUserId, Integer byCourseConsultant, Integer byAssistant,
        Student student)
        throws Exception
    {
        String sql =
            "insert into student_change_log (student_intention_id,operate_type,chang_type,before_person,after_person,create_time,update_time,create_userid,update_userid) value(?,?,?,?,?,?,?,?,?) ";
        Object[] params = null;
        if (byCourseConsultant != null)
        {
            params = new Object[] { student.getStudentIntentionId(), 2, 1, student.getByCourseConsultant(),
                    byCourseConsultant, new Date(), new Date(), currentUserId, currentUserId };
        }
        if (byAssistant != null)
        {
            params = new Object[] { student.getStudentIntentionId(), 2, 2, student.getByAssistant(), byAssistant,
                    new Date(), new Date(), currentUserId, currentUserId };
        }
        this.executeUpdate(sql, params);
    }

    /**
     * Turns a 1-based page into a MySQL offset, so page 3 with size 20 appends "limit 40,20". The
     * buffer passed in is modified.
     */
    protected StringBuffer GetPageSqlFromMySql(StringBuffer sql, int pageNum, int pageSize)
    {
        sql.append(" limit ");
        sql.append((pageNum - 1) * pageSize);
        sql.append(",");
        sql.append(pageSize);
        return sql;
    }

    /**
     * Wraps the whole original select as derived table t, so joins and filters are counted exactly
     * as listed; the original buffer is not changed.
     */
    protected StringBuffer GetCountSqlFromMySql(StringBuffer sqlOriginal)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT COUNT(1) AS COUNTNUM FROM ( ");
        sql.append(sqlOriginal);
        sql.append(" ) t");
        return sql;
    }
}
