/*
 * Releases students from their assigned assistant or course consultant when that role's status 1
 * communication records are all older than a month. Two passes run in turn, the assistant pass on
 * person tag 2 and the consultant pass on person tag 1; each finds the matching students, sets the
 * owner column to null and writes a change log naming the previous owner, with updater id 1.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.StudentChangeLogDao;
import com.braravik.base.dao.impl.StudentChangeLogDaoImpl;
import com.braravik.base.entity.StudentChangeLog;
import com.braravik.base.service.lms.ex.JobExcuteService;
import com.braravik.framework.beans.Bean;

import java.util.List;

/**
 * @功能描述：定时器服务实现类
 */
public class JobExcuteServiceImpl implements JobExcuteService {

    @Bean(thisClass = StudentChangeLogDaoImpl.class)
    private StudentChangeLogDao studentChangeLogDao;

    @Override
    public void AssistantReject() throws Exception{
        StringBuffer assistantSqlBuffer = new StringBuffer();
        // Groups status 1 records by student and keeps those whose latest start date is earlier
        // than one month before today; the columns come back as start time, student id, assistant,
        // consultant, and the indexes below rely on that order.
        assistantSqlBuffer.append(" select max(c.start_time) startTime, c.student_intention_id ,s.by_assistant,s.by_course_consultant from communication_record c ");
        assistantSqlBuffer.append(" left join  student s on c.student_intention_id = s.student_intention_id where c.person_tag = 2 ");
        assistantSqlBuffer.append(" and c.status = 1 ");
        assistantSqlBuffer.append(" and c.student_intention_id in (select student_intention_id from student where by_assistant is not null) ");
        assistantSqlBuffer.append("  group by student_intention_id having DATE_SUB(CURDATE(), INTERVAL 1 MONTH) > date(max(c.start_time)) ");
        List<Object[]> assistants = studentChangeLogDao.getList(assistantSqlBuffer.toString());
        for(Object[] temp : assistants){
            // Values go through String.valueOf first, so the column can arrive as any numeric type
            // and still be parsed.
            int studentIntentionId = Integer.parseInt(String.valueOf(temp[1]));
            // Each student found gets one column update followed by one change log entry in this
            // pass.
            studentChangeLogDao.executeUpdate("update student set by_assistant = null where student_intention_id = " + studentIntentionId);
            //记录学生跟踪记录表
            StudentChangeLog studentChangeLog = new StudentChangeLog();
            // temp[2] is the assistant being removed, recorded as the before person, with change
            // type 2 for this pass.
            studentChangeLog.setBeforePerson(Integer.parseInt(String.valueOf(temp[2])));
            studentChangeLog.setChangType(2);
            studentChangeLog.setOperateType(3);
            studentChangeLog.setStudentIntentionId(studentIntentionId);
            studentChangeLog.setUpdateUserid(1);
            studentChangeLogDao.addStudentChangeLog(studentChangeLog);
        }

        // Same query shape for consultants: here temp[3] supplies the previous consultant, change
        // type 1 marks the role, and the consultant column is the one cleared.
        StringBuffer courseSqlBuffer = new StringBuffer();
        courseSqlBuffer.append(" select max(c.start_time) startTime, c.student_intention_id ,s.by_assistant,s.by_course_consultant from communication_record c ");
        courseSqlBuffer.append(" left join  student s on c.student_intention_id = s.student_intention_id where c.person_tag = 1 ");
        courseSqlBuffer.append(" and c.status = 1 ");
        courseSqlBuffer.append(" and c.student_intention_id in (select student_intention_id from student where by_course_consultant is not null) ");
        courseSqlBuffer.append("  group by student_intention_id having DATE_SUB(CURDATE(), INTERVAL 1 MONTH) > date(max(c.start_time)) ");
        List<Object[]> courses = studentChangeLogDao.getList(courseSqlBuffer.toString());
        for(Object[] temp : courses){
            int studentIntentionId = Integer.parseInt(String.valueOf(temp[1]));
            studentChangeLogDao.executeUpdate("update student set by_course_consultant = null where student_intention_id = " + studentIntentionId);
            //记录学生跟踪记录表
            StudentChangeLog studentChangeLog = new StudentChangeLog();
            studentChangeLog.setBeforePerson(Integer.parseInt(String.valueOf(temp[3])));
            studentChangeLog.setChangType(1);
            studentChangeLog.setOperateType(3);
            studentChangeLog.setStudentIntentionId(studentIntentionId);
            studentChangeLog.setUpdateUserid(1);
            studentChangeLogDao.addStudentChangeLog(studentChangeLog);
        }
    }
}
