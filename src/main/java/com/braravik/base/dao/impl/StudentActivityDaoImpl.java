/*
 * Reads student activity rows, alone or joined to the student's name, with optional filters, MySQL
 * paging and counts, and fetches a student's latest active record. Some methods build SQL through
 * the inherited append and sql buffer, while the single-student queries use a local StringBuilder.
 * Each paged query has a count method that shares its where-clause builder, so totals agree with
 * the pages.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.StudentActivityDao;
import com.braravik.base.entity.StudentActivity;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudentActivityDaoImpl extends AbstractDaoImpl<StudentActivity> implements StudentActivityDao
{
    @Override
    public Class<StudentActivity> getMyClass()
    {
        return StudentActivity.class;
    }

    @Override
    public String getMyId()
    {
        return "student_activity_id";
    }

    /**
     * The statement is built in the inherited buffer and read back with sql() before the query
     * runs.
     */
    @Override
    public List<StudentActivity> getStudentActivityByActivityId(Integer activityId)
        throws Exception
    {
        this.append("select * from student_activity where activity_id = ? ");
        return this.getList(sql(), new Object[] { activityId }, StudentActivity.class);
    }

    /**
     * getQuerySql fills list in placeholder order, and the inherited sqlPaginationFromMySql
     * applies the page number and size.
     */
    @Override
    public List<Map<String, Object>> queryCreativeDataByPaging(Map<String, Object> condition,
        PageResult<Map<String, Object>> pageResult)
        throws SQLException
    {
        List<Object> list = new ArrayList<Object>();
        String sqllist = getQuerySql(list, condition);
        this.append(sqllist);
        return this.getMaps(this.sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()),
            list.toArray());
    }

    /**
     * The count value is cast to Long, so this relies on getSingleValue returning a Long for this
     * count statement.
     */
    @Override
    public int queryCountByCondition(Map<String, Object> condition)
        throws SQLException
    {
        List<Object> list = new ArrayList<Object>();
        String sqlcount = this.getQuerySql(list, condition);
        this.append(sqlcount);
        return (int)(long)((Long)(this.getSingleValue(this.sqlCount(), list.toArray()))).longValue();
    }

    /**
     * Filters use isNotEmpty, so an empty string skips a filter here, unlike the null-only checks
     * in getQuerySqlBywhere.
     */
    private String getQuerySql(List<Object> list, Map<String, Object> condition)
    {

        this.append("select stu.name student_name ,ac.* ");
        this.append(" from student_activity ac ");
        this.append(" inner join  student stu on ac.student_intention_id = stu.student_intention_id ");
        this.append(" where 1=1 ");
        if (StringUtils.isNotEmpty(condition.get("activity_id")))
        {
            this.append(" and ac.activity_id = ? ");
            list.add(condition.get("activity_id"));
        }
        if (StringUtils.isNotEmpty(condition.get("status")))
        {
            this.append(" and ac.status = ? ");
            list.add(condition.get("status"));
        }
        this.append(" order by ac.student_activity_id desc ");
        return this.sql();
    }

    /**
     * Builds its SQL in a local StringBuilder, separate from the inherited buffer, and fills
     * params in placeholder order.
     */
    @Override
    public List<Map<String, Object>> querySingleStudentActivitiesByPaging(Map<String, Object> condition,
        PageResult<Map<String, Object>> pageResult)
        throws Exception
    {
        StringBuilder sb = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sb.append(
            "select student_activity_id,student_intention_id,activity_id,activity_name,create_time,status,sign_time from student_activity where 1=1 ");
        getQuerySqlBywhere(sb, condition, params);
        this.getPagingSql(sb, pageResult.getPageNo(), pageResult.getPageSize());
        return this.getMaps(sb.toString(), params.toArray());
    }

    /**
     * Each filter is added only when its key is non-null. The create_time ordering is appended
     * even for the count query, where it does not change the total.
     */
    private void getQuerySqlBywhere(StringBuilder sb, Map<String, Object> condition, List<Object> params)
    {
        if (null != condition.get("student_intention_id"))
        {
            sb.append(" and student_intention_id = ? ");
            params.add(condition.get("student_intention_id"));
        }
        if (null != condition.get("activity_id"))
        {
            sb.append(" and activity_id = ? ");
            params.add(condition.get("activity_id"));
        }
        if (null != condition.get("status"))
        {
            sb.append(" and status = ? ");
            params.add(condition.get("status"));
        }
        sb.append(" order by create_time desc");
    }

    /**
     * A page number of 0 is treated like the first page; page 2 with size 10 appends "limit
     * 10,10".
     */
    private void getPagingSql(StringBuilder sb, int pageNo, int pageSize)
    {
        sb.append(" limit ");
        if (pageNo == 0)
        {
            sb.append(0);
        }
        else
        {
            sb.append((pageNo - 1) * pageSize);
        }
        sb.append(",");
        sb.append(pageSize);
    }

    @Override
    public int queryySingleStudentActivitiesCount(Map<String, Object> condition)
        throws Exception
    {
        StringBuilder sb = new StringBuilder();
        List<Object> params = new ArrayList<>();
        sb.append("select count(1) from student_activity where 1=1 ");
        getQuerySqlBywhere(sb, condition, params);
        Object obj = this.getSingleValue(sb.toString(), params.toArray());
        // parseInt on the text form accepts whatever numeric type the driver returns for count(1).
        return Integer.parseInt(obj.toString());
    }

    @Override
    public StudentActivity queryStudentActivityByStudentIntentionIdMaxTime(Integer studentIntentionId)
        throws Exception
    {
        StringBuilder sb = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Picks the status 1 activity with the newest create_time for this intention; limit 1
        // returns a single row even when several match.
        this.append(
            "select * from student_activity where status=1 and student_intention_id=?  order by create_time desc limit 1 ");
        params.add(studentIntentionId);
        StudentActivity studentActivity = (StudentActivity)this.getEntity(this.sql(), params.toArray(),
            StudentActivity.class);
        return studentActivity;
    }
}
