/*
 * Inserts student assignee-change rows into student_change_log, one method from a filled
 * StudentChangeLog and one from a Student plus explicit codes.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.StudentChangeLogDao;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentChangeLog;
import com.braravik.framework.database.dao.BaseDao;

public class StudentChangeLogDaoImpl extends BaseDao<StudentChangeLog> implements StudentChangeLogDao
{

    /**
     * @see com.braravik.base.dao.StudentChangeLogDao#addStudentChangeLog(com.braravik.base.entity.StudentChangeLog)
     */
    @Override
    public int addStudentChangeLog(StudentChangeLog studentChangeLog)
        throws Exception
    {
        // Create and update times come from the database's now(); create_userid is not part of
        // this insert.
        String sql = "insert into student_change_log(student_intention_id,operate_type,chang_type,before_person,after_person,create_time,update_time,update_userid)values(?,?,?,?,?,now(),now(),?)";
        Object[] params = { studentChangeLog.getStudentIntentionId(), studentChangeLog.getOperateType(),
                studentChangeLog.getChangType(), studentChangeLog.getBeforePerson(), studentChangeLog.getAfterPerson(),
                studentChangeLog.getUpdateUserid() };
        int result = this.executeUpdate(sql, params);
        return result;

    }

    @Override
    public void addStudentChangeLogAutoAllot(Student stu, Integer operateType, Integer changType, Integer afterPerson,
        Integer createUserid, Integer updateUserid)
        throws Exception
    {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into student_change_log(student_intention_id,operate_type,chang_type, ");
        sql.append(" before_person,after_person,create_time,create_userid,update_userid) ");
        sql.append(" values(?,?,?,?,?,now(),?,?) ");

        // The previous assignee is chosen by changType: 1 takes the course consultant, and any
        // other value takes the assistant; for example, changType 2 records the assistant.
        this.executeUpdate(sql.toString(), new Object[] { stu.getStudentIntentionId(), operateType, changType,
                changType == 1 ? stu.getByCourseConsultant() : stu.getByAssistant(), afterPerson, createUserid,
                updateUserid });
    }

}
